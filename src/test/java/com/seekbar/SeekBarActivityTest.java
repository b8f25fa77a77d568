/*
 * Opens SeekBarActivity through the menu's B_seek button and checks that the bar starts at 100 and
 * that each move sets the window brightness to the progress divided by 100.
 */
package com.seekbar;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.home.flashlight.MenuTaps;
import com.home.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekBarActivityTest {

	@Test
	public void movingTheBarSetsWindowBrightness() {
		SeekBarActivity screen = Robolectric.buildActivity(SeekBarActivity.class,
				MenuTaps.tap(R.id.B_seek, SeekBarActivity.class)).setup().get();
		SeekBar bar = (SeekBar) screen.findViewById(R.id.brightness_bar);
		assertEquals(100, bar.getProgress());
		// Progress 30 gives 30 / 100f = 0.3; the 1e-6 tolerance absorbs float rounding.
		bar.setProgress(30);
		assertEquals(0.3f, screen.getWindow().getAttributes().screenBrightness, 1e-6f);
		bar.setProgress(80);
		assertEquals(0.8f, screen.getWindow().getAttributes().screenBrightness, 1e-6f);
	}
}
