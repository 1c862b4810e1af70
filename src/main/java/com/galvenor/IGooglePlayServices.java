/*
 * BxAds casts the main activity to this interface and, for its delayed sign-in, calls only
 * isGoogleServicesSignedIn and then googleServicesSignIn.
 */
package com.galvenor;

/**
 * Play Games services that the game asks of the main activity.
 */
public interface IGooglePlayServices {
	void googleServicesShowLeaderboard(String id);

	void googleServicesShowLeaderboards();

	void googleServicesShowAchievements();

	void googleServicesSubmitScore(String id, long score);

	void googleServicesShowPlusOne();

	void googleServicesHidePlusOne();

	void googleServicesSignIn();

	boolean isGoogleServicesSignedIn();
}
