// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.util.adt.pool;

import java.util.ArrayList;

/** Keeps recycled items for reuse; new ones come from onAllocatePoolItem. */
public abstract class GenericPool<T> {

	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	/** Called on each item as it is taken from the pool. */
	protected void onHandleObtainItem(final T pItem) {
	}

	/** Called on each item as it goes back into the pool. */
	protected void onHandleRecycleItem(final T pItem) {
	}

	public synchronized void batchAllocatePoolItems(final int pCount) {
		for (int i = 0; i < pCount; i++) {
			this.mAvailableItems.add(this.onAllocatePoolItem());
		}
	}

	public synchronized T obtainPoolItem() {
		final T item = this.mAvailableItems.isEmpty() ? this.onAllocatePoolItem() : this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
		if (item != null) {
			this.onHandleObtainItem(item);
		}
		return item;
	}

	/**
	 * Takes null, unlike AndEngine, which throws.
	 */
	public synchronized void recyclePoolItem(final T pItem) {
		this.onHandleRecycleItem(pItem);
		this.mAvailableItems.add(pItem);
	}
}
