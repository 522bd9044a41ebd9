// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.util.modifier;

public interface IModifier<T> {

	public void reset();

	public boolean isFinished();

	public boolean isAutoUnregisterWhenFinished();

	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished);

	public IModifier<T> deepCopy();

	public float getDuration();

	/** Advances by at most the given seconds; returns the seconds actually used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public void addModifierListener(final IModifierListener<T> pModifierListener);

	public boolean removeModifierListener(final IModifierListener<T> pModifierListener);

	public static interface IModifierListener<T> {

		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
