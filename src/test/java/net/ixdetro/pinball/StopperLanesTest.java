/*
 * Lights each outlane through the scene's own enabling methods, drops a ball onto its sensor and
 * checks that the ball is kicked back up along with the reward. The HUD count goes from 5x to 6x
 * for the extra ball.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Light;
import net.ixdetro.pinball.Elements.Stopper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopperLanesTest {

	@Test
	public void litOutlanesKickTheBallBackWithAnExtraBallOrMultiball() {
		Table t = Table.start();
		assertTrue(t.game.shows("5x"));

		// lit right outlane (sensor 418..447, y 752): kicked back up, one ball more, light off
		t.run(t.scene::enableExtraBallLane);
		Light right = t.get("light_right_lane");
		assertTrue(right.isOn());
		// x 432.5 is the middle of the 418..447 sensor, and the ball falls at 3 m/s from y 710
		// toward y 752.
		Ball ball = t.place(432.5f, 710, 0, 3);
		assertTrue(t.until(() -> ball.getBody().getLinearVelocity().y < 0, 0.5f));
		// Upward faster than 10 m/s (320 px/s), a kick rather than a bounce.
		assertTrue(ball.getBody().getLinearVelocity().y < -10);
		assertTrue(t.game.shows("6x"));
		assertTrue(right.isOff());
		assertFalse(((Stopper) t.get("stopper_right")).isActive());

		// lit left outlane (sensor 14..43, y 752): kicked back up and every spare ball joins in
		t.run(t.scene::enableMultiballLane);
		Light left = t.get("light_left_lane");
		// x 28.5 is the middle of the 14..43 sensor.
		Ball next = t.place(28.5f, 710, 0, 3);
		assertTrue(t.until(() -> next.getBody().getLinearVelocity().y < 0, 0.5f));
		assertTrue(next.getBody().getLinearVelocity().y < -10);
		assertTrue(left.isOff());
		assertEquals(1, t.active());
		// Right after the kick only this ball is active, and within 2 s five more join, making
		// six.
		assertTrue(t.until(() -> t.active() == 6, 2));
		assertTrue(t.game.shows("6x"));
	}
}
