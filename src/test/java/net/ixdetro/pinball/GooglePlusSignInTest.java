/*
 * Signs in from settings, reopens settings to see the label read from the helper's state, then
 * signs out through the confirm dialog, checking helper state and button text at each step. Each
 * assertTrue's first argument is the shown texts, used as the failure message.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.example.games.basegameutils.GameHelper;

import net.ixdetro.pinball.Scenes.ConfirmDialogScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Google+ sign in and sign out (asked first) from the settings; the button text follows the state. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlusSignInTest {

	@Test
	public void settingsButtonSignsInAndOut() {
		Game game = Game.launch();
		GameHelper helper = game.activity.getGameHelper();
		game.toMenu();
		game.tapText("SETTINGS");
		game.tapText("SIGN IN WITH GOOGLE PLUS");
		assertTrue(helper.isSignedIn());
		assertTrue(game.shows(), game.shows("SIGN OUT"));

		// built again, the settings read the state
		game.back();
		game.tapText("SETTINGS");
		assertTrue(game.shows(), game.shows("SIGN OUT"));

		game.tapText("SIGN OUT");
		assertTrue(game.shows(), game.dialog() instanceof ConfirmDialogScene && game.shows("GOOGLE+ SIGN OUT?"));
		// SIGN OUT only asks; the helper stays signed in until YES is tapped.
		assertTrue(helper.isSignedIn());
		game.tapText("YES");
		assertFalse(helper.isSignedIn());
		assertNull(game.dialog());
		assertTrue(game.shows(), game.shows("SIGN IN WITH GOOGLE PLUS"));
	}
}
