package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Invert controls is stored; the nudge sides swap in the preview and in the game. */
@RunWith(RobolectricTestRunner.class)
public class InvertControlsTest {

	@Test
	public void invertSwapsTheNudgeSides() {
		Game game = Game.launch();
		game.toMenu();
		game.tapText("SETTINGS");
		game.tapText("PREVIEW CONTROLS");
		// x 360 is the middle of the 720-wide screen. By default each nudge label sits on its own
		// side.
		assertTrue(game.shows(), game.find("Left nudge")[0] < 360 && game.find("Right nudge")[0] > 360);
		game.tapText("BACK");

		game.tapToggle("INVERT CONTROLS");
		assertTrue(SharedPreferencesManager.isInvertedControls());
		game.tapText("PREVIEW CONTROLS");
		assertTrue(game.shows(), game.find("Right nudge")[0] < 360 && game.find("Left nudge")[0] > 360);
		assertTrue(game.shows(), game.find("Left flipper")[0] < 360 && game.find("Right flipper")[0] > 360);
		game.tapText("BACK");
		game.back();

		game.play();
		game.launchBall();
		// The nudge sound's play count shows that one nudge happened per touch.
		int nudges = ResourceManager.sNudge.getPlayCount();
		// Pointer 0 touches at x 150, on the left half.
		game.down(0, 150, 200);
		game.step(0.05f);
		// inverted, a left touch pushes the ball left and the camera sways right
		assertEquals(nudges + 1, ResourceManager.sNudge.getPlayCount());
		// 256 is half of the 512-unit scene width. A centre above it means the camera swayed
		// right.
		assertTrue(game.engine().getCamera().getCenterX() > 256);
		// The touch is released so that no pointer stays down after the test.
		game.up(0, 150, 200);
	}
}
