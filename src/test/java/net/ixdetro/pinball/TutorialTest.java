package net.ixdetro.pinball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.GameScene;
import net.ixdetro.pinball.Scenes.HelpScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 4 tutorial pages; the last one marks it seen, signs in and starts the game. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void theLastPageMarksItSeenSignsInAndStartsTheGame() {
		Game game = Game.launch();
		game.toMenu();
		game.tapText("PLAY GAME");
		assertTrue(game.scene() instanceof HelpScene);
		assertTrue(game.shows(), game.shows("TUTORIAL") && game.shows("Welcome to"));

		String[] pages = { "CONTROLS : PLUNGER", "CONTROLS : FLIPPERS", "Ready to play?" };
		for (String page : pages) {
			// Not marked seen while pages 1 to 3 are showing.
			assertFalse(SharedPreferencesManager.hasUserSeenTutorial());
			// Each tap at (680, 640) turns one page.
			game.tap(680, 640);
			game.step(0.5f);
			assertTrue(game.shows(), game.shows(page));
		}
		// The fourth page is the last: it marks the tutorial seen, so PLAY GAME in the menu now
		// starts the game.
		assertTrue(SharedPreferencesManager.hasUserSeenTutorial());
		// On the last page this tap keeps the page in place.
		game.tap(680, 640);
		game.step(0.5f);
		assertTrue(game.shows("Ready to play?"));

		assertTrue(game.shows("Sign in with Google+"));
		game.tapText("SIGN IN");
		// The sign-in result is posted to the UI thread, and stepping lets it arrive.
		game.step(0.2f);
		assertTrue(game.activity.getGameHelper().isSignedIn());
		assertFalse(game.shows(), game.shows("SIGN IN") || game.shows("Sign in with Google+"));

		game.tapText("PLAY GAME");
		assertTrue(game.shows(), game.stepUntil(() -> game.scene() instanceof GameScene, 2));
	}
}
