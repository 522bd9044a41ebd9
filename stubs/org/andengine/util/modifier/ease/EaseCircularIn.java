// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {
	private static EaseCircularIn INSTANCE;

	private EaseCircularIn() {
	}

	public static EaseCircularIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCircularIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Zero duration gives 1 here; AndEngine divides by it.
		return getValue(pDuration == 0 ? 1 : pSecondsElapsed / pDuration);
	}

	public static float getValue(final float p) {
		return (float) -(Math.sqrt(1 - p * p) - 1);
	}
}
