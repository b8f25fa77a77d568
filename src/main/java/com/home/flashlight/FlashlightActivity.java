/*
 * Runs one full-screen light mode, chosen by the "Functions" extra of the starting intent: a torch
 * toggle, a screen colour change, a white screen, or one of three looping effects. Each loop is a
 * Runnable kept in effectLoop that checks effectRunning, does one step and reposts itself on
 * customHandler, so clearing effectRunning ends it and onRestart can post it again. Torch steps go
 * through turnOnFlashLight and turnOffFlashLight, which share the opened Camera in mCamera and
 * record the state in flashlightStatus. The white screen mode also uses that flag for its on/off
 * state. Screen steps set colours and a window brightness through setBrightness, and
 * oriBrightnessValue is restored when a mode ends or the screen stops.
 */
package com.home.flashlight;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Random;

public class FlashlightActivity extends Activity{

	private AdView adView1;
	private AdView adView2;
	private static final String AD_UNIT_ID="ca-app-pub-0000000000000000/0000000000";
	RelativeLayout LL_main;
	LinearLayout flashControl;
	int counter = 0;
	Boolean flashlightStatus=false;
	@SuppressWarnings("deprecation")
	Camera mCamera = null;
	SurfaceHolder mHolder;
	SurfaceView preview;
	Camera.Parameters parameters;
	String Function;
	Handler customHandler = null;
	Runnable effectLoop = null;
	Integer oriBrightnessValue;
	Boolean effectRunning;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		adView1 = findViewById(R.id.ad_main_bottom);
		
		AdRequest adRequest2 = new AdRequest.Builder()
		.build();
		adView1.loadAd(adRequest2);
		
		adView2 = findViewById(R.id.ad_main_top);
		
		AdRequest adRequest1 = new AdRequest.Builder()
		.build();
		adView2.loadAd(adRequest1);
		
		try {
			// The system brightness (0 to 255) is stored as the percentage that setBrightness takes,
			// so the window override can be set back to it when an effect ends or the screen stops.
			oriBrightnessValue=android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS)*100/255;
		} catch (Settings.SettingNotFoundException e) {
			
			e.printStackTrace();
		}

		// getExtras() is used without a check, so the intent must carry extras; all matches below
		// ignore case.
		Function= getIntent().getExtras().getString("Functions");

		LL_main = findViewById(R.id.LL_main);
		flashControl = findViewById(R.id.flashcontrol);
		preview = findViewById(R.id.preview);
		mHolder=preview.getHolder();
		
		// Each looping mode sets effectRunning before starting, because effectRunning starts as a
		// null Boolean and the first step unboxes it.
		if(Function.equalsIgnoreCase("discoeffect"))
			{
			effectRunning = true;
				try {
					// With a 50 ms delay the torch is on for 50 ms and off for 50 ms, a 100 ms
					// cycle.
					discoEffect(50);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}	
		if(Function.equalsIgnoreCase("discolight"))
		{
			try {
				effectRunning = true;
				discoLight();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		if(Function.equalsIgnoreCase("BlackwhiteEffect"))
		{
			try {
				effectRunning = true;
				whiteBlackLight();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		if(Function.equalsIgnoreCase("whitelight"))
		{
			
			toggleBackground();
		}

		// In discolight each tap calls discoLight again, which builds a new runnable and handler
		// and posts another loop; effectLoop then holds only the newest one.
		flashControl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if(Function.equalsIgnoreCase("turnonoff"))
				{

			        toggleFlashLight();


				}
				else if(Function.equalsIgnoreCase("colorchange"))
				{
					toggleScreenBrightness();
					
				}
				else if(Function.equalsIgnoreCase("discolight"))
				{
					try {
						discoLight();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					
			}
		});

	}
	@Override
	public void onStop(){
		super.onStop();
		// An effect loop stops while the screen is hidden, with the torch off so that the camera is
		// released below. onRestart starts it again.
		if(effectLoop!=null){
			effectRunning = false;
			turnOffFlashLight();
		}
		// Runs even without an effect, so a white or colour screen gives up full brightness; for
		// example, a system value of 128 gives 12800/255 = 50, and setBrightness(50) sets 0.5f.
		setBrightness(oriBrightnessValue);
		// Release the camera unless the torch is on and the platform is API 14 or newer
    	if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH||flashlightStatus ==false)
    	{
    		// When an effect ran, turnOffFlashLight above has already cleared flashlightStatus, so
    		// this branch is taken and the camera is released.
    		turnOffFlashLight();
    		if(mCamera!=null){
    			mCamera.release();
    			mCamera = null;
    		}
    	}
    }

	@Override
	public void onRestart(){
		super.onRestart();
		if(effectLoop!=null){
			effectRunning = true;
			// Removing first keeps one pending copy: if the step queued before onStop has not run
			// yet, posting again would start a second chain.
			customHandler.removeCallbacks(effectLoop);
			customHandler.post(effectLoop);
		}
	}
	
	private void turnOffBrightness() {
		
		flashControl.setBackgroundColor(Color.BLACK);
		setBrightness(oriBrightnessValue);
		flashlightStatus = false;
		
	}
	
	/**
	 * Each channel is drawn from 0 to 255 with full alpha. flashlightStatus is left unchanged, so
	 * while it stays false toggleScreenBrightness draws a new colour on every tap.
	 */
	private void turnOnBrightness() {
		
		Random rnd = new Random();
		int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
		 
		flashControl.setBackgroundColor(color);
		setBrightness(100);
	}
	
	
	private void turnOnWhiteBlackBrightness() {
		
		counter++;
		
		// The first call makes counter 1, which is odd, so black shows first; at 50 ms per step
		// each colour lasts 50 ms.
		if(counter%2==0)
			
		{	flashControl.setBackgroundColor(Color.WHITE);
		setBrightness(100);}
		else
		{	flashControl.setBackgroundColor(Color.BLACK);
			setBrightness(100);}
		
	}
	
	
	public Boolean deviceHasFlashlight(){
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
			return true;
		else
			return false;
	}
	
	/**
	 * Sets only this window's override, as a fraction from 0.0 to 1.0, so 100 gives 1.0f; the
	 * system setting read in onCreate is never written.
	 */
	private void setBrightness(int brightness){
		
		WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
		layoutpars.screenBrightness = brightness/(float)100;
		getWindow().setAttributes(layoutpars);
	}

	public void toggleFlashLight() {
		if (flashlightStatus==false)
			turnOnFlashLight();
		else
			turnOffFlashLight();
	}
	
	public void toggleBackground()
	{
		
		if(flashlightStatus==false)
				setBackWhite();
		else 
				setBackBlack();         
	}
	
	
	public void setBackWhite()
	{
		flashlightStatus = true;
		setBrightness(100);
		LL_main.setBackgroundColor(Color.WHITE);
    	flashControl.setBackgroundColor(Color.WHITE);
	}
	
	public void setBackBlack()
	{
		flashlightStatus = false;
		setBrightness(oriBrightnessValue);
		LL_main.setBackgroundColor(Color.BLACK);
    	flashControl.setBackgroundColor(Color.BLACK);
	}
	
	
	@SuppressWarnings("deprecation")
	public void turnOnFlashLight(){
		turnOffFlashLight();
		
		if (deviceHasFlashlight()){
			// The camera is opened once and kept in mCamera; later calls only switch its flash
			// mode.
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
		// Set even on a device without a flash, so toggleFlashLight still alternates there.
		flashlightStatus=true;
	}

	@SuppressWarnings("deprecation")
	public void turnOffFlashLight(){
		if (mCamera != null) {
			parameters = mCamera.getParameters();
			// Parameters are written only when the torch is on; the camera stays open until onStop
			// or onBackPressed releases it.
			if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(parameters);
			}
		}
		flashlightStatus=false;
	}
	
	
	private void update() {
		
		if(flashlightStatus==false){
			turnOnFlashLight();
		}
		else {
			turnOffFlashLight();
		}
		
	}
	
	 /**
	  * delay is in ms between steps. The runnable reads customHandler when it runs, so it
	  * reposts on whichever handler was stored last. All of these handlers are created on the main
	  * thread.
	  */
	 public void discoEffect(long delay){
		 
		 
		 System.out.println("the value of data is : " +delay);
		 
		 effectLoop = new Runnable() {            
	            public void run() {
	            	
	            	if(effectRunning){
	                update(); 
	                // Once effectRunning is false, the next run ends the loop without reposting.
	                customHandler.postDelayed(this, delay); 
	            	}
	                
	            }
	        };
	        
	        // The handler binds to the calling thread's looper, and a zero delay runs the first
	        // step on a later turn of that loop, after onCreate returns.
	        customHandler = new Handler();
	        customHandler.postDelayed(effectLoop, 0);
	     
	 }

	 public void toggleScreenBrightness() {
			
			if (flashlightStatus==false)
				turnOnBrightness();
			else
				turnOffBrightness();
		}
	 
	 public void discoLight()  throws Exception{
		 
		 effectLoop = new Runnable() {            
	            public void run() {
	            	
	            	if(effectRunning){
	            	turnOnBrightness();
	                customHandler.postDelayed(this, 50); 
	            	}
	            }
	        };
	        
	        customHandler = new Handler();
	        customHandler.postDelayed(effectLoop, 0);
	     
	 }
	 
	 public void whiteBlackLight()  throws Exception{
			 
			 effectLoop = new Runnable() {            
		            public void run() {
		            	
		            	if(effectRunning){
		            		turnOnWhiteBlackBrightness();
		                customHandler.postDelayed(this, 50); 
		            	}
		            }
		        };
		        
		        customHandler = new Handler();
		        customHandler.postDelayed(effectLoop, 0);
		     
		 }
	/**
	 * Clearing effectRunning stops any running effect loop. Releasing the camera lets it be opened
	 * again elsewhere.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
}
