// Stand-in for Google Mobile Ads (served by no registry): a load completes at once on this device, no network, nothing is shown.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

	public static class Builder {
		public Builder addTestDevice(final String pDeviceId) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
