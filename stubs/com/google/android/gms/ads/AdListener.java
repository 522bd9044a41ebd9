// Stand-in for Google Mobile Ads (served by no registry): a load completes at once on this device, no network, nothing is shown.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
