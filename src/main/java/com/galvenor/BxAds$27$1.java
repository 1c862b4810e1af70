package com.galvenor;

/**
 * Runs on the UI thread and asks the main activity to start Google Play sign-in.
 */
class BxAds$27$1 implements Runnable {
	BxAds$27$1(BxAds$27 task) {}

	@Override
	public void run() {
		BxAds._mainActivityGoogleServices.googleServicesSignIn();
	}
}
