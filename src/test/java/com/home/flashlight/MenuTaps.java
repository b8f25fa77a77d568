package com.home.flashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;

/** Taps a button on the launched menu and returns the intent it starts, checked to name the target. */
public final class MenuTaps {

	public static Intent tap(int buttonId, Class<?> target) {
		MainClass menu = Robolectric.buildActivity(MainClass.class).setup().get();
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
