/*
 * Bridges the Unity game to ads, Google Play sign-in and a timed return reward through static
 * state. OnCreate must run first: it keeps the activity, which must implement IGooglePlayServices,
 * and has the UI thread start Heyzap, add the banner and load the interstitial, with ids from
 * string resources. The listeners set the exit flags as ads become ready, ShowInterstitialOnExit
 * reads them to pick one, and a close clears that flag and schedules a sign-in attempt.
 * NotificationReward_Init records each start in preferences and sets the alarm that
 * BxNotificationReceiver turns into a reminder.
 */
package com.galvenor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ads, reports to the game and the notification reward, with the tasks and listeners they use.
 */
public class BxAds {
	/**
	 * Set by OnCreate; most other methods here dereference it, so calling them earlier throws
	 * NullPointerException.
	 */
	public static Activity _mainActivity;
	/**
	 * The same activity cast to the interface, so OnCreate throws ClassCastException when the
	 * activity does not implement IGooglePlayServices.
	 */
	public static IGooglePlayServices _mainActivityGoogleServices;

	/** 1 once an exit ad was asked for; the next two are 1 while that ad is ready for exit. */
	public static int _adShowingOnExit = 0;
	public static int _heyzapOnExit = 0;
	public static int _admobOnExit = 0;
	public static int _isAdMobInterstitialAvailable = 0;

	static AdView _admobBanner;
	static InterstitialAd _admobInterstitial;
	private static int _notificationRewardAmount = 0;

	/**
	 * runOnUiThread runs a task at once on the UI thread and queues it otherwise, so the tasks run
	 * in this order either way; each ad object is built first so its task can configure it.
	 */
	public static void OnCreate(Activity activity, UnityPlayer player) {
		_mainActivity = activity;
		_mainActivityGoogleServices = (IGooglePlayServices) activity;

		activity.runOnUiThread(new StartHeyzapTask(getBXvalues("heyzapPublisherId", "")));
		_admobBanner = new AdView(activity);
		activity.runOnUiThread(new CreateBannerTask(_admobBanner, getBXvalues("admobBannerId", ""), RelativeLayout.ALIGN_PARENT_BOTTOM));
		_admobInterstitial = new InterstitialAd(activity);
		activity.runOnUiThread(new LoadInterstitialTask(_admobInterstitial, getBXvalues("admobInterstitialId", "")));
	}

	public static String GetPackageName() {
		return _mainActivity.getPackageName();
	}

	/** The app's string resource of that name, else the default. */
	public static String getBXvalues(String name, String defaultValue) {
		// getIdentifier returns 0 when the package has no string resource of that name; for
		// example admobBannerId, when defined, gives its text, while unknownValue gives
		// defaultValue.
		int id = _mainActivity.getResources().getIdentifier(name, "string", _mainActivity.getPackageName());
		return id == 0 ? defaultValue : _mainActivity.getString(id);
	}

	public static void ShowBanner(boolean show) {
		// Callable from a non-UI thread such as Unity's, because the visibility change is handed
		// to the UI thread.
		_mainActivity.runOnUiThread(new ShowBannerTask(show));
	}

	public static void ShowInterstitialOnExit() {
		_mainActivity.runOnUiThread(new ShowInterstitialOnExitTask());
	}

	public static void OnInterstitialHide() {
		// Calls OnInterstitialHide on the BxAds GameObject with an empty message; within BxAds
		// only Heyzap's onHide calls this.
		UnityPlayer.UnitySendMessage("BxAds", "OnInterstitialHide", "");
	}

	public static void OnInterstitialSuccesfullyShowed() {
		UnityPlayer.UnitySendMessage("BxAds", "OnInterstitialSuccesfullyShowed", "");
	}

	/** Unless signed in, tries Google Play sign-in once, a moment later. */
	public static void GooglePlayServicesLogin() {
		// Returning when already signed in keeps repeated ad closes from starting another sign-in.
		if (_mainActivityGoogleServices.isGoogleServicesSignedIn())
			return;
		// Each call makes a new Timer with its own thread; the task runs once after 1000 ms and
		// cancels that timer, so the thread ends.
		Timer timer = new Timer();
		timer.schedule(new GoogleLoginTimerTask(timer), 1000);
	}

	/** This start's reward from the time since the previous one; the reminder fires hours from now. */
	public static void NotificationReward_Init(String text, int hours, int reward1, int reward2, int reward3) {
		// The private preferences file BxAds keeps lastStart as epoch milliseconds; 0 means no
		// start was recorded.
		SharedPreferences prefs = _mainActivity.getSharedPreferences("BxAds", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		long previous = prefs.getLong("lastStart", 0);
		// INTERVAL_HOUR is a long, so hours widens before multiplying; 72 hours gives 259200000
		// ms.
		long period = hours * AlarmManager.INTERVAL_HOUR;
		long away = now - previous;
		// With a 72-hour period: no previous start or under 72 h gives 0, under 144 h reward1,
		// under 216 h reward2, later reward3; 100 h away gives reward1, and a clock set back gives
		// a negative away and so 0.
		if (previous == 0 || away < period)
			_notificationRewardAmount = 0;
		else if (away < 2 * period)
			_notificationRewardAmount = reward1;
		else if (away < 3 * period)
			_notificationRewardAmount = reward2;
		else
			_notificationRewardAmount = reward3;
		// Saved after the reward is worked out, so the next start measures from this one; apply
		// writes to disk in the background.
		prefs.edit().putLong("lastStart", now).apply();

		Intent intent = new Intent(_mainActivity, BxNotificationReceiver.class).putExtra("text", text);
		// Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on each call, and
		// AlarmManager replaces an alarm set with an equal one, so only the latest reminder stays
		// scheduled.
		PendingIntent pending = PendingIntent.getBroadcast(_mainActivity, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = (AlarmManager) _mainActivity.getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC_WAKEUP, now + period, pending);
	}

	public static int NotificationReward_GetRewardAmount() {
		return _notificationRewardAmount;
	}

	/**
	 * Starts Heyzap and fetches an ad that can be shown on exit.
	 */
	static class StartHeyzapTask implements Runnable {
		StartHeyzapTask(String publisherId) {
			heyzapPublisherId = publisherId;
		}

		private final String heyzapPublisherId;

		@Override
		public void run() {
			HeyzapAds.start(heyzapPublisherId, BxAds._mainActivity);
			// The listener is set before fetch so the result of this fetch, onAvailable or
			// onFailedToFetch, reaches it.
			HeyzapAds.setOnStatusListener(new HeyzapStatusListener());
			HeyzapAds.fetch();
		}
	}

	/**
	 * Tracks whether a Heyzap ad is ready to be shown on exit.
	 */
	static class HeyzapStatusListener implements HeyzapAds.OnStatusListener {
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
			// Clicking clears the flag, so a later exit request will not display Heyzap.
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

	/**
	 * Adds a smart banner in its own RelativeLayout over the activity content and starts loading it;
	 * view changes like these must run on the UI thread.
	 */
	static class CreateBannerTask implements Runnable {
		CreateBannerTask(AdView adView, String bannerId, int position) {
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
			// These WRAP_CONTENT params, with the position rule, place the banner inside rl and
			// are reused when rl is added to the content frame.
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// position goes straight to addRule, so it must be a RelativeLayout rule constant such as
			// ALIGN_PARENT_BOTTOM.
			lay.addRule(bannerPosition);
			rl.addView(admobView, lay);
			// addContentView adds rl to the activity's content frame after the view already there,
			// so it draws over that view.
			BxAds._mainActivity.addContentView(rl, lay);

			AdRequest adRequest = new AdRequest.Builder().build();
			admobView.loadAd(adRequest);
			// The banner loads hidden and stays GONE until its visibility is changed.
			admobView.setVisibility(View.GONE);

			// Attached after loadAd; this holds only while the load result arrives as a later
			// UI-thread message, after this task returns.
			admobView.setAdListener(new BannerListener());
		}
	}

	/**
	 * Banner listener that only logs load results.
	 */
	static class BannerListener extends AdListener {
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

	/**
	 * Starts loading the AdMob interstitial that can be shown on exit.
	 */
	static class LoadInterstitialTask implements Runnable {
		LoadInterstitialTask(InterstitialAd interstitial, String interstitialId) {
			admobInterstitial = interstitial;
			admobInterstitialId = interstitialId;
		}

		private final InterstitialAd admobInterstitial;
		private final String admobInterstitialId;

		@Override
		public void run() {
			admobInterstitial.setAdUnitId(admobInterstitialId);
			admobInterstitial.setAdListener(new InterstitialListener());
			admobInterstitial.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Interstitial listener: records that an ad loaded and whether it can be the exit ad.
	 */
	static class InterstitialListener extends AdListener {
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

	/**
	 * Shows or hides the banner; runs on the UI thread.
	 */
	static class ShowBannerTask implements Runnable {
		ShowBannerTask(boolean show) {
			showBanner = show;
		}

		private final boolean showBanner;

		@Override
		public void run() {
			BxAds._admobBanner.setVisibility(showBanner ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Shows the exit interstitial, AdMob's when it is ready, else Heyzap's; runs on the UI thread.
	 */
	static class ShowInterstitialOnExitTask implements Runnable {
		@Override
		public void run() {
			// Set before choosing and reset nowhere in BxAds, so after the first exit request the
			// listeners mark no newly ready ad; only one marked already can show.
			BxAds._adShowingOnExit = 1;
			// Each close clears its ad's flag, so with both ready three calls show AdMob, then
			// Heyzap, then nothing, and that last call gives Unity no callback.
			if (BxAds._admobOnExit == 1)
				BxAds._admobInterstitial.show();
			else if (BxAds._heyzapOnExit == 1)
				HeyzapAds.display(BxAds._mainActivity);
		}
	}

	/**
	 * One-shot task: posts sign-in to the UI thread, then cancels its timer whether or not posting
	 * threw.
	 */
	static class GoogleLoginTimerTask extends TimerTask {
		GoogleLoginTimerTask(Timer timer) {
			timerGoogleLogin = timer;
		}

		private final Timer timerGoogleLogin;

		@Override
		public void run() {
			try {
				BxAds._mainActivity.runOnUiThread(new GoogleLoginTask());
				// Timer.cancel from inside the task lets this run finish and then stops the timer
				// thread.
				timerGoogleLogin.cancel();
			} catch (Exception e) {
				timerGoogleLogin.cancel();
			}
		}
	}

	/**
	 * Runs on the UI thread and asks the main activity to start Google Play sign-in.
	 */
	static class GoogleLoginTask implements Runnable {
		@Override
		public void run() {
			BxAds._mainActivityGoogleServices.googleServicesSignIn();
		}
	}
}
