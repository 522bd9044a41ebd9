package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Light;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopMagnetHoleTest {

	private static final String BANNER = "Special multiplier active";

	@Test
	public void litTopHoleGivesTheSpecialMultiplierForThirtySeconds() {
		Table t = Table.start();
		Light light = t.get("light_top_hole");

		// unlit: 1000 when the hole lets the ball go
		t.place(232.5f, 110, 0, 2);
		// The hole holds the ball about 1.4 s and pays only on release.
		t.game.step(1.4f);
		assertEquals(0, t.score());
		assertTrue(t.until(() -> t.score() > 0, 0.3f));
		assertEquals(1000, t.score());
		t.park();
		t.game.step(0.5f);
		assertFalse(t.game.shows(BANNER));

		// lit: 5000 times 10, the light goes off and the banner counts down from 30 s
		t.run(t.scene::litTopMagnet);
		t.place(232.5f, 110, 0, 2);
		assertTrue(t.until(() -> t.score() > 1000, 1.7f));
		// The earlier 1000 plus 5000 x 10.
		assertEquals(51000, t.score());
		assertTrue(light.isOff());
		t.park();
		t.game.step(10);
		assertTrue(t.game.shows(), t.game.shows(BANNER));
		float left = Float.parseFloat(t.<Text>get("extraMultiplierTimeLeft").getText().toString());
		// About 20 of the 30 s are left after the hold and the 10 s step.
		assertTrue("" + left, left > 19 && left < 21);

		// a bumper pays 100 times 10 while it runs, 100 after 30 s with the banner gone
		t.place(110, 270, 8, 0);
		assertTrue(t.until(() -> t.score() > 51000, 0.5f));
		// 51000 + 100 x 10.
		assertEquals(52000, t.score());
		t.park();
		// Takes the timer past its 30 s.
		t.game.step(20);
		assertFalse(t.game.shows(BANNER));
		t.place(110, 270, 8, 0);
		assertTrue(t.until(() -> t.score() > 52000, 0.5f));
		assertEquals(52100, t.score());
	}
}
