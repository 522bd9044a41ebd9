package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;

import net.ixdetro.pinball.Scenes.GameScene;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-way top lane gates start their flap animation only for a ball below the gate's line
 * (GameScene.isBelowRightStopper / isBelowLeftStopper). The lines are steep: right -29/16, left
 * 28/17; a slope cut to a whole number (-1, 1) misplaces the line's far end by 11 to 13 px.
 */
@RunWith(RobolectricTestRunner.class)
public class StopperGateLineTest {

	@Test
	public void rightGateLineRunsFrom352_92To368_63() throws Exception {
		// The line lies at y 63 for x 368 and at 92 - 14.5 = 77.5 for x 360. Y grows downward, so
		// a larger y is below. A slope of -1 would put the line at y 76 for x 368, leaving (368,
		// 70) above it.
		assertEquals(true, below("isBelowRightStopper", 368, 70));
		assertEquals(false, below("isBelowRightStopper", 368, 60));
		assertEquals(true, below("isBelowRightStopper", 360, 80));
		assertEquals(false, below("isBelowRightStopper", 360, 75));
	}

	@Test
	public void leftGateLineRunsFrom108_122To91_94() throws Exception {
		// The line lies at y 94 for x 91 and at 122 - 28 x 8 / 17 = 108.8 for x 100.
		assertEquals(true, below("isBelowLeftStopper", 91, 100));
		assertEquals(false, below("isBelowLeftStopper", 91, 90));
		assertEquals(true, below("isBelowLeftStopper", 100, 112));
		assertEquals(false, below("isBelowLeftStopper", 100, 106));
	}

	/** The checks read no state of the scene, so a scene allocated without its constructor (which needs the running game) serves. */
	private static boolean below(String pCheck, float pX, float pY) throws Exception {
		// allocateInstance runs no constructor or field initializer, so every field of the scene
		// stays null or zero.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		Object scene = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, GameScene.class);
		Method m = GameScene.class.getDeclaredMethod(pCheck, Sprite.class);
		m.setAccessible(true);
		return (Boolean) m.invoke(scene, new Sprite(pX, pY, 32, 32, null, null));
	}
}
