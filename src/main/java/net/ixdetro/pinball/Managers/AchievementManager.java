package net.ixdetro.pinball.Managers;

import com.google.android.gms.games.Games;

import net.ixdetro.pinball.R;

public class AchievementManager {

	private static final AchievementManager INSTANCE = new AchievementManager();
	
	/**
	 * Achievements listed here are the ones whose offline progress is kept locally and replayed by
	 * syncIncrementalAchievements. the_day_of_chocolate is listed here but checkAchievement treats
	 * it as an unlock, so nothing is stored for it there.
	 */
	private int[] incrementalAchievements = {
			
			R.string.achievement_addicted,
			R.string.achievement_the_day_of_chocolate,
			R.string.achievement_tilt_me_one_more_time,
			R.string.achievement_chocolate_master,
			R.string.achievement_ball_flood,
			R.string.achievement_give_me_another_one,
			R.string.achievement_speed_up,
			R.string.achievement_slingshot_lover,
			R.string.achievement_bump_and_jump,
			R.string.achievement_over_the_top};
	
	public static AchievementManager getInstance() {
		return INSTANCE;
	}
	
	
	/**
	 * Submits current score to the leaderboard.
	 * @param score
	 */
	public void postScore(final int score) {
		// Every Play Games call is posted to the UI thread and only sent when signed in. A score
		// posted while signed out is dropped, and syncNormalAchievements later posts the stored
		// high score instead.
		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        if (ResourceManager.getActivity().getGameHelper().isSignedIn()) {
		        	Games.Leaderboards.submitScore(ResourceManager.getActivity().getGameHelper().getApiClient(), 
		        			ResourceManager.getActivity().getString(R.string.leaderboard_highscore), 
		        			score);
		        }
			}
		});
	}
	
	/**
	 * unlocks the selected achievement
	 * @param res_id the value from the R.string.achievement_[achievement] resource
	 */
	private void unlockAchievement(final int res_id) {
		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        // Unlocks made while signed out are not stored. They are recovered by
		        // syncNormalAchievements from the saved statistics.
		        if (ResourceManager.getActivity().getGameHelper().isSignedIn()) {
		        	Games.Achievements.unlock(ResourceManager.getActivity().getGameHelper().getApiClient(), 
		        			ResourceManager.getActivity().getString(res_id));
		        }
			}
		});
    }
	
	/**
	 * This will increment the achievement on the game servers by the given value
	 * @param res_id achievement ID
	 * @param value the value to increase
	 */
	private void incrementAchievement(final int res_id, final int value) {
		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        // This check runs on the UI thread, so sign-in state is read when the runnable
		        // executes, not when the increment was requested.
		        if (ResourceManager.getActivity().getGameHelper().isSignedIn()) {
		        	Games.Achievements.increment(ResourceManager.getActivity().getGameHelper().getApiClient(), 
		        			ResourceManager.getActivity().getString(res_id), value);
		        } else {
		        	// store it in shared preferences
		        	SharedPreferencesManager.incrementLocalIncrementAchievemetn(res_id, value);
		        }
			}
		});
	}
	
	/**
	 * check and submits achievement if all conditions have been met. NOTE the achievements that require
	 * incrementing event (for eg achievement_addicted) use the value as increment value.
	 * @param res_id achievement ID
	 * @param value save prefs value
	 */
	public void checkAchievement(int res_id, int value) {
		
		// For unlock cases, value is the statistic to compare against a threshold. For incremental
		// cases, value is the amount to add. Ids not listed here are ignored.
		switch (res_id) {
		// unlocks
		case R.string.achievement_score_rookie:
			if(value >= 3000000) unlockAchievement(res_id);
			break;
		case R.string.achievement_score_apprentice:
			if(value >= 10000000) unlockAchievement(res_id);
			break;
		case R.string.achievement_score_king:
			if(value >= 40000000) unlockAchievement(res_id);
			break;
		case R.string.achievement_full_power:
			// Exact equality is required here, so values above 100, 40 or 4 never unlock these
			// achievements.
			if(value == 100) unlockAchievement(res_id);
			break;
		case R.string.achievement_double_bonus:
			if(value == 40) unlockAchievement(res_id);
			break;
		case R.string.achievement_big_bonus:
			if(value == 4) unlockAchievement(res_id);
			break;
		case R.string.achievement_all_letters_down:
			unlockAchievement(res_id);	// no checking needed, just unlock it when done
			break;
		case R.string.achievement_five_minute_break:
			if (value >= 300) unlockAchievement(res_id);
			break;
		case R.string.achievement_special_bonus:
			unlockAchievement(res_id);	// no checking needed, just unlock it when done
			break;
		case R.string.achievement_multiball:
			unlockAchievement(res_id);	// no checking needed, just unlock it when done
			break;
		case R.string.achievement_extra_ball:
			unlockAchievement(res_id);	// no checking needed, just unlock it when done
			break;
		case R.string.achievement_the_day_of_chocolate:
			// 86400 seconds is 24 hours of play time.
			if (value >= 86400) unlockAchievement(res_id);
			break;
		
		// incrementals
		case R.string.achievement_addicted:
		case R.string.achievement_tilt_me_one_more_time:
		case R.string.achievement_chocolate_master:
		case R.string.achievement_ball_flood:
		case R.string.achievement_give_me_another_one:
		case R.string.achievement_speed_up:
		case R.string.achievement_slingshot_lover:
		case R.string.achievement_bump_and_jump:
		case R.string.achievement_over_the_top:
			// Passing zero or a negative value still posts the increment or stores it locally.
			incrementAchievement(res_id, value);
			break;
		case R.string.achievement_share_the_score:
			unlockAchievement(res_id);	// no checking needed, just unlock it when done
			break;
		}
		
	}
	
	
	
	/**
	 * call this method once a user gets logged onto google play, to sync achievements that were done while the user was
	 * offline in connection to local preference storage.
	 */
	public void syncIncrementalAchievements() {
		// syncing incremental achievements
		for (int i = 0; i < incrementalAchievements.length; i++) {
			final int rid = incrementalAchievements[i];
			// Only positive local counts are sent. The stored count is reset right after the
			// increment is posted, before that runnable has run. If the user is still signed out
			// when it runs, the count is stored locally again.
			if (SharedPreferencesManager.getLocalIncrementalAchievement(rid) > 0) {
				// increment the achievement
				incrementAchievement(rid, SharedPreferencesManager.getLocalIncrementalAchievement(rid));
				// reset local achievement
				SharedPreferencesManager.resetIncrementalLocalAchievement(rid);
			}
		}	
	}
	
	/**
	 * call this method once a user gets logged onto google play, to sync achievements that were done while the user was
	 * offline in connection to local preference storage.
	 */
	public void syncNormalAchievements() {
		if (SharedPreferencesManager.getNumberOfTimesSpelledChocolate() > 0) {
			unlockAchievement(R.string.achievement_all_letters_down);
		}
		// These equality checks must match the ones in checkAchievement, so the same statistic
		// unlocks the same achievement online and offline.
		if (SharedPreferencesManager.getMaxMultiplierReached() == 4) {
			unlockAchievement(R.string.achievement_big_bonus);
		}
		if (SharedPreferencesManager.getNumberOfSpecialMultiplier() > 0) {
			unlockAchievement(R.string.achievement_special_bonus);
		}
		if (SharedPreferencesManager.getNumberOfMultiballs() > 0) {
			unlockAchievement(R.string.achievement_multiball);
		}
		if(SharedPreferencesManager.getNumberOfMultiballs() > 0) {
			unlockAchievement(R.string.achievement_multiball);
		}
		if (SharedPreferencesManager.getNumberOfExtraBalls() > 0) {
			unlockAchievement(R.string.achievement_extra_ball);
		}
		if (SharedPreferencesManager.getMaxTotalMultiplierReached() == 40) {
			unlockAchievement(R.string.achievement_double_bonus);
		}
		if (SharedPreferencesManager.getMaxPctPowerReached() == 100) {
			unlockAchievement(R.string.achievement_full_power);
		}
		if (SharedPreferencesManager.getLongestBallTimeSec() >= 300) {
			unlockAchievement(R.string.achievement_five_minute_break);
		}
		if (SharedPreferencesManager.getHighScore() >= 3000000) {
			unlockAchievement(R.string.achievement_score_rookie);
		}
		if (SharedPreferencesManager.getHighScore() >= 10000000) {
			unlockAchievement(R.string.achievement_score_apprentice);
		}
		if (SharedPreferencesManager.getHighScore() >= 40000000) {
			unlockAchievement(R.string.achievement_score_king);
		}
		if (SharedPreferencesManager.getTotalTimePlayedSec() >= 86400) {
			unlockAchievement(R.string.achievement_the_day_of_chocolate);
		}
		if (SharedPreferencesManager.hasSharedScore()) {
			unlockAchievement(R.string.achievement_share_the_score);
		}
		
		
		// The stored high score is posted on every sync, so the leaderboard catches up on scores
		// made while offline.
		if (SharedPreferencesManager.getHighScore() > 0) {
			postScore(SharedPreferencesManager.getHighScore());
		}
		
	}
	
	
	
}
