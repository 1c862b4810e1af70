package com.galvenor;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener that only logs load results.
 */
class BxAds$6$1 extends AdListener {
	BxAds$6$1(BxAds$6 owner) {}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The list part always prints 0-1-2-3; only errorCode varies.
		Log.i("ADMOB", "onAdFailedToLoad - errorCode = " + Integer.toString(errorCode) + "\nList: " + Integer.toString(0) + "-" + Integer.toString(1) + "-" + Integer.toString(2) + "-" + Integer.toString(3));
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		Log.i("ADMOB", "onAdLoaded ");
	}

	@Override
	public void onAdOpened() {
	}
}
