/*
 * Runs a full-screen activity that hosts a SadariPlayView above a banner ad, and stores itself in
 * the static gameEngine field. onCreate reads the display size and works out the drawing area and
 * the spacing of player columns from Constants.playerNumber, so that count must be set before this
 * activity is created. It can also show a winner dialog for a name, and save a bitmap as a PNG on
 * external storage before handing that file to a share intent.
 */
package com.valdatro.surfacedraw.sadari;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MainActivity extends Activity {
	int gViewWidth = 0;
	int gViewHeight = 0;
	public int _Width  = 0;
	public int _Height = 0;

	Button startButton;
	public static MainActivity gameEngine; 
	
	View screen;
	public int[] dxList = null;
	int paddingGap = 30;
	int dxStartX = 0;
	int dxGap = 0;

	private SadariPlayView sadariPlayView;
	private FrameLayout frameLayout;
	LinearLayout admoblayout;
    private AdView adView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		gameEngine = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		_Width = display.getWidth();
		_Height = display.getHeight();		

		// The drawing area is the display minus paddingGap; for example, a width of 480 gives a
		// gViewWidth of 450.
		gViewWidth = gameEngine._Width - paddingGap;
		gViewHeight = gameEngine._Height - paddingGap;
		
		// The width is split into playerNumber+1 equal gaps so that each player's column sits on
		// an inner division point, shifted by half the padding; with a width of 450 and 4 players,
		// dxGap is 90 and dxStartX is 90+15=105.
		dxStartX = gViewWidth/(Constants.playerNumber+1) + paddingGap/2;
		dxGap = gViewWidth/(Constants.playerNumber+1);
		
		setContentView(R.layout.activity_main);
		
		// Clears any earlier view reference and hints the collector before a fresh play view is
		// built.
		sadariPlayView = null;
		System.gc();
		sadariPlayView = new SadariPlayView(getApplicationContext());
		
		// The frameLayout id must exist in activity_main; this layout is also the drawing-cache
		// source for getScreen.
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        frameLayout.addView(sadariPlayView);

        admoblayout = (LinearLayout) findViewById(R.id.admoblayout);
        loadAdmob(admoblayout);
	}

	private void loadAdmob(LinearLayout admoblayout) {
        // Builds a banner that spans the full width at its own height, then requests an ad.
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT));
        admoblayout.addView(adView);
        adView.loadAd(new AdRequest());
	}
	
	public void showResultToast(String name){
		 // The name is placed in bold coloured HTML; the OK button has no listener, so pressing it
		 // only dismisses the dialog.
		 AlertDialog.Builder ab = new AlertDialog.Builder (this);
		 ab.setMessage(Html.fromHtml("<b><font color=#ff00ff>" + name + " \ub2d8 \ub2f9\ucca8!</font></b><br>\ub0b4\uac00 \ub625\uc774\uc694 \u315c.\u315c"));
         ab.setPositiveButton(
        		 android.R.string.ok,
                 null );
         ab.setTitle("\ub2f9\ucca8 \uacb0\uacfc");
         ab.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}


	/**
	 * Sends the file as an image through ACTION_SEND to a single fixed package; startActivity
	 * throws if no activity in that package accepts the intent.
	 */
	void sendKakao(String imgName) {
		Uri dataUri = Uri.fromFile(new File(imgName));
				
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("image/*");
	    intent.putExtra(android.content.Intent.EXTRA_STREAM, dataUri);
		
		intent.setPackage("com.kakao.talk");
	    startActivity(intent);
	}
	
	/**
	 * Writes the frame layout's drawing cache to test.png on external storage; FileOutputStream
	 * truncates any existing file, and errors are only printed.
	 */
	private void getScreen() {
		Bitmap b = frameLayout.getDrawingCache();
		File screenFile = new File(Environment.getExternalStorageDirectory()+"/test.png");
		try {
			screenFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(screenFile);
			b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the bitmap as screenshot.png at full PNG quality; an IOException is printed and the
	 * method still goes on to share the file.
	 */
	public void screenshot(Bitmap b) throws Exception {
		File f = null;
		String sFileName = "screenshot.png";
		try {
			f = new File(Environment.getExternalStorageDirectory(), sFileName);
			f.createNewFile();
			OutputStream fout = new FileOutputStream(f);
			
			b.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // Turns drawing-cache capture off on the frame layout after the image has been written.
        frameLayout.setDrawingCacheEnabled(false);
        sendKakao(f.getAbsolutePath());
	}

}
