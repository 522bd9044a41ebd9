// Stand-in for Google Mobile Ads (served by no registry): a load completes at once on this device, no network, nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	/**
	 * Loads at once here; the SDK loads asynchronously.
	 */
	public void loadAd(final AdRequest pAdRequest) {
		this.mLoaded = true;
		if (this.mAdListener != null) {
			this.mAdListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	/** Uses up the loaded ad; the listener hears onAdOpened. */
	public void show() {
		this.mLoaded = false;
		if (this.mAdListener != null) {
			this.mAdListener.onAdOpened();
		}
	}
}
