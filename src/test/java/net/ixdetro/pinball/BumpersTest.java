package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Bumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BumpersTest {

	@Test
	public void bumpersKickScoreAndBlinkAndSwitchesToggleThem() {
		Table t = Table.start();
		Bumper left = t.get("bumper1");
		assertFalse(left.isActive());

		// from the left into the unlit top left bumper (centre 177,270): 100, kicked back, blinks
		Ball ball = t.place(110, 270, 8, 0);
		// An unlit bumper scores 100.
		assertTrue(t.until(() -> t.score() > 0, 0.5f));
		assertEquals(100, t.score());
		// The ball came in at +8 and is sent back left faster than 8.
		assertTrue(ball.getBody().getLinearVelocity().x < -8);
		t.game.step(0.1f);
		// The blink shows as the first child's alpha.
		assertTrue(left.getChildByIndex(0).getAlpha() > 0);

		// down through the top left rollover switch: 15 and the bumper lights; then onto it: 500, kicked up
		Ball next = t.place(190, 86, 0, 3);
		assertTrue(t.until(() -> t.score() > 100, 0.2f));
		// 100 + 15 for the rollover switch.
		assertEquals(115, t.score());
		assertTrue(left.isActive());
		assertTrue(t.until(() -> t.score() > 115, 1));
		// 115 + 500 for the now lit bumper.
		assertEquals(615, t.score());
		// Kicked upward: y grows downward, so the velocity is negative.
		assertTrue(next.getBody().getLinearVelocity().y < -8);

		// times the multiplier
		t.run(t.scene::advanceMultiplier);
		t.place(110, 270, 8, 0);
		assertTrue(t.until(() -> t.score() > 615, 0.5f));
		// 615 + 1000: the lit bumper's 500, doubled by one multiplier step.
		assertEquals(1615, t.score());
	}
}
