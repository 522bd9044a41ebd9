/*
 * Calls GameStat.save directly against an activity that is created but never started, then reads
 * back what SharedPreferencesManager and the Games leaderboard and achievement maps hold. The
 * cases cover replacing the high score only on a strictly higher score, counting each game,
 * posting the best score while signed in, a local addicted increment every tenth game while signed
 * out, and play time and counters summed or maximised over two saves.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** GameStat.save: what a finished game stores. */
@RunWith(RobolectricTestRunner.class)
public class GameStatTest {

	private PinballActivity activity;

	@Before
	public void createActivity() {
		// Its onCreate gives the managers their activity; the engine is never started.
		activity = Robolectric.buildActivity(PinballActivity.class).create().get();
	}

	/**
	 * Builds a stat from points and per-ball seconds, copying the varargs into a new mutable
	 * ArrayList. With no seconds given the list is empty.
	 */
	private static GameStat game(int pPoints, Integer... pBallSeconds) {
		GameStat stat = new GameStat();
		stat.setnPoints(pPoints);
		stat.setnSecondsBalls(new ArrayList<Integer>(List.of(pBallSeconds)));
		return stat;
	}

	@Test
	public void aBetterScoreIsTheNewHighScoreIsPostedAndTheGameCounted() {
		activity.getGameHelper().beginUserInitiatedSignIn();
		// Idles the main looper so work posted by sign-in runs before save.
		shadowOf(activity.getMainLooper()).idle();
		// bestScores is static and shared, so it is cleared to keep an earlier test's entry from
		// satisfying the check.
		Games.Leaderboards.bestScores.clear();
		SharedPreferencesManager.setHighScore(100);
		// 200 beats the stored 100, so this is a new high score.
		GameStat stat = game(200);
		stat.save(true);
		assertTrue(stat.isHighScore());
		assertEquals(200, SharedPreferencesManager.getHighScore());
		assertEquals(1, SharedPreferencesManager.getNumberOfGamesPlayed());
		assertEquals(Long.valueOf(200), Games.Leaderboards.bestScores.get(activity.getString(R.string.leaderboard_highscore)));
	}

	@Test
	public void aScoreNotAboveTheHighScoreIsNoHighScoreAndLeavesIt() {
		SharedPreferencesManager.setHighScore(200);
		// Equal to the stored 200, so not strictly higher, and the stored value stays.
		GameStat stat = game(200);
		stat.save(true);
		assertFalse(stat.isHighScore());
		assertEquals(200, SharedPreferencesManager.getHighScore());
	}

	@Test
	public void everyTenthGameCountsTowardsAddicted() {
		// Signed out: the increment is kept locally.
		SharedPreferencesManager.writeIntToSharedPreferences(SharedPreferencesManager.statNumberOfGamesPlayed, 9);
		game(1).save(true);
		assertEquals(1, SharedPreferencesManager.getLocalIncrementalAchievement(R.string.achievement_addicted));
		game(1).save(true);
		assertEquals(11, SharedPreferencesManager.getNumberOfGamesPlayed());
		assertEquals(1, SharedPreferencesManager.getLocalIncrementalAchievement(R.string.achievement_addicted));
	}

	@Test
	public void playTimeAndCountersAreSummedAndMaximaKeptAcrossGames() {
		// Ball seconds are 30 and 20 here and 40 below, so the total is 90, the longest game is 50
		// and the longest ball is 40. Power 60, multiplier 3 and total multiplier 20 are the
		// maxima kept.
		GameStat first = game(0, 30, 20);
		first.setPower(60);
		first.setMultiplier(3);
		first.setTotalMultiplier(20);
		counters(first);
		first.save(true);
		GameStat second = game(0, 40);
		second.setPower(50);
		second.setMultiplier(2);
		counters(second);
		second.save(true);

		assertEquals(90, SharedPreferencesManager.getTotalTimePlayedSec());
		assertEquals(50, SharedPreferencesManager.getLongestPlayTimeSec());
		assertEquals(40, SharedPreferencesManager.getLongestBallTimeSec());
		assertEquals(60, SharedPreferencesManager.getMaxPctPowerReached());
		assertEquals(3, SharedPreferencesManager.getMaxMultiplierReached());
		assertEquals(20, SharedPreferencesManager.getMaxTotalMultiplierReached());
		assertEquals(2, SharedPreferencesManager.getNumberAllTargetsDown());
		assertEquals(4, SharedPreferencesManager.getNumberOfBumperHit());
		assertEquals(6, SharedPreferencesManager.getNumberOfExtraBalls());
		assertEquals(8, SharedPreferencesManager.getNumberOfMultiballs());
		assertEquals(10, SharedPreferencesManager.getNumberOfSlingshotHit());
		assertEquals(12, SharedPreferencesManager.getNumberOfTimesSpelledChocolate());
		assertEquals(14, SharedPreferencesManager.getNumberOfPowerMeterActivation());
		assertEquals(16, SharedPreferencesManager.getNumberOfTopHoleHit());
		assertEquals(18, SharedPreferencesManager.getNumberOfSpecialMultiplier());
		assertEquals(2, SharedPreferencesManager.getNumberOfTilts());
		assertEquals(2, SharedPreferencesManager.getNumberOfPinballBumps());
	}

	/** Distinct counts per counter, so a counter stored under another's key shows. */
	private static void counters(GameStat pStat) {
		// Values 1 through 9 become 2 through 18 after the two saves.
		pStat.setnAllTargetsDown(1);
		pStat.setnBumperHit(2);
		pStat.setnExtraBalls(3);
		pStat.setnMultiBalls(4);
		pStat.setnSlingshotHit(5);
		pStat.setnSpellChocolate(6);
		pStat.setnPowerMeterActivation(7);
		pStat.setnTopHoleHit(8);
		pStat.setnSpecialMultiplierEarned(9);
		// Tilts and bumps go up by one per call, so two saves give 2 each.
		pStat.incrementTilts();
		pStat.incrementPinballBumps();
	}
}
