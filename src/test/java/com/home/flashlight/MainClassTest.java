/*
 * Tests the launcher menu MainClass and holds the helpers the other tests share: giveFlash,
 * flashMode and advance. It checks the button labels, the timed blinking of the nine button
 * backgrounds, the torch and strobe buttons' effect on the menu's camera, the release of that
 * camera on leaving, and the About button. Time moves only when advance idles the main looper, so
 * each assertion sees the state after exactly the stated milliseconds.
 */
package com.home.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainClassTest {

	/**
	 * The order here matches the labels array and every drawables list index by index.
	 */
	static final int[] BUTTONS = {R.id.B_turnonoff, R.id.B_Colorchange, R.id.B_discoEffect,
			R.id.B_discoLights, R.id.B_whitebackground, R.id.B_seek, R.id.B_BlackWhite, R.id.B_BlowMe,
			R.id.B_Abtus};

	static void giveFlash() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
	}

	/**
	 * Returns null for a missing camera, so tests can read the mode after the camera is gone or
	 * never opened.
	 */
	static String flashMode(Camera camera) {
		return camera == null ? null : camera.getParameters().getFlashMode();
	}

	static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int backgroundOf(View view) {
		// Gives the drawable resource the background was inflated from, so a background set by
		// colour or left null does not compare as a resource id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * drawables needs at least BUTTONS.length entries, one per button in BUTTONS order.
	 */
	private static void assertBackgrounds(MainClass menu, int... drawables) {
		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals(drawables[i], backgroundOf(menu.findViewById(BUTTONS[i])));
		}
	}

	/** Start command: the launcher screen as Android starts it. */
	@Test
	public void launchShowsLabelledButtonsThatBlink() {
		MainClass menu = Robolectric.buildActivity(MainClass.class).setup().get();
		String[] labels = {"Flash ON", "Colour change", "Disco effect", "Disco lights", "White light",
				"Brightness", "Black and white", "Blow me", "About us"};
		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals(labels[i], ((TextView) menu.findViewById(BUTTONS[i])).getText().toString());
		}
		// One AdView log line means the menu asked its single banner to load.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());

		// Expected cycle: at 1000 ms each button shows its own btngeneral drawable, at 2000 ms
		// B_turnonoff still shows btngeneral1, at 3000 ms the buttons show the btn drawables in a
		// mixed order, and at 4000 ms B_turnonoff is back on btngeneral1.
		advance(1000);
		assertBackgrounds(menu, R.drawable.btngeneral1, R.drawable.btngeneral2, R.drawable.btngeneral3,
				R.drawable.btngeneral4, R.drawable.btngeneral5, R.drawable.btngeneral6,
				R.drawable.btngeneral7, R.drawable.btngeneral8, R.drawable.btngeneral9);
		advance(1000);
		assertEquals(R.drawable.btngeneral1, backgroundOf(menu.B_turnonoff));
		advance(1000);
		assertBackgrounds(menu, R.drawable.btn4, R.drawable.btn2, R.drawable.btn1, R.drawable.btn6,
				R.drawable.btn5, R.drawable.btn3, R.drawable.btn7, R.drawable.btn9, R.drawable.btn8);
		advance(1000);
		assertEquals(R.drawable.btngeneral1, backgroundOf(menu.B_turnonoff));
	}

	@Test
	public void torchButtonTogglesTorchAndLabel() {
		giveFlash();
		MainClass menu = Robolectric.buildActivity(MainClass.class).setup().get();
		// With a flash, the first tap sets torch mode and the label to "Flash OFF"; the second
		// restores both.
		menu.B_turnonoff.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(menu.mCamera));
		assertEquals("Flash OFF", menu.B_turnonoff.getText().toString());
		menu.B_turnonoff.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(menu.mCamera));
		assertEquals("Flash ON", menu.B_turnonoff.getText().toString());
	}

	@Test
	public void torchButtonWithoutFlashOnlyFlipsLabel() {
		// No giveFlash here, so mCamera stays null while the label still flips both ways.
		MainClass menu = Robolectric.buildActivity(MainClass.class).setup().get();
		menu.B_turnonoff.performClick();
		assertNull(menu.mCamera);
		assertEquals("Flash OFF", menu.B_turnonoff.getText().toString());
		menu.B_turnonoff.performClick();
		assertEquals("Flash ON", menu.B_turnonoff.getText().toString());
	}

	@Test
	public void discoEffectStrobesUntilSecondTap() {
		giveFlash();
		MainClass menu = Robolectric.buildActivity(MainClass.class).setup().get();
		// After the tap and a 50 ms step, the flash alternates torch and off every 50 ms; the
		// second tap must leave it off through 200 more ms.
		menu.B_discoEffect.performClick();
		advance(50);
		for (int step = 0; step < 3; step++) {
			assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(menu.mCamera));
			advance(50);
			assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(menu.mCamera));
			advance(50);
		}
		menu.B_discoEffect.performClick();
		for (int step = 0; step < 4; step++) {
			advance(50);
			assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(menu.mCamera));
		}
	}

	@Test
	public void leavingMenuEndsDiscoEffectAndReleasesCamera() {
		giveFlash();
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		MainClass menu = controller.get();
		menu.B_discoEffect.performClick();
		advance(50);
		Camera camera = menu.mCamera;
		// Pausing alone must turn the flash off and release the camera, and mCamera must stay null
		// 200 ms later, so no strobe tick reopens it.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(camera));
		advance(200);
		assertNull(menu.mCamera);
	}

	@Test
	public void backPressShowsInterstitialAndReleasesTorch() {
		giveFlash();
		MainClass menu = Robolectric.buildActivity(MainClass.class).setup().get();
		menu.B_turnonoff.performClick();
		Camera camera = menu.mCamera;
		menu.onBackPressed();
		// One InterstitialAd log line means show was called once for the back press.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(camera));
		assertTrue(shadowOf(camera).isReleased());
		assertNull(menu.mCamera);
	}

	@Test
	public void leftMenuStopsBlinking() {
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		MainClass menu = controller.get();
		menu.onBackPressed();
		controller.pause().stop().destroy();
		// 3000 ms covers the blink times checked in the launch test, yet B_turnonoff must have no
		// background at all, so no blink tick may run once the menu has been left and destroyed.
		advance(3000);
		assertNull(menu.B_turnonoff.getBackground());
	}

	@Test
	public void aboutButtonOpensAboutScreen() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				MenuTaps.tap(R.id.B_Abtus, AboutActivity.class)).setup().get();
		String text = ((TextView) about.findViewById(R.id.about_text)).getText().toString();
		// Only the opening words of the about text are checked.
		assertTrue(text.startsWith("Flashlight turns your phone into a light"));
	}
}
