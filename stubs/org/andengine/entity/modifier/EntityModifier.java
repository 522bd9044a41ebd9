// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Base of the entity modifiers: the first update starts it (onModifierStarted), the update that
 * uses up its time finishes it (onModifierFinished); both hooks notify the listeners.
 */
public abstract class EntityModifier implements IEntityModifier {

	protected boolean mStarted;
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		final float secondsUsed = this.onManagedUpdate(pSecondsElapsed, pItem);
		if (this.mFinished) {
			this.onModifierFinished(pItem);
		}
		return secondsUsed;
	}

	/** Advances by at most pSecondsElapsed, sets mFinished when done, returns the seconds used. */
	protected abstract float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem);

	protected void onModifierStarted(final IEntity pItem) {
		for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final IEntity pItem) {
		for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override public boolean isFinished() { return this.mFinished; }
	@Override public boolean isAutoUnregisterWhenFinished() { return this.mAutoUnregisterWhenFinished; }
	@Override public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) { this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished; }

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<IEntity> pModifierListener) {
		return this.mModifierListeners.remove(pModifierListener);
	}
}
