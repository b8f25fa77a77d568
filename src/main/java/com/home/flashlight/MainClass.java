/*
 * Shows the main menu: four buttons start FlashlightActivity with a "Functions" extra naming the
 * mode, three open other screens, and two run the torch here. The torch toggle and the disco
 * effect share flashlightStatus, effectRunning and the camera in mCamera, which is opened on first
 * use and released in onPause, onStop and onBackPressed. customHandler carries both the
 * button-blink loop started in onCreate and the disco loop, and each loop reads the field when it
 * reposts. Pressing back also requests an interstitial ad, which its listener shows once it has
 * loaded.
 */
package com.home.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.blowme.BlowMe;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seekbar.SeekBarActivity;

import java.io.IOException;

public class MainClass extends Activity {

	private AdView adView1;
	private AdView adView2;
	
	private static final String AD_UNIT_ID="ca-app-pub-0000000000000000/0000000000";
	TextView B_turnonoff;
	TextView B_discoLights;
	TextView B_Colorchange;
	TextView B_discoEffect;
	TextView B_whitebackground;
	TextView B_Blowme;
	TextView B_abtus;
	
	TextView B_seek;
	TextView B_BlackWhite;
	
	/**
	 * One intent is reused for every FlashlightActivity launch; putExtra replaces the "Functions"
	 * value each time, so a launch carries only the last mode set.
	 */
	Intent intent;

	/**
	 * Set by toggleFlashLight and update after they call turnOnFlashLight, which does not set it
	 * itself.
	 */
	Boolean flashlightStatus=false;
	SurfaceHolder mHolder;
	Camera.Parameters parameters;

	Boolean effectRunning=false;
	Boolean generalSetShown=false;
	// Set in onDestroy, so the blink loop stops reposting.
	Boolean blinkStopped=false;

	@SuppressWarnings("deprecation")
	Camera mCamera = null;
	Handler customHandler = null;
	Runnable effectLoop = null;
	private InterstitialAd interstitialAds = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The ad is only loaded here and is shown by the listener set in onCreate;
		// super.onBackPressed has already begun finishing the activity.
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		interstitialAds.loadAd(adRequest);


		try
		{

			effectRunning = false;
			turnOffFlashLight();
		try
		{
			effectRunning = false;
			turnOffFlashLight();
		if(mCamera!=null){
			mCamera.release();
			mCamera = null;
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}



	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run first, because the blink loop and the listeners below use the button fields it
		// fills.
		initializeVariables();
		buttonBlink();
		
		adView1 = findViewById(R.id.ad_main_bottom);
		
		AdRequest adRequest2 = new AdRequest.Builder()
		.build();
		adView1.loadAd(adRequest2);
		
		interstitialAds = new InterstitialAd(MainClass.this);
		interstitialAds.setAdUnitId(AD_UNIT_ID);
		
		interstitialAds.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitialAds.isLoaded()) {
					interstitialAds.show();
				}
			}
		});


			B_turnonoff.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {


					toggleFlashLight();

				}
			});

			B_Blowme.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(), BlowMe.class);																
					startActivity(i);

				}
			});

			B_abtus.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(), AboutActivity.class);																
					startActivity(i);

				}
			});

			B_Colorchange.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The value has to match a mode string that FlashlightActivity compares,
					// ignoring case.
					intent.putExtra("Functions", "colorchange");
					startActivity(intent);
				}
			});

			B_discoEffect.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Each tap flips effectRunning. The first tap starts the loop; the second makes
					// the next run turn the torch off and stop reposting. Every tap also posts one
					// more runnable.
					if(effectRunning==true)
					{
						effectRunning = false;
					}

					else
					{
						effectRunning = true;
					}

					// Flipping flashlightStatus sets where update starts: from rest it becomes
					// true, so the first step calls turnOffFlashLight, which clears it, and the
					// torch lights 50 ms later.
					if(flashlightStatus==true)
					{
						flashlightStatus = false;
					}
					else
					{
						flashlightStatus = true;
					}

					try 
					{

						discoEffect(50);
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			B_discoLights.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("Functions", "discolight");
					startActivity(intent);

				}
			});


			B_whitebackground.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("Functions", "whitelight");
					startActivity(intent);

				}
			});

			B_seek.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(MainClass.this, SeekBarActivity.class);																
					startActivity(i);
				}
			});

			B_BlackWhite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					intent.putExtra("Functions", "BlackwhiteEffect");
					startActivity(intent);
				}
			});


		}

		private void initializeVariables() {
			
			B_turnonoff = findViewById(R.id.B_turnonoff);
			B_Colorchange = findViewById(R.id.B_Colorchange);
			B_discoEffect = findViewById(R.id.B_discoEffect);
			B_discoLights = findViewById(R.id.B_discoLights);
			B_whitebackground = findViewById(R.id.B_whitebackground);
			B_seek  = findViewById(R.id.B_seek);
			B_BlackWhite = findViewById(R.id.B_BlackWhite);
			B_Blowme = findViewById(R.id.B_BlowMe);
			B_abtus = findViewById(R.id.B_Abtus);

			
			intent = new Intent(MainClass.this, FlashlightActivity.class);
		}

		public void toggleFlashLight() {

			// turnOnFlashLight ends with flashlightStatus false from its inner turnOffFlashLight
			// call, so the flag is set after it; the label names what the next tap will do.
			if (flashlightStatus==false)
			{
				turnOnFlashLight();
				B_turnonoff.setText("Flash OFF");
				flashlightStatus=true;
			}
			else
			{
				turnOffFlashLight();
				B_turnonoff.setText("Flash ON");
			}
		}

		@SuppressWarnings("deprecation")
		public void turnOnFlashLight(){
			turnOffFlashLight();

			// Without a flash the camera is not opened and nothing changes, though callers still
			// mark flashlightStatus true.
			if (deviceHasFlashlight()){
				// mCamera is opened once and kept until a lifecycle method releases it; later
				// calls only switch the flash mode.
				if (mCamera == null) {
					mCamera = Camera.open();
					try {
						mCamera.setPreviewDisplay(mHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
					mCamera.startPreview();

				}
				parameters = mCamera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);

			}

		}

		@SuppressWarnings("deprecation")
		public void turnOffFlashLight(){
			if (mCamera != null) {
				parameters = mCamera.getParameters();
				if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(parameters);
				}
			}
			flashlightStatus=false;
		}



		public Boolean deviceHasFlashlight(){
			if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
				return true;
			else
				return false;
		}

		public void discoEffect(long delay){

			// The runnable is a local, separate from the effectLoop field, so only effectRunning
			// can end these loops.
			Runnable effectLoop = new Runnable() {  
				public void run() {

					// With effectRunning false the torch goes off and nothing is reposted, so the
					// loop ends here.
					if(effectRunning){
						update(); 
						customHandler.postDelayed(this, delay); 
					}
					else
					{
						turnOffFlashLight();
					}

				}
			};

			// Replacing customHandler also moves the blink loop onto this handler, because it
			// reads the field at each repost; both handlers are created on the main thread, so
			// both loops keep running there.
			customHandler = new Handler();
			customHandler.postDelayed(effectLoop, 0);

		}

		/**
		 * With the 50 ms delay this gives 50 ms on and 50 ms off; turnOnFlashLight leaves the flag
		 * false, so it is set here.
		 */
		private void update() {

			if(flashlightStatus==false){				
				turnOnFlashLight();
				flashlightStatus=true;


			}
			else {
				turnOffFlashLight();
			}

		}

		/**
		 * The torch is turned off before release, and flashlightStatus ends false, so the next
		 * toggle turns the torch on.
		 */
		public void onStop(){
			super.onStop();
			turnOffFlashLight();
			if(mCamera!=null){
				mCamera.release();
				mCamera = null;
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			blinkStopped = true;
		}

		/**
		 * onPause runs before the next activity is created, so releasing the camera here frees it
		 * for FlashlightActivity, which opens its own. Clearing effectRunning also ends the disco
		 * loop.
		 */
		@Override
		protected void onPause() {
			super.onPause();

			try{ 
				effectRunning = false;
				turnOffFlashLight();
				if(mCamera!=null){
					mCamera.release();
					mCamera = null;
				}}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * generalSetShown is true while the btngeneral set shows. That set shows for 2000 ms and
		 * the btn set for 1000 ms, a 3000 ms cycle. The first swap comes 1000 ms after start, and
		 * the loop keeps reposting until onDestroy.
		 */
		public void buttonBlink()
		{
			Runnable blinkLoop = new Runnable() {

				public void run() {							
					// Checked before any view is touched, so a run already queued when onDestroy
					// ran changes nothing.
					if(blinkStopped)
						return;
					if(generalSetShown != true)
					{
						generalSetShown = true;
						B_turnonoff.setBackgroundResource(R.drawable.btngeneral1);
						B_Colorchange.setBackgroundResource(R.drawable.btngeneral2);
						B_discoEffect.setBackgroundResource(R.drawable.btngeneral3);
						B_discoLights.setBackgroundResource(R.drawable.btngeneral4);
						B_whitebackground.setBackgroundResource(R.drawable.btngeneral5);
						B_seek.setBackgroundResource(R.drawable.btngeneral6);
						B_BlackWhite.setBackgroundResource(R.drawable.btngeneral7);
						B_Blowme.setBackgroundResource(R.drawable.btngeneral8);
						B_abtus.setBackgroundResource(R.drawable.btngeneral9);

						customHandler.postDelayed(this, 2000);
					}
					else
					{
						generalSetShown = false;
						B_turnonoff.setBackgroundResource(R.drawable.btn4);
						B_Colorchange.setBackgroundResource(R.drawable.btn2);
						B_discoEffect.setBackgroundResource(R.drawable.btn1);
						B_discoLights.setBackgroundResource(R.drawable.btn6);
						B_whitebackground.setBackgroundResource(R.drawable.btn5);
						B_seek.setBackgroundResource(R.drawable.btn3);
						B_BlackWhite.setBackgroundResource(R.drawable.btn7);
						B_Blowme.setBackgroundResource(R.drawable.btn9);
						B_abtus.setBackgroundResource(R.drawable.btn8);
						customHandler.postDelayed(this, 1000);

					}
				}
			};
			customHandler = new Handler();
			customHandler.postDelayed(blinkLoop, 1000);               
		}

	}
