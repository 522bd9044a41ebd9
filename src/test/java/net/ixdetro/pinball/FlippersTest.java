/*
 * Uses two pointers in the lower control area (y 1200), one in each half (x 150 and x 570). It
 * checks rotations after 0.15 s of frames: a raised left flipper is below -45°, a raised right one
 * above 45°, and a dropped one within 5° of 0.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Flipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each half of the control area raises its flipper, with a second finger too; release or a slide across the middle drops it. */
@RunWith(RobolectricTestRunner.class)
public class FlippersTest {

	@Test
	public void touchesInEachHalfRaiseThatFlipperUntilReleasedOrSlidAcross() {
		Game game = Game.launch();
		game.toMenu();
		game.play();
		game.launchBall();
		Flipper left = game.child(Flipper.class, f -> f.getSide() == Flipper.FlipperType.left);
		Flipper right = game.child(Flipper.class, f -> f.getSide() == Flipper.FlipperType.right);

		game.down(0, 150, 1200);
		game.step(0.15f);
		assertTrue("left " + left.getRotation(), left.getRotation() < -45);
		assertEquals(0, right.getRotation(), 5);

		game.down(1, 570, 1200);
		game.step(0.15f);
		assertTrue("right " + right.getRotation(), right.getRotation() > 45);
		assertTrue(left.getRotation() < -45);

		game.up(1, 570, 1200);
		game.step(0.15f);
		assertEquals(0, right.getRotation(), 5);
		assertTrue(left.getRotation() < -45);

		// Pointer 0 is still down but now in the right half; the left flipper must drop and the
		// right one stay down.
		game.move(0, 500, 1200);
		game.step(0.15f);
		assertEquals(0, left.getRotation(), 5);
		assertEquals(0, right.getRotation(), 5);
		// Releasing pointer 0 removes it from Game's pointer map.
		game.up(0, 500, 1200);
	}
}
