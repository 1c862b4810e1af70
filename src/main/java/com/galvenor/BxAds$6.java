package com.galvenor;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Adds a smart banner in its own RelativeLayout over the activity content and starts loading it;
 * view changes like these must run on the UI thread.
 */
class BxAds$6 implements Runnable {
	BxAds$6(AdView adView, String bannerId, int position) {
		admobView = adView;
		admobBannerId = bannerId;
		bannerPosition = position;
	}

	private final AdView admobView;

	private final String admobBannerId;
	private final int bannerPosition;

	@Override
	public void run() {
		admobView.setAdUnitId(admobBannerId);
		admobView.setAdSize(AdSize.SMART_BANNER);

		RelativeLayout rl = new RelativeLayout(BxAds._mainActivity);
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// position goes straight to addRule, so it must be a RelativeLayout rule constant such as
		// ALIGN_PARENT_BOTTOM.
		lay.addRule(bannerPosition);
		rl.addView(admobView, lay);
		BxAds._mainActivity.addContentView(rl, lay);

		AdRequest adRequest = new AdRequest.Builder().build();
		admobView.loadAd(adRequest);
		// The banner loads hidden and stays GONE until its visibility is changed.
		admobView.setVisibility(View.GONE);

		admobView.setAdListener(new BxAds$6$1(this));
	}
}
