/*
 * Pins down how SharedPreferencesManager stores settings, flags and records as raw ints, with the
 * manager reading its activity and runtime status through ResourceManager. The encodings differ:
 * sound on is -1 and off is 0, vibration and inverted controls on are 0 and vibration off is -1,
 * and flags are 1 or -1. Setting sound or vibration also updates the runtime status. The high
 * score and the maximum multiplier only rise.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How SharedPreferencesManager encodes the settings, flags and records it stores as ints. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

	@Before
	public void setUp() {
		// The activity is built but not created, so the manager's activity and runtime status are
		// set by hand here.
		ResourceManager.getInstance().activity = Robolectric.buildActivity(PinballActivity.class).get();
		ResourceManager.getInstance().runtime = new RuntimeStatus();
	}

	@Test
	public void soundIsOnAsMinusOneTheOtherSettingsAsZero() {
		// With nothing stored, sound reads as on while vibration and inverted controls read as
		// off.
		assertTrue(SharedPreferencesManager.isSettingOn(SharedPreferencesManager.settingSound));
		assertFalse(SharedPreferencesManager.isSettingOn(SharedPreferencesManager.settingVibration));
		assertFalse(SharedPreferencesManager.isSettingOn(SharedPreferencesManager.settingInvertControls));

		SharedPreferencesManager.setSettingOff(SharedPreferencesManager.settingSound);
		assertEquals(0, stored(SharedPreferencesManager.settingSound));
		assertFalse(SharedPreferencesManager.isSoundEnabled());
		// Turning sound off also reaches the runtime status, not only the stored value.
		assertFalse(ResourceManager.getRuntimeStatus().isSoundEnabled());
		SharedPreferencesManager.setSettingOn(SharedPreferencesManager.settingSound);
		assertEquals(-1, stored(SharedPreferencesManager.settingSound));
		assertTrue(ResourceManager.getRuntimeStatus().isSoundEnabled());

		SharedPreferencesManager.setSettingOn(SharedPreferencesManager.settingVibration);
		// For vibration, on is stored as 0 and off as -1, the reverse of sound, so one rule cannot
		// decode every setting.
		assertEquals(0, stored(SharedPreferencesManager.settingVibration));
		assertTrue(SharedPreferencesManager.isVibrationEnabled());
		assertTrue(ResourceManager.getRuntimeStatus().isVibrationEnabled());
		SharedPreferencesManager.setSettingOff(SharedPreferencesManager.settingVibration);
		assertEquals(-1, stored(SharedPreferencesManager.settingVibration));
		assertFalse(ResourceManager.getRuntimeStatus().isVibrationEnabled());

		SharedPreferencesManager.setSettingOn(SharedPreferencesManager.settingInvertControls);
		assertEquals(0, stored(SharedPreferencesManager.settingInvertControls));
		assertTrue(SharedPreferencesManager.isInvertedControls());
	}

	@Test
	public void flagsAreStoredAsOneAndMinusOne() {
		assertFalse(SharedPreferencesManager.hasUserSeenTutorial());
		SharedPreferencesManager.setUserHasSeenTutorial();
		// A set flag is stored as 1 and a cleared one as -1, as the share flag shows below.
		assertEquals(1, stored(SharedPreferencesManager.hasUserSeenTutorial));

		assertFalse(SharedPreferencesManager.hasSharedScore());
		SharedPreferencesManager.setHasSharedScore(true);
		assertEquals(1, stored(SharedPreferencesManager.sharedScore));
		SharedPreferencesManager.setHasSharedScore(false);
		assertEquals(-1, stored(SharedPreferencesManager.sharedScore));
		assertFalse(SharedPreferencesManager.hasSharedScore());
	}

	@Test
	public void recordsOnlyRise() {
		SharedPreferencesManager.setHighScore(5000);
		// A lower score is ignored, leaving 5000.
		SharedPreferencesManager.setHighScore(3000);
		assertEquals(5000, SharedPreferencesManager.getHighScore());
		// The maximum multiplier reads as 1 before any is set.
		assertEquals(1, SharedPreferencesManager.getMaxMultiplierReached());
		SharedPreferencesManager.setMaxMultiplierReached(4);
		SharedPreferencesManager.setMaxMultiplierReached(2);
		assertEquals(4, SharedPreferencesManager.getMaxMultiplierReached());
	}

	/**
	 * Returns the raw stored int so the tests check the encoding, not only the decoded meaning.
	 */
	private static int stored(String pKey) {
		return SharedPreferencesManager.getIntFromSharedPreferences(pKey);
	}
}
