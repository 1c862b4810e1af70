package com.galvenor;

import android.view.View;

/**
 * Shows or hides the banner; runs on the UI thread.
 */
class BxAds$10 implements Runnable {
	BxAds$10(boolean show) {
		showBanner = show;
	}

	private final boolean showBanner;

	@Override
	public void run() {
		BxAds._admobBanner.setVisibility(showBanner ? View.VISIBLE : View.GONE);
	}
}
