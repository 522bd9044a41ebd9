package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.LoadingScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;
import net.ixdetro.pinball.Scenes.SplashScreen;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash logo, loading screen, main menu; the launch count goes up by one; the ad banner starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenLoadingThenMenuCountingTheLaunchAndStartingAds() {
		// Two launches are stored beforehand, so this launch must store three.
		RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.sharedPrefsName, Context.MODE_PRIVATE)
				.edit().putInt(SharedPreferencesManager.numberOfGameLaunches, 2).commit();
		Game game = Game.launch();
		assertEquals(3, SharedPreferencesManager.getNLaunches());

		// The logo fades in over 0.5 s and holds for 1 s.
		assertTrue(game.shows(), game.scene() instanceof SplashScreen);
		Sprite logo = (Sprite) game.scene().getChildByIndex(0);
		// Still early in the 0.5 s fade-in.
		assertTrue(logo.getAlpha() < 0.5f);
		// At 1 s the fade is over, and the 1 s hold, which ends at 1.5 s, is still running.
		game.step(1f);
		assertTrue(game.scene() instanceof SplashScreen);
		assertEquals(1f, logo.getAlpha(), 0.01f);

		// Frame by frame, without idling the UI thread, to catch the loading screen before its
		// loading (a UI thread task) replaces it.
		int frames = 60;
		// Counting starts at frame 60 because 1 s has passed at 60 frames a second. The splash
		// should end at 1.5 s, frame 90. The cap of 120 ends the loop if it never does.
		for (; frames < 120 && game.scene() instanceof SplashScreen; frames++) {
			game.engine().onUpdate(1000000000L / 60);
		}
		assertTrue(game.shows(), game.scene() instanceof LoadingScene);
		assertEquals(90, frames, 3);
		assertTrue(game.shows("LOADING"));
		assertFalse(PinballActivity.interstitial.isLoaded());

		// Runs the queued loading task on the UI thread.
		game.idle();
		game.step(0.5f);
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);
		assertTrue(game.shows("PLAY GAME"));
		assertTrue(ResourceManager.gameTexturesLoaded);
		assertEquals(View.VISIBLE, PinballActivity.adView.getVisibility());
		assertTrue(PinballActivity.interstitial.isLoaded());
	}
}
