// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

	/** Eased progress (0 at the start, 1 at the end) after pSecondsElapsed of pDuration. */
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
