package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** On the fifth launch the green rate banner slides in; tapping it opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class RateBannerTest {

	@Test
	public void theFifthLaunchShowsTheRateBanner() {
		// The launch count is stored as 4 before launch, so this launch makes it 5, the count
		// RuntimeStatusTest shows the banner on.
		RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.sharedPrefsName, Context.MODE_PRIVATE)
				.edit().putInt(SharedPreferencesManager.numberOfGameLaunches, 4).commit();
		Game game = Game.launch();
		game.toMenu();

		// It waits off screen to the left for 1 s, then bounces in over 0.5 s.
		assertTrue(game.shows(), game.find("PLEASE RATE THE GAME")[0] < 0);
		// By 1.2 s the banner is already within the screen width, though the 0.5 s bounce after
		// the 1 s wait runs on to 1.5 s.
		game.step(1.2f);
		float[] banner = game.find("PLEASE RATE THE GAME");
		assertTrue(game.shows(), banner[0] > 0 && banner[0] < game.width());

		game.tap(banner[0], banner[1]);
		game.step(0.1f);
		List<Intent> started = game.started();
		assertEquals(1, started.size());
		assertEquals("market://details?id=net.ixdetro.pinball", started.get(0).getDataString());
		// Tapping the banner marks the app as rated, which stops the banner for good.
		assertTrue(SharedPreferencesManager.hasRatedApp());
	}
}
