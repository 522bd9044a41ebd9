/*
 * Tests RuntimeStatus rules against a created PinballActivity whose engine never starts. The rate
 * banner depends on the launch count, a per-session flag and the rated flag. A share counts only
 * after a long enough absence, read from a private click time set by reflection. An interstitial
 * needs a third game and five minutes since the start or since the last one.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdListener;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** RuntimeStatus: the rate banner, share and interstitial rules. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeStatusTest {

	/**
	 * Both fields are rebuilt before each test, so no status carries over between tests.
	 */
	private PinballActivity activity;
	private RuntimeStatus status;

	@Before
	public void createActivity() {
		// Its onCreate gives the managers their activity; the engine is never started.
		activity = Robolectric.buildActivity(PinballActivity.class).create().get();
		status = new RuntimeStatus();
	}

	@Test
	public void theRateBannerShowsOnEveryFifthLaunchOncePerSessionUntilRated() {
		// Four launches is not a fifth launch, so there is no banner; the increment makes five.
		SharedPreferencesManager.writeIntToSharedPreferences(SharedPreferencesManager.numberOfGameLaunches, 4);
		assertFalse(status.canDisplayRateDialog());
		SharedPreferencesManager.incrementNLaunches();
		assertTrue(status.canDisplayRateDialog());
		// Once shown in this session, the banner is not offered again.
		status.setWasRateDialogShown(true);
		assertFalse(status.canDisplayRateDialog());
		SharedPreferencesManager.setHasRatedApp(true);
		// A fresh status, as in a new session, still refuses once the app is rated.
		assertFalse(new RuntimeStatus().canDisplayRateDialog());
	}

	@Test
	public void aShareCountsOnlyWhenTheUserWasAwayMoreThanTenSeconds() throws Exception {
		status.setShareScoreWasClicked(true);
		assertFalse(status.didTheUserReallySharedTheScore());
		// The click time is private, so reflection moves it back. An absence of 10.9 s fails and
		// 11 s passes, placing the limit between them.
		Field clicked = RuntimeStatus.class.getDeclaredField("clickedShareScoreMillis");
		clicked.setAccessible(true);
		long at = clicked.getLong(status);
		clicked.setLong(status, at - 10900);
		assertFalse(status.didTheUserReallySharedTheScore());
		clicked.setLong(status, at - 11000);
		assertTrue(status.didTheUserReallySharedTheScore());
	}

	@Test
	public void anInterstitialShowsEveryThirdGameOnceFiveMinutesPassed() {
		// A one-element array lets the anonymous listener count openings.
		final int[] opened = { 0 };
		PinballActivity.interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				opened[0]++;
			}
		});
		// An interstitial is loaded first so there is one to show.
		activity.loadNewInterstitial();
		SharedPreferencesManager.writeIntToSharedPreferences(SharedPreferencesManager.statNumberOfGamesPlayed, 3);

		// Within 5 minutes of the start: none.
		status.showInterestitalIfTimePassed();
		assertEquals(0, opened[0]);

		// 301000 ms is five minutes and one second ago.
		status.setMillis(System.currentTimeMillis() - 301000);
		status.showInterestitalIfTimePassed();
		assertEquals(1, opened[0]);
		assertTrue(status.isInterestitalWasDisplayed());
		// The next one is loaded, and the 5 minutes start again.
		assertTrue(PinballActivity.interstitial.isLoaded());
		// Showing one restarts the five minutes, so an immediate second call shows nothing.
		status.showInterestitalIfTimePassed();
		assertEquals(1, opened[0]);

		// Not a third game: none.
		status.setMillis(System.currentTimeMillis() - 301000);
		// Four games is not a multiple of three, so enough time alone is not enough.
		SharedPreferencesManager.writeIntToSharedPreferences(SharedPreferencesManager.statNumberOfGamesPlayed, 4);
		status.showInterestitalIfTimePassed();
		assertEquals(1, opened[0]);
	}
}
