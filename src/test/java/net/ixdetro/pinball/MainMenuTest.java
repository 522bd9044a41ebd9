package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.HelpScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;
import net.ixdetro.pinball.Scenes.SettingsScene;
import net.ixdetro.pinball.Scenes.StatisticsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Every button and icon of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	// The icon row of MainMenuScene: scene x + half of the 67.833 icon, y of the row centre, times
	// 720 / 512 (the camera is at the top of the scene).
	private static final float ICON_Y = (275.5f + 300 + 33.9f) * 1.40625f;
	/**
	 * These are scene x values about 72.8 apart, scaled to the screen. For example, 219.6 *
	 * 1.40625 = 308.8.
	 */
	private static final float FACEBOOK_X = 219.6f * 1.40625f;
	private static final float GOOGLE_PLUS_X = 292.4f * 1.40625f;
	private static final float RATE_X = 365.3f * 1.40625f;
	private static final float SHARE_X = 438.1f * 1.40625f;

	private Game game;

	/**
	 * One tenth of a second lets the tap start its intent. Exactly one must start, and all started
	 * intents are listed on failure.
	 */
	private Intent onlyStarted() {
		game.step(0.1f);
		List<Intent> started = game.started();
		assertEquals(started.toString(), 1, started.size());
		return started.get(0);
	}

	/** The header's BACK (tapped by place: on help's image pages the harness sees the header as covered). */
	private void backToMenu() {
		// (101, 49) is the header BACK on the 720-wide screen.
		game.tap(101, 49);
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);
		game.step(0.3f);
	}

	/**
	 * Signed out, the button asks for sign-in first and starts nothing. NOT NOW closes the
	 * question.
	 */
	private void signInAsked(String pButton) {
		game.tapText(pButton);
		game.step(0.5f);
		assertTrue(game.shows(), game.shows("SIGN IN WITH GOOGLE+"));
		assertTrue(game.started().isEmpty());
		game.tapText("NOT NOW");
		game.step(0.5f);
		assertNull(game.shows(), game.dialog());
	}

	@Test
	public void eachButtonOfTheMenuDoesItsJob() {
		game = Game.launch();
		game.toMenu();
		// The button rows are checked by screen y, within 2.
		assertEquals(436, game.find("PLAY GAME")[1], 2);
		assertEquals(753, game.find("STATISTICS")[1], 2);

		// The first PLAY GAME shows the tutorial.
		game.tapText("PLAY GAME");
		assertTrue(game.scene() instanceof HelpScene);
		assertTrue(game.shows("TUTORIAL"));
		backToMenu();

		signInAsked("ACHIEVEMENTS");
		signInAsked("LEADERBOARD");

		game.tapText("STATISTICS");
		assertTrue(game.scene() instanceof StatisticsScene);
		backToMenu();
		game.tapText("SETTINGS");
		assertTrue(game.scene() instanceof SettingsScene);
		backToMenu();

		game.tapText("MORE GAMES");
		Intent more = onlyStarted();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString(), more.getDataString().startsWith("market://search?q=pub:"));

		game.tap(SHARE_X, ICON_Y);
		Intent share = onlyStarted();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertEquals("text/plain", text.getType());

		game.tap(FACEBOOK_X, ICON_Y);
		assertTrue(onlyStarted().getDataString().startsWith("http://facebook.com/"));

		game.tap(GOOGLE_PLUS_X, ICON_Y);
		Intent plus = onlyStarted();
		assertEquals("com.google.android.apps.plus", plus.getComponent().getPackageName());
		assertTrue(plus.getStringExtra("customAppUri").endsWith("/posts"));

		// Rated is stored at the moment the rate icon is tapped.
		assertFalse(SharedPreferencesManager.hasRatedApp());
		game.tap(RATE_X, ICON_Y);
		assertEquals("market://details?id=net.ixdetro.pinball", onlyStarted().getDataString());
		assertTrue(SharedPreferencesManager.hasRatedApp());

		// HELP loads the help textures in place of the game's.
		game.tapText("HELP");
		game.step(0.1f);
		assertTrue(game.shows(), game.scene() instanceof HelpScene);
		assertTrue(game.shows(), game.shows("CONTROLS : PLUNGER"));
		assertFalse(ResourceManager.gameTexturesLoaded);
		backToMenu();

		// Once the tutorial was seen, PLAY GAME loads the game textures and starts the game.
		game.play();
		assertTrue(ResourceManager.gameTexturesLoaded);
	}
}
