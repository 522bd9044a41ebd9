// Stand-in for Google Play services (served by no registry): Play Games calls are kept here for tests to read, nothing goes to a server.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	public static class Achievements {
		public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

		/** Achievement ids unlocked, in the order sent. */
		public final Set<String> unlocked = new LinkedHashSet<String>();
		/** Sum of the increments sent, per achievement id. */
		public final Map<String, Integer> increments = new HashMap<String, Integer>();

		public void unlock(final GoogleApiClient pApiClient, final String pId) {
			this.unlocked.add(pId);
		}

		public void increment(final GoogleApiClient pApiClient, final String pId, final int pSteps) {
			this.increments.merge(pId, pSteps, Integer::sum);
		}

		public Intent getAchievementsIntent(final GoogleApiClient pApiClient) {
			return new Intent(ACTION_VIEW_ACHIEVEMENTS);
		}
	}

	public static class Leaderboards {
		public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

		/** Best score sent, per leaderboard id. */
		public final Map<String, Long> bestScores = new HashMap<String, Long>();

		public void submitScore(final GoogleApiClient pApiClient, final String pLeaderboardId, final long pScore) {
			// Keeps the larger score here; a Play Games board may rank lower scores better.
			this.bestScores.merge(pLeaderboardId, pScore, Math::max);
		}

		public Intent getLeaderboardIntent(final GoogleApiClient pApiClient, final String pLeaderboardId) {
			return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
		}
	}
}
