package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Progress made while signed out (a tilt) is kept locally and sent, then cleared, at the next
 * sign-in, with the unlocks derived from the stored statistics and the high score posted.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementSyncTest {

	@Test
	public void offlineProgressIsSentAfterSignIn() throws Exception {
		Game game = Game.launch();
		game.toMenu();
		// 30,000,000 is above the apprentice threshold of 10,000,000 and below the king threshold
		// of 40,000,000.
		SharedPreferencesManager.setHighScore(30000000);
		game.play();
		game.launchBall();
		// five nudges within 5 s tilt the table (nudges are at least 100 ms apart, in real time)
		for (int i = 0; i < 5; i++) {
			// Real sleep, because the 100 ms spacing between nudges is measured in real time; 150
			// ms clears it.
			Thread.sleep(150);
			game.down(0, 150, 200);
			game.step(0.02f);
			game.up(0, 150, 200);
			game.step(0.02f);
		}
		int tilt = R.string.achievement_tilt_me_one_more_time;
		String tiltId = game.activity.getString(tilt);
		assertEquals(1, SharedPreferencesManager.getLocalIncrementalAchievement(tilt));
		// While signed out, the tilt is only counted locally; nothing is sent.
		assertTrue(Games.Achievements.increments.isEmpty());

		game.endGame();
		game.tapText("MENU");
		assertTrue(game.stepUntil(() -> game.scene() instanceof MainMenuScene, 10));

		game.tapText("ACHIEVEMENTS");
		game.tapText("SIGN IN");
		// The stored count is sent at sign-in.
		assertEquals(Integer.valueOf(1), Games.Achievements.increments.get(tiltId));
		// The local count is cleared once it has been sent.
		assertEquals(0, SharedPreferencesManager.getLocalIncrementalAchievement(tilt));
		assertTrue(Games.Achievements.unlocked.contains(game.activity.getString(R.string.achievement_score_apprentice)));
		assertFalse(Games.Achievements.unlocked.contains(game.activity.getString(R.string.achievement_score_king)));
		// The leaderboard gets the stored high score.
		assertEquals(Long.valueOf(30000000), Games.Leaderboards.bestScores.get(game.activity.getString(R.string.leaderboard_highscore)));

		// signed out and in again from the settings: 40,000,000 unlocks score_king on sync
		game.tapText("SETTINGS");
		game.tapText("SIGN OUT");
		game.tapText("YES");
		SharedPreferencesManager.setHighScore(40000000);
		game.tapText("SIGN IN WITH GOOGLE PLUS");
		assertTrue(Games.Achievements.unlocked.contains(game.activity.getString(R.string.achievement_score_king)));
		// Still 1: the cleared local count is not sent again at the second sign-in.
		assertEquals(Integer.valueOf(1), Games.Achievements.increments.get(tiltId));
	}
}
