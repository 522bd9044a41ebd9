/*
 * Uses the Table helper to drop balls into the right hole and collect the selector item lit at the
 * time. Each collectNext advances the selector one place, drops a ball into the hole, waits past
 * the hold and parks the ball. Selector, multiplier and score carry over, so every check depends
 * on the collections before it.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Light;
import net.ixdetro.pinball.Elements.Stopper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RightMagnetHoleTest {

	@Test
	public void rightHoleHoldsTheBallAndCollectsTheLitSelectorItem() {
		Table t = Table.start();
		Light rightLane = t.get("light_right_lane");

		// dropped into the hole (centre 433,229): held 1.5 s, then released down its lane with the extra ball lane lit
		Ball ball = t.place(433, 222, 0, 2);
		t.game.step(1.4f);
		// 419,215 is the hole centre 433,229 less 14 on each axis.
		assertEquals(419, ball.getX(), 0.5f);
		assertEquals(215, ball.getY(), 0.5f);
		assertTrue(ball.getBody().getLinearVelocity().isZero() && rightLane.isOff());
		// 1.4 s plus 0.2 s is 1.6 s, past the 1.5 s hold, so the ball is now falling.
		t.game.step(0.2f);
		assertTrue(ball.getBody().getLinearVelocity().y > 5);
		assertTrue(rightLane.isOn() && ((Stopper) t.get("stopper_right")).isActive());

		// the next selector items: 50000, advance multiplier, multiball lane, top hole
		collectNext(t);
		assertEquals(50000, t.score());
		collectNext(t);
		// numMultiplier is read generically through Table.get and unboxed for the comparison.
		assertEquals(2, (int) t.<Integer>get("numMultiplier"));
		assertTrue(((Light) t.get("light_2x")).isOn() && ((Light) t.get("light_1x")).isOff());
		collectNext(t);
		assertTrue(((Light) t.get("light_left_lane")).isOn() && ((Stopper) t.get("stopper_left")).isActive());
		assertTrue(((Light) t.get("light_top_hole")).isOff());
		collectNext(t);
		assertTrue(((Light) t.get("light_top_hole")).isOn());

		// the multiplier goes no higher than 4x
		for (int i = 0; i < 2; i++) {
			t.run(t.scene::advance_selector);
		}
		t.run(t.scene::advanceMultiplier);
		collectNext(t);
		assertEquals(4, (int) t.<Integer>get("numMultiplier"));
		// Four advances plus collectNext's one make five places, which the test expects to land on
		// the multiplier again, now already at 4x. The unchanged 50000 score shows the 50000 item
		// was not collected.
		for (int i = 0; i < 4; i++) {
			t.run(t.scene::advance_selector);
		}
		collectNext(t);
		assertEquals(4, (int) t.<Integer>get("numMultiplier"));
		assertEquals(50000, t.score());
	}

	/**
	 * The selector moves before the drop, so the item collected is the one after the current one;
	 * 1.6 s covers the 1.5 s hold.
	 */
	private static void collectNext(Table pTable) {
		pTable.run(pTable.scene::advance_selector);
		pTable.place(433, 222, 0, 2);
		pTable.game.step(1.6f);
		pTable.park();
	}
}
