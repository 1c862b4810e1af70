package com.galvenor;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Starts loading the AdMob interstitial that can be shown on exit.
 */
class BxAds$9 implements Runnable {
	BxAds$9(InterstitialAd interstitial, String interstitialId) {
		admobInterstitial = interstitial;
		admobInterstitialId = interstitialId;
	}

	private final InterstitialAd admobInterstitial;
	private final String admobInterstitialId;

	@Override
	public void run() {
		admobInterstitial.setAdUnitId(admobInterstitialId);
		admobInterstitial.setAdListener(new BxAds$9$1(this));
		admobInterstitial.loadAd(new AdRequest.Builder().build());
	}
}
