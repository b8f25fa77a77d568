package com.home.flashlight;

import android.app.Activity;
import android.os.Bundle;

/**
 * Says what the app is and does. Started by the menu's B_Abtus.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
