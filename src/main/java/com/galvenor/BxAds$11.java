package com.galvenor;

import com.heyzap.sdk.ads.HeyzapAds;

/**
 * Shows the exit interstitial, AdMob's when it is ready, else Heyzap's; runs on the UI thread.
 */
class BxAds$11 implements Runnable {
	@Override
	public void run() {
		BxAds._adShowingOnExit = 1;
		if (BxAds._admobOnExit == 1)
			BxAds._admobInterstitial.show();
		else if (BxAds._heyzapOnExit == 1)
			HeyzapAds.display(BxAds._mainActivity);
	}
}
