// Stand-in for Google Mobile Ads (served by no registry): a load completes at once on this device, no network, nothing is shown.
package com.google.android.gms.ads;

public class AdSize {

	/** Full screen width, height chosen by the screen. */
	public static final AdSize SMART_BANNER = new AdSize();
}
