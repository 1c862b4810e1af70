package com.galvenor;

import com.heyzap.sdk.ads.HeyzapAds;

/**
 * Starts Heyzap and fetches an ad that can be shown on exit.
 */
class BxAds$4 implements Runnable {
	BxAds$4(String publisherId) {
		heyzapPublisherId = publisherId;
	}

	private final String heyzapPublisherId;

	@Override
	public void run() {
		HeyzapAds.start(heyzapPublisherId, BxAds._mainActivity);
		HeyzapAds.setOnStatusListener(new BxAds$4$1(this));
		HeyzapAds.fetch();
	}
}
