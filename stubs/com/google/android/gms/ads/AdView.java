// Stand-in for AdMob's banner: a bar in one colour reading "Ad", which loads as the stand-in
// InterstitialAd does. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
	private final InterstitialAd ad;

	public AdView(Context context) {
		super(context);
		ad = new InterstitialAd(context);
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(250, 200, 60));
	}

	public void setAdUnitId(String id) {
		ad.setAdUnitId(id);
	}

	/**
	 * Ignores the size, unlike AdMob's AdView.
	 */
	public void setAdSize(AdSize size) {
	}

	public void setAdListener(AdListener adListener) {
		ad.setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}
}
