/*
 * Shows a full-screen soundboard whose buttons are laid out over a background drawn at 800×1280
 * pixels and play one raw sound each. onCreate converts the background and screen sizes to dp at
 * the device density, keeps 55 dp for the ad banner, and places every button through SettingLayout
 * with the resulting width and height scale factors. A click reads the button's tag as an index
 * into both idMp3 and mps, and the five tool buttons also swing around the last touch point. When
 * the first ad arrives, initControl repeats the layout once, and exiting or destroying the
 * activity stops every player still sounding.
 */
package com.dortanor.soundboard.zombieads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortanor.core.PositionDp;
import com.dortanor.core.PositionPx;
import com.dortanor.core.SizeDp;
import com.dortanor.core.SizePx;
import com.millennialmedia.android.MMAdView;

public class SoundboardScreen extends Activity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, Animation.AnimationListener, View.OnTouchListener, MMAdView.MMAdListener {
	private MMAdView adView;
	private Button btnScream, btnMoan, btnWail, btnCry;
	private Button btnAxe, btnShovel, btnSaw, btnChainsaw, btnShotgun;
	private Button btnZombieleft, btnZombieRight;
	private Button btnInfo, btnExit,btnBruce;
	
	/**
	 * Size in pixels of the background artwork that every param below is measured against; it is
	 * converted to dp once in onCreate, and initControl reuses that result.
	 */
	private SizePx screenPx,backgoundPx=new SizePx(800f, 1280f);
	private SizeDp screenDp, backgoundDp;	
	/**
	 * Screen dp divided by background dp per axis; SettingLayout multiplies every converted
	 * position by these, so they must be set before any button is laid out.
	 */
	private float scaleWidth = 1f, scaleHeight = 1f;

	
	/**
	 * Each param holds one button's size and its offsets in background pixels; the alignment rules
	 * passed with it at each SettingLayout call decide which parent edges those offsets count
	 * from.
	 */
	private PositionPx paramScream = new PositionPx(new SizePx(208f, 85f), 0, 67, 21, 0);
	private PositionPx paramMoan = new PositionPx(new SizePx(248f, 137f), 0,170, 187, 0);
	private PositionPx paramWail = new PositionPx(new SizePx(221f, 145f), 0,90, 0, 13); 
	private PositionPx paramCry = new PositionPx(new SizePx(135f, 117f), 0, 107, 0, 255); 
	private PositionPx paramAxe = new PositionPx(new SizePx(143f,334f), 135, 0, 53, 0);
	private PositionPx paramShovel= new PositionPx(new SizePx(150f,582f), 155, 0, 240, 0);
	private PositionPx paramSaw = new PositionPx(new SizePx(89f,348f), 140, 0, 0, 305);
	private PositionPx paramChainsaw= new PositionPx(new SizePx(210f,551f), 170, 0, 0, 130);
	private PositionPx paramShotgun = new PositionPx(new SizePx(129f,611f), 165, 0, 0, 36);
	private PositionPx paramZombieleft= new PositionPx(new SizePx(105f, 146f), 0, 0, 120, 0);
    private PositionPx paramZombieRight= new PositionPx(new SizePx(118f, 150f), 0, 0, 0, 85);
    private PositionPx paramInfo = new PositionPx(new SizePx(89f, 86f), 65, 0, 310, 0);
    private PositionPx paramExit = new PositionPx(new SizePx(89f, 86f), 65, 0, 0, 318);
    private PositionPx paramBruce = new PositionPx(new SizePx(176f, 251f), 0, 185, 0, 0);
    
    
	/**
	 * One slot per entry of idMp3, filled lazily on first click; a slot can hold a player that has
	 * already been released.
	 */
	MediaPlayer[] mps;
	/**
	 * Position in this array is the sound index. Each button's tag must equal the index of its
	 * sound here, and mps is made the same length, because both arrays are indexed by that tag.
	 */
	int[] idMp3 = { R.raw.axe,R.raw.shovel,R.raw.saw, R.raw.chainsaw, R.raw.shotgun, R.raw.bruce, R.raw.scream, R.raw.moan, R.raw.cry, R.raw.wail,
			R.raw.zombietopleft, R.raw.zombietopright };
	/**
	 * Rotation pivot for the tool-button swing, relative to the button; stays at 5,5 until onTouch
	 * records a real touch.
	 */
	private float pivotX=5f,pivotY=5f;
	
	/**
	 * Set by the first MMAdReturned so the banner resize and relayout happen only once.
	 */
	private boolean loadAdsSuccess=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sized from idMp3 so every index a tag can hold has a slot.
		mps = new MediaPlayer[idMp3.length];
		setContentView(R.layout.main);
		adView = (MMAdView)findViewById(R.id.mmadview);
		// Routes ad load results to MMAdReturned and MMAdFailed below.
		adView.setListener(this);		
		// calculate scale
		int dpi=getDPI();		
		backgoundDp=backgoundPx.convertToDP(dpi);
		
		Display display = getWindowManager().getDefaultDisplay();    
		screenPx = new SizePx(display.getWidth(), display.getHeight());   
		screenDp= screenPx.convertToDP(dpi);
		// reserve room for the ad banner
		screenDp.setHeight(screenDp.getHeight()-55);
		
		// Example: a screen 360 dp wide over a background 400 dp wide gives scaleWidth 0.9; a 640
		// dp tall screen loses 55 dp first, so 585 dp is divided by the background height.
		scaleWidth =screenDp.getWidth()/backgoundDp.getWidth();
		scaleHeight = screenDp.getHeight()/backgoundDp.getHeight();
		
		// Setting button scream
		btnScream = (Button) findViewById(R.id.btnScream);		
		SettingLayout(btnScream,paramScream,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
		btnScream.setOnClickListener(this);
		// Tag 6 picks idMp3[6], R.raw.scream; the same tag-to-index pairing holds for every sound
		// button, 0 through 11.
		btnScream.setTag(6);
		
		// Setting button Moan
		btnMoan= (Button) findViewById(R.id.btnMoan);
		SettingLayout(btnMoan,paramMoan,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
		btnMoan.setOnClickListener(this);
		btnMoan.setTag(7);
		
		// Setting button Wail 
		btnWail= (Button) findViewById(R.id.btnWail);
		SettingLayout(btnWail,paramWail,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT});
		btnWail.setOnClickListener(this);
		btnWail.setTag(9);
		
		// Setting button Cry
		btnCry= (Button) findViewById(R.id.btnCry);
		SettingLayout(btnCry,paramCry,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT});
		btnCry.setOnClickListener(this);
		btnCry.setTag(8);
		
		//Axe
		btnAxe= (Button) findViewById(R.id.btnAxe);
		SettingLayout(btnAxe,paramAxe,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
		btnAxe.setOnClickListener(this);
		btnAxe.setTag(0);
		// The touch listener fires before the click, so onClick rotates around the point where
		// this press landed.
		btnAxe.setOnTouchListener(this);	
		
		//Shovel
		btnShovel= (Button) findViewById(R.id.btnShovel);
		SettingLayout(btnShovel,paramShovel,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
		btnShovel.setOnClickListener(this);
		btnShovel.setTag(1);
		btnShovel.setOnTouchListener(this);
		
		//Saw
		btnSaw= (Button) findViewById(R.id.btnSaw);
		SettingLayout(btnSaw,paramSaw,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		btnSaw.setOnClickListener(this);
		btnSaw.setTag(2);
		btnSaw.setOnTouchListener(this);
		
		//Chainsaw
		btnChainsaw= (Button) findViewById(R.id.btnChainsaw);
		SettingLayout(btnChainsaw,paramChainsaw,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		btnChainsaw.setOnClickListener(this);
		btnChainsaw.setTag(3);
		btnChainsaw.setOnTouchListener(this);
				
		//Shotgun
		btnShotgun= (Button) findViewById(R.id.btnShotgun);
		SettingLayout(btnShotgun,paramShotgun,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		btnShotgun.setOnClickListener(this);
		btnShotgun.setTag(4);
		btnShotgun.setOnTouchListener(this);
		
		//Zombie Left
		btnZombieleft= (Button) findViewById(R.id.btnZombieleft);
		SettingLayout(btnZombieleft,paramZombieleft,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});		
		btnZombieleft.setOnClickListener(this);		
		btnZombieleft.setTag(10);
		
	    //Zombie Right
		btnZombieRight= (Button) findViewById(R.id.btnZombieRight);
		SettingLayout(btnZombieRight,paramZombieRight,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		btnZombieRight.setOnClickListener(this);
		btnZombieRight.setTag(11);
				
	    //Info	
		btnInfo= (Button) findViewById(R.id.btnInfo);
		SettingLayout(btnInfo,paramInfo,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});		
		// This listener is replaced by the dialog listener set further down, so Info clicks never
		// reach this activity's onClick.
		btnInfo.setOnClickListener(this);
	
		//Exit
		btnExit= (Button) findViewById(R.id.btnExit);
		SettingLayout(btnExit,paramExit,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		btnExit.setOnClickListener(this);
		
		//Bruce
		btnBruce= (Button) findViewById(R.id.btnBruce);
		SettingLayout(btnBruce,paramBruce,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});		
		btnBruce.setOnClickListener(this);
		btnBruce.setTag(5);
		
		//Button Info Click
		btnInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the info text with an ok button that only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SoundboardScreen.this);
				builder.setMessage(R.string.infos);
				builder.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.create().show();
			}
		});
		//Button Exit
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder al = new AlertDialog.Builder(SoundboardScreen.this);
				al.setMessage(R.string.exit_app);				
				al.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Stops any sounding players before the activity closes.
								stopAll();
								finish();
							}
						});
				al.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				al.show();
			}
		});
		
	}

	/**
	 * Repeats the onCreate layout with bannerHeight dp taken off the screen height; it reuses
	 * backgoundDp and the buttons found in onCreate, so it only works after onCreate has run.
	 */
	private void initControl(int bannerHeight){
		
		int dpi=getDPI();			
		Display display = getWindowManager().getDefaultDisplay();    
		screenPx = new SizePx(display.getWidth(), display.getHeight());   
		screenDp= screenPx.convertToDP(dpi);
		screenDp.setHeight(screenDp.getHeight()-bannerHeight);
		
		scaleWidth =screenDp.getWidth()/backgoundDp.getWidth();
		scaleHeight = screenDp.getHeight()/backgoundDp.getHeight();
		
		// Setting button scream
		SettingLayout(btnScream,paramScream,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
		
		// Setting button Moan
		SettingLayout(btnMoan,paramMoan,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
		
		// Setting button Wail 
		SettingLayout(btnWail,paramWail,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT});
		
		// Setting button Cry
		SettingLayout(btnCry,paramCry,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT});
		
		//Axe
		SettingLayout(btnAxe,paramAxe,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
		
		//Shovel
		SettingLayout(btnShovel,paramShovel,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
		
		//Saw
		SettingLayout(btnSaw,paramSaw,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		
		//Chainsaw
		SettingLayout(btnChainsaw,paramChainsaw,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
				
		//Shotgun
		SettingLayout(btnShotgun,paramShotgun,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		
		//Zombie Left
		SettingLayout(btnZombieleft,paramZombieleft,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});		
		
	    //Zombie Right
		SettingLayout(btnZombieRight,paramZombieRight,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		
		//Info	
		SettingLayout(btnInfo,paramInfo,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});		
	
		//Exit
		SettingLayout(btnExit,paramExit,dpi,new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});		
		
		//Bruce
		SettingLayout(btnBruce,paramBruce,dpi,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});		
		
	}
	/**
	 * Stops and releases this slot's previous player only if it is still playing, then always
	 * creates a fresh one. If the old player already finished, onCompletion released it, isPlaying
	 * throws, and the first catch skips to creating the new player.
	 */
	private void startMediaPlayer(int id) {
		try {
			if (mps[id] != null && mps[id].isPlaying()) {				
				mps[id].stop();
				mps[id].release();
			}
		} catch (Exception e) {
		}
		
		
		try {
			// If create fails or returns null, the exception is swallowed and the click plays
			// nothing.
			mps[id] = MediaPlayer.create(this, idMp3[id]);
			mps[id].setOnCompletionListener(this);
			mps[id].start();
		} catch (Exception e) {
		}
	}

	/**
	 * Only a player that is playing gets stopped and released; others are left as they are.
	 */
	private void stopMediaPlayer(MediaPlayer mp) {
		try {
			if (mp != null && mp.isPlaying()) {
				mp.stop();
				mp.release();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Walks every slot, including ones never used, which stopMediaPlayer skips as null.
	 */
	private void stopAll() {
		for (int i = 0; i < mps.length; i++) {
			stopMediaPlayer(mps[i]);
		}
	}

	@Override
	protected void onDestroy() {
		// Ensures no sound outlives the activity.
		stopAll();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.meu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		switch (item.getItemId()) {
		// The only handled item; every other item falls through and still returns true.
		case R.id.about:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.infos);
			builder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
			break;
		

		}
		return true;
	}

	@Override
	public void onClick(View v) {
		try {
			// Only these five tool buttons animate, and they are also the only ones with the touch
			// listener that sets the pivot.
			if (v.getId() == R.id.btnAxe || v.getId()==R.id.btnSaw || v.getId() == R.id.btnChainsaw
					|| v.getId() == R.id.btnShovel || v.getId() == R.id.btnShotgun ) {
				//Rotate Animation				
			    RotateAnimation animation1 = new  RotateAnimation (15f,-15f,pivotX, pivotY);
			    // The swing goes from 15 to -15 degrees over 2000 ms around the last touch point.
			    animation1.setDuration(2000);
			    animation1.setAnimationListener(this);
			    v.startAnimation(animation1);
			}
			
			// Tag text becomes the sound index; an untagged view throws here and the catch ignores
			// the click.
			int id = Integer.parseInt(v.getTag().toString());
			startMediaPlayer(id);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			// Releases the finished player but leaves it in its slot, which startMediaPlayer copes
			// with through its first catch.
			mp.release();
		} catch (Exception e) {
		}

	}
	/**
	 * Converts pos to dp, scales it by scaleWidth and scaleHeight, truncates to int, and applies
	 * the result as size and margins plus the given alignment rules.
	 */
	private void SettingLayout(View view,PositionPx pos,int dpi, int[] rule){
		
		PositionDp posDp = pos.convertToDp(dpi);		
		posDp=posDp.scale(scaleWidth, scaleHeight);
				
						   
		RelativeLayout.LayoutParams param = null;	
		// Example: a 240 px wide screen shrinks width, height and top and bottom margins by 2; 600
		// px or wider grows them by 2; widths 241 to 599 use the scaled values unchanged.
		if (screenPx.getWidth()<=240){
			param= new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth()-2, (int) posDp.getSize().getHeight()-2);
			param.setMargins((int)posDp.getLeft(),(int) posDp.getTop()-2,(int) posDp.getRight(),(int) posDp.getBottom()-2);
		}
		else if (screenPx.getWidth()>=600f){
			param= new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth()+2, (int) posDp.getSize().getHeight()+2);
			param.setMargins((int)posDp.getLeft(),(int) posDp.getTop()+2,(int) posDp.getRight(),(int) posDp.getBottom()+2);
		}
		else{
			param= new RelativeLayout.LayoutParams((int) posDp.getSize().getWidth(), (int) posDp.getSize().getHeight());
			param.setMargins((int)posDp.getLeft(),(int) posDp.getTop(),(int) posDp.getRight(),(int) posDp.getBottom());
		}
		// A null rule array leaves the button with margins only and no parent alignment.
		if (rule!=null)
		for (int i=0;i<rule.length;i++)
			param.addRule(rule[i]); 
		
		view.setLayoutParams(param);
	}
	
	/**
	 * Returns the display's density in dots per inch, which every px-to-dp conversion here uses.
	 */
	private int getDPI(){
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    return metrics.densityDpi;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Records the touch point for the next rotation; returning false lets the click still be
		// delivered.
		pivotX=event.getX();
		pivotY=event.getY();
		return false;
	}

	@Override
	public void MMAdReturned(MMAdView adView) {
		
		
		// Runs once, on the first ad only, because loadAdsSuccess is set afterwards.
		if (!loadAdsSuccess)
		{ 	
			// On screens 240 px wide or less, the ad container height becomes 55 scaled by
			// scaleHeight; for example, at 0.5 it is 27.
			if (screenPx.getWidth()<=240f){
				RelativeLayout.LayoutParams param= new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int)(55f*scaleHeight));				
				LinearLayout AdLinearLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
				AdLinearLayout.setLayoutParams(param);
			}
			// Lays out the buttons again with 55 dp reserved, the same amount as onCreate.
			initControl(55);
		}
		loadAdsSuccess=true;
	}

	@Override
	public void MMAdFailed(MMAdView adView) {
		// Requests a new ad after each failure, so retries continue until one succeeds.
		adView.callForAd();
	}

	@Override
	public void MMAdClickedToNewBrowser(MMAdView adview) {
		
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView adview) {
		
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView adview) {
		
	}

	@Override
	public void MMAdCachingCompleted(MMAdView adview, boolean success) {
		
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView adview) {
		
	}
}
