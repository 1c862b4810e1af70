package com.galvenor;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot task: posts sign-in to the UI thread, then cancels its timer whether or not posting
 * threw.
 */
class BxAds$27 extends TimerTask {
	BxAds$27(Timer timer) {
		timerGoogleLogin = timer;
	}

	private final Timer timerGoogleLogin;

	@Override
	public void run() {
		try {
			BxAds._mainActivity.runOnUiThread(new BxAds$27$1(this));
			timerGoogleLogin.cancel();
		} catch (Exception e) {
			timerGoogleLogin.cancel();
		}
	}
}
