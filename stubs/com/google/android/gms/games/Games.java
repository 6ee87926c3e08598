// Stand-in for Play Games services: keeps unlocked achievements and submitted scores in order.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Vector;

public final class Games {

	public static final Api API = new Api();
	public static final Vector<String> kept = new Vector<>();

	/**
	 * Ignores the client and only clears the shared account; real Play Games returns a
	 * PendingResult.
	 */
	public static void signOut(GoogleApiClient client) {
		GoogleApiClient.account = null;
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			kept.add("achievement " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			kept.add("score " + leaderboardId + " " + score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}
	}
}
