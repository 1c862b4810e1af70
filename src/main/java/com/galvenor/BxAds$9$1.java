package com.galvenor;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener: records that an ad loaded and whether it can be the exit ad.
 */
class BxAds$9$1 extends AdListener {
	BxAds$9$1(BxAds$9 owner) {}

	@Override
	public void onAdClosed() {
		// After the ad closes, the exit flag clears and Google Play sign-in is tried.
		BxAds._admobOnExit = 0;
		BxAds.GooglePlayServicesLogin();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.i("ADMOB", " INTESTITIAL - onAdFailedToLoad - errorCode = " + Integer.toString(errorCode) + "\nList: "
				+ Integer.toString(0) + "-" + Integer.toString(1) + "-" + Integer.toString(2) + "-"
				+ Integer.toString(3));
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		// Set on every load and never reset in this listener.
		BxAds._isAdMobInterstitialAvailable = 1;

		// As with the Heyzap listener, the exit ad is marked ready only while _adShowingOnExit is
		// 0.
		if (BxAds._adShowingOnExit == 0) {
			BxAds._admobOnExit = 1;
		}
	}

	@Override
	public void onAdOpened() {
		BxAds.OnInterstitialSuccesfullyShowed();
	}
}
