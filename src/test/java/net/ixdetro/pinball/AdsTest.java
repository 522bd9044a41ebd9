package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads: the banner shows in the menus and over dialogs, and hides while the game is played. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannerHidesOnlyDuringPlay() {
		Game game = Game.launch();
		game.toMenu();
		assertEquals(View.VISIBLE, PinballActivity.adView.getVisibility());

		game.play();
		// GONE rather than INVISIBLE: the banner takes no layout space during play.
		assertEquals(View.GONE, PinballActivity.adView.getVisibility());

		game.back();
		// A dialog over the game brings the banner back; resuming play hides it again.
		assertEquals("PAUSED dialog", View.VISIBLE, PinballActivity.adView.getVisibility());
		game.tapText("RESUME");
		assertEquals(View.GONE, PinballActivity.adView.getVisibility());

		game.endGame();
		assertEquals("GAME OVER dialog", View.VISIBLE, PinballActivity.adView.getVisibility());
	}
}
