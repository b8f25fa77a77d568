package com.seekbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.home.flashlight.R;

/**
 * A white screen whose window brightness a seek bar sets, from 0 to 100 percent.
 */
public class SeekBarActivity extends Activity {

	SeekBar brightnessBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seekbar);

		brightnessBar = findViewById(R.id.brightness_bar);
		brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setBrightness(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/**
	 * Takes a percentage, as FlashlightActivity's does. Only this window changes; the system
	 * setting is left as is.
	 */
	private void setBrightness(int brightness) {
		WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
		layoutpars.screenBrightness = brightness / (float) 100;
		getWindow().setAttributes(layoutpars);
	}
}
