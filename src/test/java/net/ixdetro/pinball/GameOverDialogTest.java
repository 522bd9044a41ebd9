/*
 * Ends one signed-in game and drives the GAME OVER dialog's buttons in turn: SHARE YOUR SCORE must
 * start a chooser around an image/png send whose stream is an existing file, a return counts as a
 * share only once enough time has passed, NEW GAME must build a different GameScene, and MENU must
 * reach the main menu. The elapsed time is faked without waiting by moving RuntimeStatus's private
 * click timestamp back through reflection while the game is paused.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.games.Games;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.EndGameDialogScene;
import net.ixdetro.pinball.Scenes.GameScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The GAME OVER dialog's SHARE YOUR SCORE, NEW GAME and MENU. */
@RunWith(RobolectricTestRunner.class)
public class GameOverDialogTest {

	@Test
	public void gameOverSharesTheScoreStartsANewGameOrGoesToTheMenu() throws Exception {
		Game game = Game.launch();
		game.toMenu();
		// Signing in before play lets the share achievement show up in Games.Achievements.unlocked
		// later.
		game.activity.getGameHelper().beginUserInitiatedSignIn();
		game.play();
		// Kept so NEW GAME can be shown to build a new scene instead of reusing this one.
		final GameScene first = (GameScene) game.scene();
		game.endGame();

		game.tapText("SHARE YOUR SCORE");
		List<Intent> started = game.started();
		assertEquals(1, started.size());
		assertEquals(Intent.ACTION_CHOOSER, started.get(0).getAction());
		// The chooser carries the actual send intent as its EXTRA_INTENT.
		Intent send = started.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream must point at a file already written, so the image exists before sharing
		// starts.
		assertTrue(new File(image.getPath()).isFile());

		// Back within 10 s: not counted as shared.
		game.pause();
		game.resume();
		game.step(0.1f);
		assertFalse(SharedPreferencesManager.hasSharedScore());
		assertTrue(game.dialog() instanceof EndGameDialogScene);

		// Back after 11 s, as RuntimeStatus measures it.
		game.tapText("SHARE YOUR SCORE");
		// Paused first, so the shifted timestamp is in place before resume measures the gap.
		game.pause();
		Field clicked = RuntimeStatus.class.getDeclaredField("clickedShareScoreMillis");
		clicked.setAccessible(true);
		// Moves the click 11000 ms into the past; clicked at T and resumed near T plus 0.1 s, the
		// gap read is about 11.1 s.
		clicked.setLong(ResourceManager.getRuntimeStatus(), clicked.getLong(ResourceManager.getRuntimeStatus()) - 11000);
		game.resume();
		game.step(0.1f);
		assertTrue(SharedPreferencesManager.hasSharedScore());
		assertTrue(Games.Achievements.unlocked.contains(game.activity.getString(R.string.achievement_share_the_score)));

		game.tapText("NEW GAME");
		game.step(1);
		assertTrue(game.scene() instanceof GameScene);
		assertNotSame(first, game.scene());
		assertNull(game.dialog());
		// The first argument is the failure message listing the shown texts; a fresh game shows 5x
		// and an all-zero score.
		assertTrue(game.shows(), game.shows("5x") && game.shows("000,000,000"));

		game.endGame();
		game.tapText("MENU");
		// stepUntil reports whether the main menu became the scene within a bound of 5.
		assertTrue(game.stepUntil(() -> game.scene() instanceof MainMenuScene, 5));
	}
}
