// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.entity.modifier;

/** Does nothing for its duration; used for its start and finish callbacks. */
public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	public DelayModifier deepCopy() {
		return new DelayModifier(this.mDuration);
	}
}
