// Stand-in for the Play Games APIs: the screens' intents and a logged score. Reaches no service.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	public static class Leaderboards {
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("games.SHOW_LEADERBOARDS");
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Only logs, unlike Play Games, which submits the score to the leaderboard.
			Log.i("Games", "submitScore " + leaderboardId + " " + score);
		}
	}

	public static class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("games.SHOW_ACHIEVEMENTS");
		}
	}
}
