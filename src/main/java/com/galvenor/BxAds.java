package com.galvenor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;

/**
 * Ads, reports to the game and the notification reward; each task or listener is a class BxAds$N.
 */
public class BxAds {
	public static Activity _mainActivity;
	public static IGooglePlayServices _mainActivityGoogleServices;

	/** 1 once an exit ad was asked for; the next two are 1 while that ad is ready for exit. */
	public static int _adShowingOnExit = 0;
	public static int _heyzapOnExit = 0;
	public static int _admobOnExit = 0;
	public static int _isAdMobInterstitialAvailable = 0;

	static AdView _admobBanner;
	static InterstitialAd _admobInterstitial;
	private static int _notificationRewardAmount = 0;

	public static void OnCreate(Activity activity, UnityPlayer player) {
		_mainActivity = activity;
		_mainActivityGoogleServices = (IGooglePlayServices) activity;

		activity.runOnUiThread(new BxAds$4(getBXvalues("heyzapPublisherId", "")));
		_admobBanner = new AdView(activity);
		activity.runOnUiThread(new BxAds$6(_admobBanner, getBXvalues("admobBannerId", ""), RelativeLayout.ALIGN_PARENT_BOTTOM));
		_admobInterstitial = new InterstitialAd(activity);
		activity.runOnUiThread(new BxAds$9(_admobInterstitial, getBXvalues("admobInterstitialId", "")));
	}

	public static String GetPackageName() {
		return _mainActivity.getPackageName();
	}

	/** The app's string resource of that name, else the default. */
	public static String getBXvalues(String name, String defaultValue) {
		int id = _mainActivity.getResources().getIdentifier(name, "string", _mainActivity.getPackageName());
		return id == 0 ? defaultValue : _mainActivity.getString(id);
	}

	public static void ShowBanner(boolean show) {
		_mainActivity.runOnUiThread(new BxAds$10(show));
	}

	public static void ShowInterstitialOnExit() {
		_mainActivity.runOnUiThread(new BxAds$11());
	}

	public static void OnInterstitialHide() {
		UnityPlayer.UnitySendMessage("BxAds", "OnInterstitialHide", "");
	}

	public static void OnInterstitialSuccesfullyShowed() {
		UnityPlayer.UnitySendMessage("BxAds", "OnInterstitialSuccesfullyShowed", "");
	}

	/** Unless signed in, tries Google Play sign-in once, a moment later. */
	public static void GooglePlayServicesLogin() {
		if (_mainActivityGoogleServices.isGoogleServicesSignedIn())
			return;
		Timer timer = new Timer();
		timer.schedule(new BxAds$27(timer), 1000);
	}

	/** This start's reward from the time since the previous one; the reminder fires hours from now. */
	public static void NotificationReward_Init(String text, int hours, int reward1, int reward2, int reward3) {
		SharedPreferences prefs = _mainActivity.getSharedPreferences("BxAds", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		long previous = prefs.getLong("lastStart", 0);
		long period = hours * 3600000L;
		long away = now - previous;
		if (previous == 0 || away < period)
			_notificationRewardAmount = 0;
		else if (away < 2 * period)
			_notificationRewardAmount = reward1;
		else if (away < 3 * period)
			_notificationRewardAmount = reward2;
		else
			_notificationRewardAmount = reward3;
		prefs.edit().putLong("lastStart", now).apply();

		Intent intent = new Intent(_mainActivity, BxNotificationReceiver.class).putExtra("text", text);
		PendingIntent pending = PendingIntent.getBroadcast(_mainActivity, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = (AlarmManager) _mainActivity.getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC_WAKEUP, now + period, pending);
	}

	public static int NotificationReward_GetRewardAmount() {
		return _notificationRewardAmount;
	}
}
