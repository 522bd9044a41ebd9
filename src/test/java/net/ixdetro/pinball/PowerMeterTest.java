package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Light;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerMeterTest {

	@Test
	public void speedTrapTurnsUpwardSpeedIntoTheMeterAndPoints() {
		Table t = Table.start();
		AnimatedSprite meter = t.get("powerMeter");
		Light light = t.get("light_power");

		// down through the trap (left lane x 25..61, y about 320): nothing
		Ball ball = t.place(43, 290, 0, 4);
		// The ball moves downward through the trap, at 4 m/s, until it is below y 345.
		assertTrue(t.until(() -> ball.getY() + 14 > 345, 0.5f));
		assertFalse(meter.isAnimationRunning());
		t.park();

		// up through it at 12 m/s: the meter rises and falls, the power light shows, 90 points
		Ball b = t.place(43, 345, 0, -12);
		assertTrue(t.until(meter::isAnimationRunning, 0.2f));
		t.park();
		t.game.step(0.2f);
		// 0.2 s after the trip the meter shows a tile above 3. After another second it is back at
		// tile 0 and stopped.
		assertTrue(meter.getCurrentTileIndex() > 3);
		assertTrue(light.isOn());
		t.game.step(1);
		assertFalse(meter.isAnimationRunning());
		assertEquals(0, meter.getCurrentTileIndex());
		// 12 m/s upward is worth 90 points.
		assertEquals(90, t.score());

		// fast: the top of the scale, 20000
		t.place(43, 345, 0, -40);
		assertTrue(t.until(meter::isAnimationRunning, 0.2f));
		t.park();
		t.game.step(2);
		// 40 m/s reaches the top of the scale: 20000 on top of the earlier 90.
		assertEquals(20090, t.score());
	}
}
