/*
 * Robolectric tests that build BxActivity and check it through shadows and logs: player calls,
 * AdMob results, Unity messages and scores are compared as logged strings, and screens, alarms and
 * notifications are read from shadows. BxAds keeps static state across activities, so @Before
 * clears the exit flags, and start builds a fresh activity, optionally installing the Play
 * services package, then idles the main looper.
 */
package com.galvenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BxActivityTest {
	@Before
	public void resetExitFlags() {
		// The flags are static and outlive each activity; a 1 in _adShowingOnExit left by one test
		// would keep the next from marking any exit ad.
		BxAds._adShowingOnExit = BxAds._admobOnExit = BxAds._heyzapOnExit = 0;
	}

	private static BxActivity start(boolean servicesInstalled) {
		if (servicesInstalled)
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.google.android.gms");
		BxActivity activity = Robolectric.buildActivity(BxActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** Signed out: opens once on sign-in; signed in: at once. */
	private static void opensAfterSignInThenAtOnce(BxActivity activity, Runnable show, int requestCode, String id) {
		show.run();
		activity.onSignInSucceeded();
		show.run();
		// Each of the two started screens must carry the request code and the leaderboardId extra;
		// screens without that extra give null, matching the null passed in.
		for (int i = 0; i < 2; i++) {
			IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(requestCode, screen.requestCode);
			assertEquals(id, screen.intent.getStringExtra("leaderboardId"));
		}
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void startShowsPlayerAndForwardsLifecycle() {
		ActivityController<BxActivity> controller = Robolectric.buildActivity(BxActivity.class).setup();
		BxActivity activity = controller.get();
		// The player view must be the content frame's first child, so views added later draw over
		// it.
		assertSame(activity.mUnityPlayer, activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0));
		controller.windowFocusChanged(true);
		Configuration portrait = new Configuration(activity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(portrait);
		// ACTION_MULTIPLE with repeat count 2 reaches onKeyMultiple; KEYCODE_A is 29, hence
		// onKeyMultiple 29 2.
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2));
		controller.pause().stop().destroy();
		// Must match in order, with pause and quit coming from teardown; configurationChanged 1 is
		// ORIENTATION_PORTRAIT.
		assertEquals(List.of("init 1 false", "resume", "windowFocusChanged true", "configurationChanged 1",
				"onKeyMultiple 29 2", "pause", "quit"), logs("UnityPlayer"));
	}

	@Test
	public void signInOnlyWhereServicesCanBeUsed() {
		BxActivity activity = start(false);
		activity.googleServicesSignIn();
		assertFalse(activity.isGoogleServicesSignedIn());
		activity = start(true);
		activity.googleServicesSignIn();
		assertTrue(activity.isGoogleServicesSignedIn());
	}

	@Test
	public void leaderboardOpensAfterSignInThenAtOnce() {
		BxActivity activity = start(true);
		opensAfterSignInThenAtOnce(activity, () -> activity.googleServicesShowLeaderboard("board"), 22222, "board");
	}

	@Test
	public void allLeaderboardsOpenAfterSignInThenAtOnce() {
		BxActivity activity = start(true);
		opensAfterSignInThenAtOnce(activity, activity::googleServicesShowLeaderboards, 33333, null);
	}

	@Test
	public void achievementsOpenAfterSignInThenAtOnce() {
		BxActivity activity = start(true);
		opensAfterSignInThenAtOnce(activity, activity::googleServicesShowAchievements, 11111, null);
	}

	@Test
	public void signInFailureDropsParkedRequests() {
		BxActivity activity = start(false);
		activity.googleServicesShowLeaderboard("board");
		activity.googleServicesShowAchievements();
		// The failure must drop both parked requests, so the later success opens nothing.
		activity.onSignInFailed();
		activity.onSignInSucceeded();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void scoreSentOnlyWhileSignedIn() {
		BxActivity activity = start(true);
		// The score of 5 is sent while signed out and must be dropped rather than queued, so only
		// 7 is logged.
		activity.googleServicesSubmitScore("board", 5);
		activity.googleServicesSignIn();
		activity.googleServicesSubmitScore("board", 7);
		assertEquals(List.of("submitScore board 7"), logs("Games"));
	}

	@Test
	public void plusOneHiddenUntilShown() {
		BxActivity activity = start(true);
		View button = activity._mPlusOneMediumButton;
		assertEquals("https://market.android.com/details?id=com.galvenor", button.getTag());
		assertEquals(View.INVISIBLE, button.getVisibility());
		activity.googleServicesShowPlusOne();
		assertEquals(View.VISIBLE, button.getVisibility());
		activity.googleServicesHidePlusOne();
		assertEquals(View.INVISIBLE, button.getVisibility());
	}

	@Test
	public void bannerLoadsHiddenOverPlayerUntilShown() {
		BxActivity activity = start(true);
		assertSame(activity.findViewById(android.R.id.content), BxAds._admobBanner.getParent().getParent());
		// Only the banner's load logs here; a failed interstitial load would add an INTESTITIAL
		// line.
		assertEquals(List.of("onAdLoaded "), logs("ADMOB"));
		assertEquals(View.GONE, BxAds._admobBanner.getVisibility());
		BxAds.ShowBanner(true);
		assertEquals(View.VISIBLE, BxAds._admobBanner.getVisibility());
		BxAds.ShowBanner(false);
		assertEquals(View.GONE, BxAds._admobBanner.getVisibility());
	}

	@Test
	public void exitInterstitialShowsAdMobThenHeyzapThenNothing() {
		// Signing in first makes the closes skip the delayed sign-in; call one shows AdMob
		// (Showed), call two Heyzap (Showed, Hide), call three finds both flags 0.
		start(true).googleServicesSignIn();
		String showed = "BxAds.OnInterstitialSuccesfullyShowed()";
		BxAds.ShowInterstitialOnExit();
		BxAds.ShowInterstitialOnExit();
		BxAds.ShowInterstitialOnExit();
		assertEquals(List.of(showed, showed, "BxAds.OnInterstitialHide()"), logs("UnitySendMessage"));
	}

	@Test
	public void adAvailableWhileExitAdShowsIsNotMarkedForExit() {
		// Set before creation, so both ads load yet neither listener marks an exit ad, while the
		// availability flag is still set.
		BxAds._adShowingOnExit = 1;
		start(true);
		assertEquals(1, BxAds._isAdMobInterstitialAvailable);
		assertEquals(0, BxAds._admobOnExit + BxAds._heyzapOnExit);
	}

	@Test
	public void signInAfterExitAdCloses() throws InterruptedException {
		BxActivity activity = start(true);
		BxAds.ShowInterstitialOnExit();
		// The close starts a one-second Timer on another thread; up to 100 rounds of 50 ms, about
		// 5 s, each idling the looper, let its UI-thread sign-in run.
		for (int i = 0; i < 100 && !activity.isGoogleServicesSignedIn(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isGoogleServicesSignedIn());
	}

	@Test
	public void firstStartEarnsNothingAndSetsReminder() throws Exception {
		long before = System.currentTimeMillis();
		BxActivity activity = start(true);
		assertEquals(0, BxAds.NotificationReward_GetRewardAmount());
		ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// Expects the reminder 72 h ahead: 72 × 3600000 = 259200000 ms after before, within 60000
		// ms.
		assertEquals(72 * 3600000L, alarm.getTriggerAtMs() - before, 60000);
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Train your driving skills!", notification.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void rewardFollowsTimeSincePreviousStart() {
		// With the 72-hour period, 100 h falls in the first tier, 150 h the second, 300 h the
		// third, 10 h none.
		long[] hoursAway = {100, 150, 300, 10};
		int[] rewards = {100, 50, 0, 0};
		for (int i = 0; i < rewards.length; i++) {
			RuntimeEnvironment.getApplication().getSharedPreferences("BxAds", 0).edit()
					.putLong("lastStart", System.currentTimeMillis() - hoursAway[i] * 3600000L).commit();
			start(true);
			assertEquals(rewards[i], BxAds.NotificationReward_GetRewardAmount());
		}
	}

	@Test
	@Config(qualifiers = "fr")
	public void languageFollowsConfiguration() {
		start(true);
		assertEquals("fr", BxLanguage._language);
	}

	@Test
	public void bxValuesFromResourcesElseDefault() {
		start(true);
		// admobBannerId is defined in the app resources and unknownValue is not, so getIdentifier
		// gives 0 and the default comes back.
		assertEquals("admob-banner-placeholder", BxAds.getBXvalues("admobBannerId", "default"));
		assertEquals("default", BxAds.getBXvalues("unknownValue", "default"));
	}
}
