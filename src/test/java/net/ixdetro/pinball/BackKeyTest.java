/*
 * Uses a launched game with stepped frames to press back on the main menu, three sub menus, the
 * game and the PAUSED dialog. After each press it asserts on the scene or dialog, passing
 * game.shows() as the message so a failure lists the visible texts.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Scenes.GameScene;
import net.ixdetro.pinball.Scenes.HelpScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;
import net.ixdetro.pinball.Scenes.SettingsScene;
import net.ixdetro.pinball.Scenes.StatisticsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key in the menu, the sub menus and the game, and on an open dialog. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

	@Test
	public void backAsksToExitLeavesSubMenusPausesTheGameAndClosesDialogs() {
		Game game = Game.launch();
		game.toMenu();

		// YES would end the process (System.exit), so only NO is pressed.
		game.back();
		// Gives the dialog's 0.3 s pop-up time to finish before its texts are looked up.
		game.step(0.5f);
		assertTrue(game.shows(), game.shows("EXIT GAME?") && game.shows("YES"));
		game.tapText("NO");
		game.step(0.5f);
		// A null dialog means the child scene has been removed.
		assertNull(game.shows(), game.dialog());
		assertTrue(game.scene() instanceof MainMenuScene);

		game.tapText("SETTINGS");
		assertTrue(game.scene() instanceof SettingsScene);
		game.back();
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);
		game.tapText("STATISTICS");
		assertTrue(game.scene() instanceof StatisticsScene);
		game.back();
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);
		game.tapText("HELP");
		game.step(0.1f);
		assertTrue(game.scene() instanceof HelpScene);
		game.back();
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);

		game.play();
		game.back();
		game.step(0.5f);
		assertTrue(game.shows(), game.shows("PAUSED") && game.shows("RESUME"));
		// An open dialog closes.
		game.back();
		assertNull(game.shows(), game.dialog());
		assertTrue(game.scene() instanceof GameScene);
	}
}
