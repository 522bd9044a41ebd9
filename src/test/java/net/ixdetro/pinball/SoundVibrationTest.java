/*
 * Drives the settings screen to turn vibration on and then sound off, then serves a ball and taps
 * the table, checking that a 20 ms vibration happens while no game sound plays. Sounds are checked
 * through Sound.getPlayCount, which counts play() calls, so a count taken before the toggles tells
 * a click from silence.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sound and vibration toggles are stored and take effect at once. */
@RunWith(RobolectricTestRunner.class)
public class SoundVibrationTest {

	@Test
	public void soundOffSilencesTheGameAndVibrationOnShakesIt() {
		Game game = Game.launch();
		game.toMenu();
		game.tapText("SETTINGS");
		// Baseline taken on the settings screen, before either toggle is tapped.
		int clicks = ResourceManager.sButtonClick.getPlayCount();
		game.tapToggle("VIBRATION");
		assertTrue(SharedPreferencesManager.isVibrationEnabled());
		// Sound is still on at this point, so tapping the vibration toggle plays its click exactly
		// once.
		assertEquals("sound on: the toggle clicks", clicks + 1, ResourceManager.sButtonClick.getPlayCount());
		game.tapToggle("SOUND");
		assertFalse(SharedPreferencesManager.isSoundEnabled());
		// The count stays at the baseline plus one, so the SOUND toggle's own tap plays no click.
		assertEquals("sound off: silent at once", clicks + 1, ResourceManager.sButtonClick.getPlayCount());

		game.back();
		game.play();
		game.launchBall();
		game.tap(150, 200);
		game.tap(150, 1200);

		Vibrator vibrator = (Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The Robolectric shadow reports the duration of the vibration.
		assertEquals("the nudge vibrates", 20, shadowOf(vibrator).getMilliseconds());
		for (Sound s : new Sound[] { ResourceManager.sCreateBall, ResourceManager.sPlunger, ResourceManager.sLaunchBall,
				ResourceManager.sNudge, ResourceManager.sFlipper }) {
			// Each of these sounds still has a play count of zero after serving, launching and
			// tapping with sound off.
			assertEquals(0, s.getPlayCount());
		}
	}
}
