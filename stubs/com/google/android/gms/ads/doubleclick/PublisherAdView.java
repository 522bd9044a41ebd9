// Stand-in for Google Mobile Ads (served by no registry): a load completes at once on this device, no network, nothing is shown.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** The banner: an empty view; a load completes at once and tells the listener. */
public class PublisherAdView extends View {

	private AdListener mAdListener;

	public PublisherAdView(final Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void setAdSizes(final AdSize... pAdSizes) {
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	/**
	 * Calls onAdLoaded at once here; the SDK loads asynchronously.
	 */
	public void loadAd(final PublisherAdRequest pAdRequest) {
		if (this.mAdListener != null) {
			this.mAdListener.onAdLoaded();
		}
	}
}
