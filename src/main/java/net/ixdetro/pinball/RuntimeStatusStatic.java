/*
 * Keeps the same session state and rules as RuntimeStatus, but in one lazily created shared
 * instance. getInstance creates the instance, then runs setup, which starts the interstitial
 * timer, clears the flags and reads sound and vibration from saved preferences. Its AfterSignIn
 * enum is a separate type from RuntimeStatus.AfterSignIn, so a value of one never equals a value
 * of the other.
 */
package net.ixdetro.pinball;

import java.util.concurrent.TimeUnit;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

public class RuntimeStatusStatic {

	private long millis, clickedShareScoreMillis;
	private boolean interestitalWasDisplayed;
	private boolean shareScoreWasClicked;
	private AfterSignIn whatToDoAfterSignIn;
	private boolean wasRateDialogShown;
	private boolean isSoundEnabled, isVibrationEnabled;
	private static RuntimeStatusStatic INSTANCE;

	public static enum AfterSignIn {
		syncOnly, showAchievementsAndSync, showLeaderBoardsAndSync, nothing
	}

	/**
	 * An object built directly skips setup: its flags are false, millis is 0 and
	 * whatToDoAfterSignIn stays null until set.
	 */
	public RuntimeStatusStatic() {

	}

	public static RuntimeStatusStatic getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RuntimeStatusStatic();
			// INSTANCE is assigned before setup runs, so the getInstance calls inside setup return
			// it instead of recursing.
			setup();
		}
		return INSTANCE;
	}

	/**
	 * Calling this again resets every field of the shared instance, including the interstitial
	 * timer and any queued sign-in action.
	 */
	public static void setup() {
		getInstance().millis = System.currentTimeMillis();
		getInstance().interestitalWasDisplayed = false;
		getInstance().shareScoreWasClicked = false;
		getInstance().whatToDoAfterSignIn = AfterSignIn.nothing;
		getInstance().wasRateDialogShown = false;
		getInstance().isSoundEnabled = SharedPreferencesManager
				.isSoundEnabled();
		getInstance().isVibrationEnabled = SharedPreferencesManager
				.isVibrationEnabled();
	}

	public boolean isSoundEnabled() {
		return isSoundEnabled;
	}

	public void setSoundEnabled(boolean isSoundEnabled) {
		this.isSoundEnabled = isSoundEnabled;
	}

	public boolean isVibrationEnabled() {
		return isVibrationEnabled;
	}

	public void setVibrationEnabled(boolean isVibrationEnabled) {
		this.isVibrationEnabled = isVibrationEnabled;
	}

	public boolean isWasRateDialogShown() {
		return wasRateDialogShown;
	}

	public void setWasRateDialogShown(boolean wasRateDialogShown) {
		this.wasRateDialogShown = wasRateDialogShown;
	}

	public boolean canDisplayRateDialog() {
		// Passes only on every fifth launch, e.g. the 10th, when the app isn't rated and the
		// dialog hasn't been shown since setup.
		return !SharedPreferencesManager.hasRatedApp()
				&& SharedPreferencesManager.getNLaunches() % 5 == 0
				&& !wasRateDialogShown;
	}

	// Treats the share as done if the user stayed away for more than 10 seconds
	public boolean didTheUserReallySharedTheScore() {
		long curTimeMillis = System.currentTimeMillis();

		// Whole seconds are compared, so an absence of exactly 10.5 seconds counts as 10 and
		// fails. A zero start time makes it pass.
		if (TimeUnit.MILLISECONDS.toSeconds(curTimeMillis
				- clickedShareScoreMillis) > 10) {
			return true;
		} else
			return false;
	}

	public boolean isShareScoreWasClicked() {
		return shareScoreWasClicked;
	}

	public void setShareScoreWasClicked(boolean shareScoreWasClicked) {
		this.shareScoreWasClicked = shareScoreWasClicked;
		// Clearing the flag leaves clickedShareScoreMillis unchanged.
		if (shareScoreWasClicked)
			clickedShareScoreMillis = System.currentTimeMillis();
	}

	public AfterSignIn getWhatToDoAfterSignIn() {
		return whatToDoAfterSignIn;
	}

	public void setWhatToDoAfterSignIn(AfterSignIn whatToDoAfterSignIn) {
		this.whatToDoAfterSignIn = whatToDoAfterSignIn;
	}

	public long getMillis() {
		return millis;
	}

	public void setMillis(long millis) {
		this.millis = millis;
	}

	public boolean isInterestitalWasDisplayed() {
		return interestitalWasDisplayed;
	}

	public void setInterestitalWasDisplayed(boolean interestitalWasDisplayed) {
		this.interestitalWasDisplayed = interestitalWasDisplayed;
	}

	public void showInterestitalIfTimePassed() {
		long curTimeMillis = System.currentTimeMillis();

		// Both conditions must hold. At 301 seconds with 7 games played, 7 % 3 is 1, so nothing is
		// shown, millis stays put and the next call checks again.
		if (TimeUnit.MILLISECONDS.toSeconds(curTimeMillis - millis) > 300
				&& SharedPreferencesManager.getNumberOfGamesPlayed() % 3 == 0) {
			millis = curTimeMillis;

			interestitalWasDisplayed = true;

			ResourceManager.getActivity().displayInterstitial();
		}
		// A replacement is requested on every call; loadNewInterstitial skips the request if an ad
		// is already loaded.
		ResourceManager.getActivity().loadNewInterstitial();
	}

	public void runtimeSetting(String settingName, boolean value) {
		if (settingName.equals(SharedPreferencesManager.settingSound))
			setSoundEnabled(value);
		else if (settingName.equals(SharedPreferencesManager.settingVibration))
			setVibrationEnabled(value);
	}

}
