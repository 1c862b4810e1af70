// Stand-in for AdMob's interstitial: a load succeeds where an ad unit id is set, and show() opens
// and closes it at once. No ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private String adUnitId = "";
	private AdListener listener = new AdListener() {};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId.isEmpty())
				listener.onAdFailedToLoad(1);
			else
				listener.onAdLoaded();
		});
	}

	public void show() {
		// Opens and closes at once, unlike AdMob, whose ad stays until closed.
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
