// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.util.modifier.ease;

public class EaseExponentialIn implements IEaseFunction {
	private static EaseExponentialIn INSTANCE;

	private EaseExponentialIn() {
	}

	public static EaseExponentialIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseExponentialIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Zero duration gives 1 here; AndEngine divides by it.
		return getValue(pDuration == 0 ? 1 : pSecondsElapsed / pDuration);
	}

	public static float getValue(final float p) {
		return p == 0 ? 0 : (float) Math.pow(2, 10 * (p - 1));
	}
}
