/*
 * Fires a ball at the left slingshot's face with the Table helper and checks one hit. It should
 * score 1000, kick the ball hard to the right and move the selector from the extra ball light to
 * the 50000 light.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Light;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlingshotsTest {

	@Test
	public void slingshotKicksScoresAndAdvancesTheSelector() {
		Table t = Table.start();
		Light extraBall = t.get("light_lites_extra_ball");
		Light scores50000 = t.get("light_scores_50000");
		assertTrue(extraBall.isOn() && scores50000.isOff());

		// towards the left sling's slanted face (84,670 to 138,790) from the right
		Ball ball = t.place(142, 716, -4.5f, 2);
		// The wait stops at the first points or gives up after 0.5 s.
		assertTrue(t.until(() -> t.score() > 0, 0.5f));
		assertEquals(1000, t.score());
		// The ball arrives moving left at 4.5, so x above 10 shows a kick back to the right.
		assertTrue(ball.getBody().getLinearVelocity().x > 10);
		assertTrue(extraBall.isOff() && scores50000.isOn());
	}
}
