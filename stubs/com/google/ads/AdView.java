// Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): an empty layout that
// loads no ad, so it takes no room.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * adSize and adUnitId are ignored here, while the SDK's view uses them to size itself and
     * request ads.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
