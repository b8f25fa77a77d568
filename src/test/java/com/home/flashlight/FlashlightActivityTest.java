/*
 * Launches FlashlightActivity either from a real menu tap or with a "Functions" extra, then checks
 * each light mode through the colour of flashControl's background, the window brightness and the
 * flash mode of the activity's camera. Time moves only when advance idles the main looper, so 50
 * ms steps land on each strobe tick. Every test starts with a flash feature and a system
 * brightness of 128.
 */
package com.home.flashlight;

import static com.home.flashlight.MainClassTest.advance;
import static com.home.flashlight.MainClassTest.flashMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

	@Before
	public void deviceWithFlashAndBrightness() {
		// Reports FEATURE_CAMERA_FLASH so the torch modes have a flash to drive.
		MainClassTest.giveFlash();
		// A real device always has this setting; 128 of 255 is about half.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 128);
	}

	private static ActivityController<FlashlightActivity> launch(Intent intent) {
		return Robolectric.buildActivity(FlashlightActivity.class, intent).setup();
	}

	private static FlashlightActivity fromMenu(int buttonId) {
		FlashlightActivity screen = launch(MenuTaps.tap(buttonId, FlashlightActivity.class)).get();
		// Runs the tasks due at once, such as a mode's first tick, before the caller reads any
		// state.
		advance(0);
		return screen;
	}

	/**
	 * Skips the menu; the extra's value names the mode, here "turnonoff" or "discoeffect".
	 */
	private static ActivityController<FlashlightActivity> withFunction(String function) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), FlashlightActivity.class)
				.putExtra("Functions", function));
	}

	private static int colour(FlashlightActivity screen) {
		return ((ColorDrawable) screen.flashControl.getBackground()).getColor();
	}

	private static float brightness(FlashlightActivity screen) {
		return screen.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void colourChangePaintsOpaqueColourAtFullBrightnessOnEveryTap() {
		FlashlightActivity screen = fromMenu(R.id.B_Colorchange);
		for (int tap = 0; tap < 3; tap++) {
			screen.flashControl.performClick();
			// Whatever colour a tap paints must be fully opaque, and the window stays at full
			// brightness on every tap.
			assertEquals(0xFF, Color.alpha(colour(screen)));
			assertEquals(1f, brightness(screen), 0f);
		}
	}

	@Test
	public void discoLightsPaintNewColourEvery50Ms() {
		FlashlightActivity screen = fromMenu(R.id.B_discoLights);
		Set<Integer> colours = new HashSet<>();
		for (int step = 0; step < 10; step++) {
			colours.add(colour(screen));
			advance(50);
		}
		// More than 5 distinct colours among 10 samples taken 50 ms apart allows a few repeats
		// without requiring every tick to differ.
		assertTrue(colours.size() > 5);
		assertEquals(1f, brightness(screen), 0f);
	}

	@Test
	public void whiteLightIsWhiteAtFullBrightness() {
		FlashlightActivity screen = fromMenu(R.id.B_whitebackground);
		assertEquals(Color.WHITE, colour(screen));
		assertEquals(Color.WHITE, ((ColorDrawable) screen.LL_main.getBackground()).getColor());
		assertEquals(1f, brightness(screen), 0f);
	}

	@Test
	public void blackAndWhiteFlipsEvery50MsBlackFirst() {
		FlashlightActivity screen = fromMenu(R.id.B_BlackWhite);
		// The first tick paints black, and each further 50 ms flips the colour.
		assertEquals(Color.BLACK, colour(screen));
		advance(50);
		assertEquals(Color.WHITE, colour(screen));
		advance(50);
		assertEquals(Color.BLACK, colour(screen));
	}

	@Test
	public void torchScreenTapTogglesTorchAndLoadsBothBanners() {
		FlashlightActivity screen = withFunction("turnonoff").get();
		// Each banner's loadAd writes one line under the AdView tag, so two lines mean both
		// banners were asked to load.
		assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
		screen.flashControl.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(screen.mCamera));
		screen.flashControl.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(screen.mCamera));
	}

	@Test
	public void torchStrobeFlipsEvery50MsAndHomeStopsItUntilReturn() {
		ActivityController<FlashlightActivity> controller = withFunction("discoeffect");
		FlashlightActivity screen = controller.get();
		advance(0);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(screen.mCamera));
		advance(50);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(screen.mCamera));
		advance(50);
		// Kept because the activity clears mCamera once the screen is left.
		Camera camera = screen.mCamera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(camera));
		// Pausing and stopping must release the camera, and 200 ms later mCamera must still be
		// null, so no strobe tick reopens it; restart and resume must start the strobe again,
		// torch on at its first tick.
		controller.pause().stop();
		assertTrue(shadowOf(camera).isReleased());
		advance(200);
		assertNull(screen.mCamera);
		controller.restart().resume();
		advance(0);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(screen.mCamera));
	}

	@Test
	public void leavingStopsStrobeReleasesCameraAndRestoresSystemBrightness() {
		ActivityController<FlashlightActivity> controller = withFunction("discoeffect");
		FlashlightActivity screen = controller.get();
		advance(0);
		Camera camera = screen.mCamera;
		// The back press alone must turn the flash off and release the camera; brightness is
		// checked only after pause and stop, where the test expects 0.5 once the system setting is
		// 128.
		screen.onBackPressed();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(camera));
		assertTrue(shadowOf(camera).isReleased());
		advance(200);
		assertNull(screen.mCamera);
		controller.pause().stop();
		assertEquals(0.5f, brightness(screen), 0f);
	}
}
