/*
 * Writes all 19 statistics into the shared preferences before launch, opens the statistics screen
 * from the menu and checks that each label and its formatted value share a row, in table order. It
 * then drags the list to check that it scrolls by the drag distance, stops at its end and returns
 * to the top. Results of game.find are read as x at index 0 and y at index 1.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.StatisticsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 19 stored statistics, formatted, in a list that scrolls by dragging. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/**
	 * Each row holds the preference key, the stored int, the label and the expected text. For
	 * example, 3725 s becomes 01:02:05 and 1234567 becomes 1,234,567. Games played (1042) is
	 * expected ungrouped while 1200 and 2500 are grouped, so the format differs per row.
	 */
	private static final Object[][] STATS = {
			{ SharedPreferencesManager.statHighScore, 1234567, "High Score", "1,234,567" },
			{ SharedPreferencesManager.statNumberOfGamesPlayed, 1042, "Total games played", "1042" },
			{ SharedPreferencesManager.statTotalTimePlayedSec, 3725, "Total time played", "01:02:05" },
			{ SharedPreferencesManager.statLongestSingleGamePlayedTimeSec, 754, "Longest game", "00:12:34" },
			{ SharedPreferencesManager.statLongestSingleBallPlayedTimeSec, 83, "Longest play with one ball", "00:01:23" },
			{ SharedPreferencesManager.statMaxPctPowerReached, 87, "Max power meter reached", "87%" },
			{ SharedPreferencesManager.statNumberOfMultiballs, 2500, "Total number of multiballs", "2,500" },
			{ SharedPreferencesManager.statNumberOfExtraBalls, 12, "Total number of extra balls", "12" },
			{ SharedPreferencesManager.statMaxMultiplierReached, 4, "Max multiplier bonus reached", "4x" },
			{ SharedPreferencesManager.statMaxTotalMultiplier, 40, "Max total multiplier reached", "40x" },
			{ SharedPreferencesManager.statNumberAllTargetsDown, 31, "Total all targets down", "31" },
			{ SharedPreferencesManager.statNumberOfTimesSpelledChocolate, 3, "Spelled out CHOCOLATE", "3" },
			{ SharedPreferencesManager.statNumberOfBumperHit, 10500, "Total bumper hit", "10,500" },
			{ SharedPreferencesManager.statNumberOfSlingshotHit, 8800, "Total slingshot hit", "8,800" },
			{ SharedPreferencesManager.statNumberOfTopHoleHit, 77, "Total top hole hit", "77" },
			{ SharedPreferencesManager.statNumberOfPowerMeterActivation, 1200, "Total number of power meter activations", "1,200" },
			{ SharedPreferencesManager.statNumberOfSpecialMultiplier, 5, "Total number of special multiplier", "5" },
			{ SharedPreferencesManager.statNumberOfPinballBumps, 640, "Total number of pinball nudges", "640" },
			{ SharedPreferencesManager.statNumberOfTilt, 9, "Total number of tilts", "9" } };

	@Test
	public void theStoredStatisticsAreListedAndScroll() {
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(SharedPreferencesManager.sharedPrefsName, Context.MODE_PRIVATE).edit();
		for (Object[] stat : STATS) {
			prefs.putInt((String) stat[0], (Integer) stat[1]);
		}
		// Committed before Game.launch, so the values are already stored when the game starts.
		prefs.commit();
		Game game = Game.launch();
		game.toMenu();
		game.tapText("STATISTICS");
		assertTrue(game.scene() instanceof StatisticsScene);

		// Each value on its name's row, rows 55 scene units (77 px) apart.
		float top = game.find("High Score")[1];
		for (int i = 0; i < STATS.length; i++) {
			float[] name = game.find((String) STATS[i][2]);
			float[] value = game.find((String) STATS[i][3]);
			assertTrue(game.shows(), name != null && value != null);
			// Row i is expected i × 55 × 1.40625 = i × 77.34 px below the first row, within 1 px.
			// The last row (i = 18) is about 1392 px down.
			assertEquals((String) STATS[i][2], top + i * 55 * 1.40625f, name[1], 1);
			assertEquals((String) STATS[i][3], name[1], value[1], 1);
			// The value sits to the right of its label.
			assertTrue(name[0] < value[0]);
		}

		// The list (19 x 55 units) is taller than the screen: the last row starts below it and a
		// drag up brings it in.
		assertTrue(game.find("Total number of tilts")[1] > game.height());
		game.swipe(360, 1000, 360, 600);
		assertTrue(game.shows(), game.find("Total number of tilts")[1] < game.height() - 100);
		// A 400 px upward drag moves the list by the same 400 px, within 2 px.
		assertEquals(top - 400, game.find("High Score")[1], 2);
		// It stops at its end, and a drag down goes back to the top.
		game.swipe(360, 1000, 360, 400);
		float end = game.find("High Score")[1];
		// Together the drags total 1000 px, yet the list moved less than that, so it stopped at
		// its end.
		assertTrue(end > top - 1000);
		game.swipe(360, 1000, 360, 600);
		// Once at the end, a further upward drag leaves it in place.
		assertEquals(end, game.find("High Score")[1], 1);
		game.swipe(360, 300, 360, 1200);
		// A 900 px downward drag brings the first row back exactly to its start and no further.
		assertEquals(top, game.find("High Score")[1], 1);
	}
}
