// Stand-in for the ad SDK's banner size (an ad service, not rebuilt here).
package com.google.ads;

public class AdSize {

    /**
     * This BANNER holds no size; the SDK's is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
