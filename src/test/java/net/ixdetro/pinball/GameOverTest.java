/*
 * Ends a game that is the 30th played, with the last interstitial set over five minutes back. It
 * then checks the GAME OVER texts, the stored stats, the leaderboard post, one addicted increment,
 * exactly one opened interstitial, the PNG screenshot on external storage, and that back leaves
 * the dialog open.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.games.Games;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.EndGameDialogScene;
import net.ixdetro.pinball.Scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** After the last ball the game stores its stats and shows GAME OVER. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	@Test
	public void theLastBallStoresTheStatsCapturesTheScreenAndShowsGameOver() throws IOException {
		Game game = Game.launch();
		game.toMenu();
		game.activity.getGameHelper().beginUserInitiatedSignIn();
		// This game is the 30th: a multiple of 3 (interstitial) and of 10 (addicted).
		SharedPreferencesManager.writeIntToSharedPreferences(SharedPreferencesManager.statNumberOfGamesPlayed, 29);
		// A one-element array lets the anonymous listener count, since captured locals must be
		// effectively final.
		final int[] adsOpened = { 0 };
		PinballActivity.interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				adsOpened[0]++;
			}
		});
		game.play();
		game.hold(360, 1200, 1);
		final GameScene scene = (GameScene) game.scene();
		game.step(2);
		// Waits up to 10 for a non-zero score and a finished reset, so points is settled before it
		// is read.
		assertTrue(game.stepUntil(() -> !game.shows("000,000,000") && !scene.isResetRunning(), 10));
		final int points = scene.getCurrentGameStat().getnPoints();
		// More than 5 minutes since the last interstitial.
		ResourceManager.getRuntimeStatus().setMillis(System.currentTimeMillis() - 301000);

		game.endGame();
		assertTrue(game.shows("GAME OVER") && game.shows("NEW HIGH SCORE"));
		assertTrue(game.shows("Your score:") && game.shows(Utils.formatNumberWithoutZeros(points)));
		assertTrue(game.shows("Play time:") && game.shows(Utils.formatHHMMSS(SharedPreferencesManager.getTotalTimePlayedSec())));
		assertTrue(SharedPreferencesManager.getTotalTimePlayedSec() > 0);
		// Stored high score and leaderboard best must both equal this game's points.
		assertEquals(points, SharedPreferencesManager.getHighScore());
		assertEquals(30, SharedPreferencesManager.getNumberOfGamesPlayed());
		// Long.valueOf is needed because bestScores holds Long values; an Integer would never
		// equal them.
		assertEquals(Long.valueOf(points), Games.Leaderboards.bestScores.get(game.activity.getString(R.string.leaderboard_highscore)));
		// 29 stored plus this game gives 30, a multiple of 10, so exactly one increment of 1.
		assertEquals(Integer.valueOf(1), Games.Achievements.increments.get(game.activity.getString(R.string.achievement_addicted)));
		// 30 is a multiple of 3 and the last ad was 301 s ago, so exactly one interstitial opens.
		assertEquals(1, adsOpened[0]);

		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(new File(game.activity.getExternalFilesDir(null), "ChocolatePinball_Share.png"))) {
			// A single read; a short read leaves zero bytes and fails the check below.
			in.read(head);
		}
		// 0x89 followed by P, N, G begins the standard PNG signature, so the file is a real PNG
		// image.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);

		game.back();
		assertTrue("back closed GAME OVER", game.dialog() instanceof EndGameDialogScene);
	}
}
