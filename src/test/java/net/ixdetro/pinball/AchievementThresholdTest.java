/*
 * Signs in once per test, then drives AchievementManager.checkAchievement for each achievement
 * with a value one below its threshold and then at it, reading Games.Achievements.unlocked after
 * each call. The main looper is idled after every call so the work queued on it runs before the
 * assert. Both tests share the one check helper.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import net.ixdetro.pinball.Managers.AchievementManager;
import net.ixdetro.pinball.Managers.ResourceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AchievementManager.checkAchievement: just below a threshold does not unlock, at the threshold does. */
@RunWith(RobolectricTestRunner.class)
public class AchievementThresholdTest {

	private PinballActivity mActivity;

	@Before
	public void signIn() throws Exception {
		mActivity = Robolectric.buildActivity(PinballActivity.class).get();
		ResourceManager.getInstance().activity = mActivity;
		GameHelper helper = new GameHelper(mActivity, GameHelper.CLIENT_GAMES);
		// getDeclaredField sees only fields declared by that exact class, so the lookup goes to
		// the direct superclass of the activity's class; if mHelper sits any higher, this throws
		// NoSuchFieldException.
		java.lang.reflect.Field f = mActivity.getClass().getSuperclass().getDeclaredField("mHelper");
		f.setAccessible(true);
		f.set(mActivity, helper);
		helper.beginUserInitiatedSignIn();
		shadowOf(Looper.getMainLooper()).idle();
		// Cleared after sign-in so that only unlocks made by the checks below are counted.
		Games.Achievements.unlocked.clear();
	}

	@Test
	public void atLeastThresholds() {
		check(R.string.achievement_score_rookie, 3000000);
		check(R.string.achievement_score_apprentice, 10000000);
		check(R.string.achievement_score_king, 40000000);
		check(R.string.achievement_five_minute_break, 300);
		check(R.string.achievement_the_day_of_chocolate, 86400);
	}

	@Test
	public void exactThresholds() {
		check(R.string.achievement_full_power, 100);
		check(R.string.achievement_double_bonus, 40);
		check(R.string.achievement_big_bonus, 4);
	}

	private void check(int pId, int pThreshold) {
		String id = mActivity.getString(pId);
		// Below comes first: an unlock is never removed from the list, so checking the threshold
		// first would make the second assert meaningless. For example, with score_king, 39,999,999
		// must leave it out and 40,000,000 must add it.
		AchievementManager.getInstance().checkAchievement(pId, pThreshold - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(id + " below " + pThreshold, Games.Achievements.unlocked.contains(id));
		AchievementManager.getInstance().checkAchievement(pId, pThreshold);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(id + " at " + pThreshold, Games.Achievements.unlocked.contains(id));
	}
}
