/*
 * Walks the main menu's ACHIEVEMENTS and LEADERBOARD buttons through both sign-in states on one
 * game. Signed out, the sign-in dialog appears first: NOT NOW starts nothing, while SIGN IN signs
 * in, posts the stored high score and opens the screen. Once signed in, later taps open their
 * screens directly with no dialog.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.GoogleSignInDialogScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Achievements and leaderboard from the main menu, signed out (sign-in dialog) and signed in. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesScreensTest {

	@Test
	public void signedOutAsksToSignInThenOpensTheScreens() {
		Game game = Game.launch();
		game.toMenu();
		// The score is stored before sign-in so the sync that follows has a value to post, checked
		// below as 1234.
		SharedPreferencesManager.setHighScore(1234);

		game.tapText("ACHIEVEMENTS");
		assertTrue(game.shows(), game.dialog() instanceof GoogleSignInDialogScene && game.shows("SIGN IN WITH GOOGLE+"));
		game.tapText("NOT NOW");
		assertNull(game.dialog());
		// Dismissing the dialog must start no activity for result.
		assertNull(shadowOf(game.activity).getNextStartedActivityForResult());

		game.tapText("ACHIEVEMENTS");
		game.tapText("SIGN IN");
		assertTrue(game.activity.getGameHelper().isSignedIn());
		assertNull(game.dialog());
		// synced: the stored high score was posted
		assertEquals(Long.valueOf(1234), Games.Leaderboards.bestScores.get(game.activity.getString(R.string.leaderboard_highscore)));
		IntentForResult screen = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.ACTION_VIEW_ACHIEVEMENTS, screen.intent.getAction());
		// 5001 is the request code the achievements screen is started with; it is checked again on
		// the signed-in path.
		assertEquals(5001, screen.requestCode);

		// signed in: no dialog, the screens open at once
		game.tapText("LEADERBOARD");
		assertNull(game.dialog());
		screen = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.ACTION_VIEW_LEADERBOARD, screen.intent.getAction());
		game.tapText("ACHIEVEMENTS");
		// The second ACHIEVEMENTS tap skips the dialog and starts the same screen with the same
		// code.
		assertEquals(5001, shadowOf(game.activity).getNextStartedActivityForResult().requestCode);
	}
}
