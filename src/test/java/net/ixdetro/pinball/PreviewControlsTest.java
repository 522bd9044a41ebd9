/*
 * Opens the controls preview from the settings screen and checks where its four labels sit. The
 * left zones must be left of the 360 midline and the right zones right of it, with each nudge
 * label above its flipper label. BACK must then close only the dialog and return to settings.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Scenes.ControlSettingsScene;
import net.ixdetro.pinball.Scenes.SettingsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preview opens over the settings showing the four touch zones; its BACK closes it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewControlsTest {

	@Test
	public void previewShowsFourZonesAndBackClosesIt() {
		Game game = Game.launch();
		game.toMenu();
		game.tapText("SETTINGS");
		game.tapText("PREVIEW CONTROLS");
		assertTrue(game.shows(), game.dialog() instanceof ControlSettingsScene && game.shows("CONTROLS PREVIEW"));
		// Each find result is used as an x,y pair, index 0 for x and index 1 for y.
		float[] leftNudge = game.find("Left nudge"), rightNudge = game.find("Right nudge");
		float[] leftFlipper = game.find("Left flipper"), rightFlipper = game.find("Right flipper");
		// nudges above the flippers, left zones left of the middle
		assertTrue(game.shows(), leftNudge[0] < 360 && leftFlipper[0] < 360 && rightNudge[0] > 360 && rightFlipper[0] > 360);
		// A smaller y is higher on the screen.
		assertTrue(game.shows(), leftNudge[1] < leftFlipper[1] && rightNudge[1] < rightFlipper[1]);

		game.tapText("BACK");
		assertNull(game.dialog());
		// BACK returns to the settings scene, whose PREVIEW CONTROLS button shows again, not to
		// the menu.
		assertTrue(game.shows(), game.scene() instanceof SettingsScene && game.shows("PREVIEW CONTROLS"));
	}
}
