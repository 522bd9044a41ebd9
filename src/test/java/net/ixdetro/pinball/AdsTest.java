package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.EndGameDialogScene;
import net.ixdetro.pinball.Scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads (issue 4): the banner shows in the menus and over dialogs, and hides while the game is played. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannerHidesOnlyDuringPlay() {
		Game game = Game.launch();
		game.toMenu();
		assertEquals(View.VISIBLE, PinballActivity.adView.getVisibility());

		SharedPreferencesManager.setUserHasSeenTutorial();
		game.tapText("PLAY GAME");
		assertTrue(game.stepUntil(() -> game.scene() instanceof GameScene, 10));
		game.step(1);
		assertEquals(View.GONE, PinballActivity.adView.getVisibility());

		game.back();
		assertEquals("PAUSED dialog", View.VISIBLE, PinballActivity.adView.getVisibility());
		game.tapText("RESUME");
		assertEquals(View.GONE, PinballActivity.adView.getVisibility());

		game.back();
		game.tapText("END GAME");
		game.tapText("YES");
		assertTrue(game.stepUntil(() -> game.dialog() instanceof EndGameDialogScene, 10));
		assertEquals("GAME OVER dialog", View.VISIBLE, PinballActivity.adView.getVisibility());
	}
}
