/*
 * Hits each of the five drop targets with a placed ball and checks that each pays 2000 and drops.
 * After a second they stand up again and light the first CHOCOLATE letter. The other eight letters
 * are then advanced through scene methods at 2x to check the per-letter and completion payouts.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import net.ixdetro.pinball.Elements.Light;
import net.ixdetro.pinball.Elements.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TargetsTest {

	@Test
	public void fiveTargetsLightALetterAndNineLettersPayTheBonus() throws Exception {
		Table t = Table.start();
		Light[] letters = new Light[9];
		String[] lights = { "C1", "H", "O1", "C2", "O2", "L", "A", "T", "E" };
		for (int i = 0; i < 9; i++) {
			letters[i] = t.get("light_" + lights[i]);
		}
		String[] names = { "bottom_target_left", "top_target_left_1", "top_target_left_2", "top_target_right_1", "top_target_right_2" };
		// ball offsets from each target's centre (14,8 into the sprite), moving onto it
		float[][] shots = { { 40, 0 }, { 25, 25 }, { 34, 5 }, { -23, 30 }, { -35, 2 } };
		for (int i = 0; i < 5; i++) {
			Target target = t.get(names[i]);
			float x = target.getX() + 14, y = target.getY() + 8;
			int before = t.score();
			// The velocity is the offset divided by 5 and reversed, so the ball heads at the
			// centre. The first shot starts 40 px right of it, moving at -8 m/s in x.
			t.place(x + shots[i][0], y + shots[i][1], -shots[i][0] / 5, -shots[i][1] / 5);
			assertTrue(names[i], t.until(() -> t.score() > before, 0.5f));
			// Exactly 2000 per target, so 10000 after all five.
			assertEquals(names[i], before + 2000, t.score());
			assertTrue(target.isOff());
			t.park();
		}
		// The first letter stays off until the targets reset.
		assertTrue(letters[0].isOff());
		// a right target stands on its own shape, top_right_target (the left one mirrored)
		Target right = t.get("top_target_right_1");
		Field body = Target.class.getDeclaredField("body");
		body.setAccessible(true);
		// A point 3 px inside the sprite's corner, divided by 32 to get metres, lies inside the
		// body's first fixture.
		assertTrue(((Body) body.get(right)).getFixtureList().first().testPoint((right.getX() + 3) / 32, (right.getY() + 3) / 32));
		t.game.step(1);
		for (String name : names) {
			assertTrue(((Target) t.get(name)).isOn());
		}
		assertTrue(letters[0].isOn());
		// 10000 from the five hits plus another 10000 that arrives with the reset and the letter.
		assertEquals(20000, t.score());

		// at 2x the other eight letters pay 20000 each, the ninth 2,000,000 and then they clear
		t.run(t.scene::advanceMultiplier);
		for (int i = 1; i < 9; i++) {
			t.run(t.scene::advanceLetter);
			assertTrue(letters[i].isOn());
		}
		// 20000 + 8 × 20000 = 180000.
		assertEquals(180000, t.score());
		t.game.step(3);
		// The 2,000,000 completion award comes within 3 s, for 2,180,000.
		assertEquals(2180000, t.score());
		for (Light letter : letters) {
			assertTrue(letter.isOff());
		}
	}
}
