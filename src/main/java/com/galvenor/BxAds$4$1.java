package com.galvenor;

import com.heyzap.sdk.ads.HeyzapAds;

/**
 * Tracks whether a Heyzap ad is ready to be shown on exit.
 */
class BxAds$4$1 implements HeyzapAds.OnStatusListener {
	BxAds$4$1(BxAds$4 owner) {}

	@Override
	public void onAudioFinished() {
	}

	@Override
	public void onAudioStarted() {
	}

	@Override
	public void onAvailable(String tag) {
		// An exit ad is marked ready only while _adShowingOnExit is 0.
		if (BxAds._adShowingOnExit == 0) {
			BxAds._heyzapOnExit = 1;
		}
	}

	@Override
	public void onClick(String tag) {
		BxAds._heyzapOnExit = 0;
	}

	@Override
	public void onFailedToFetch(String tag) {
	}

	@Override
	public void onFailedToShow(String tag) {
	}

	/**
	 * When the ad closes, the exit flag clears, the hide is reported and Google Play sign-in is
	 * tried.
	 */
	@Override
	public void onHide(String tag) {
		BxAds._heyzapOnExit = 0;
		BxAds.OnInterstitialHide();
		BxAds.GooglePlayServicesLogin();
	}

	@Override
	public void onShow(String tag) {
		BxAds.OnInterstitialSuccesfullyShowed();
	}
}
