/*
 * Drives BlowMe under Robolectric with a microphone source that fills every sample with the value
 * of loudness, so each call to listen sets a level and lets one timed read of the listen loop run.
 * The test checks four things: the screen opens white at full window brightness, a quiet level
 * leaves it lit, a loud negative level turns it black, and a tap lights it again.
 */
package com.blowme;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.home.flashlight.MenuTaps;
import com.home.flashlight.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class BlowMeTest {

	/**
	 * Level the source provider copies into every sample on each recorder read; set by listen
	 * before the looper runs.
	 */
	private short loudness;

	private int lightColour(BlowMe screen) {
		return ((ColorDrawable) screen.findViewById(R.id.blow_light).getBackground()).getColor();
	}

	private void listen(short level) {
		loudness = level;
		// BlowMe posts its read 100 ms ahead and reposts it 100 ms after each run, so idling 100
		// ms runs the pending read and leaves the next one due for the following call.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void blowPutsLightOutAndTapLightsIt() {
		// The source fills exactly the requested range and reports all of it read, so BlowMe scans
		// size samples that all equal loudness.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
				Arrays.fill(audioData, offset, offset + size, loudness);
				return size;
			}
		});
		// Launching with the intent from a real menu tap also checks that B_BlowMe starts BlowMe.
		BlowMe screen = Robolectric.buildActivity(BlowMe.class,
				MenuTaps.tap(R.id.B_BlowMe, BlowMe.class)).setup().get();
		assertEquals(Color.WHITE, lightColour(screen));
		assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);

		listen((short) 3000);
		assertEquals(Color.WHITE, lightColour(screen));
		// Math.abs turns -30000 into 30000, above the 20000 threshold, so a negative peak counts
		// as a blow; 3000 stays below it.
		listen((short) -30000);
		assertEquals(Color.BLACK, lightColour(screen));

		screen.findViewById(R.id.blow_light).performClick();
		assertEquals(Color.WHITE, lightColour(screen));
	}
}
