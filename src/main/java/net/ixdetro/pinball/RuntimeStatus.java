/*
 * Holds per-session state shared by the activity and scenes. This covers the action queued after
 * sign-in, share-score tracking, interstitial pacing and in-memory sound and vibration flags.
 * Sound and vibration start from saved preferences, and runtimeSetting changes only the in-memory
 * copy. Interstitial pacing uses millis, which starts at construction and moves only when an ad is
 * shown.
 */
package net.ixdetro.pinball;

import java.util.concurrent.TimeUnit;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

public class RuntimeStatus {

	/**
	 * millis is the construction time or the time of the last interstitial shown;
	 * clickedShareScoreMillis is when sharing was last started, and 0 before that.
	 */
	private long millis, clickedShareScoreMillis;
	private boolean interestitalWasDisplayed;
	private boolean shareScoreWasClicked;
	private AfterSignIn whatToDoAfterSignIn;
	private boolean wasRateDialogShown;
	private boolean isSoundEnabled, isVibrationEnabled;

	public static enum AfterSignIn {
		syncOnly, showAchievementsAndSync, showLeaderBoardsAndSync, nothing
	}

	public RuntimeStatus() {
		millis = System.currentTimeMillis();
		interestitalWasDisplayed = false;
		shareScoreWasClicked = false;
		whatToDoAfterSignIn = AfterSignIn.nothing;
		wasRateDialogShown = false;
		isSoundEnabled = SharedPreferencesManager.isSoundEnabled();
		isVibrationEnabled = SharedPreferencesManager.isVibrationEnabled();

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
		// True on launch counts divisible by 5 (5, 10, 15…), unless the app was rated or the
		// dialog was already shown this session.
		return !SharedPreferencesManager.hasRatedApp()
				&& SharedPreferencesManager.getNLaunches() % 5 == 0
				&& !wasRateDialogShown;
	}

	// Treats the share as done if the user stayed away for more than 10 seconds
	public boolean didTheUserReallySharedTheScore() {
		long curTimeMillis = System.currentTimeMillis();

		// toSeconds truncates, so 10,999 ms gives 10 and returns false, while 11,000 ms gives 11
		// and returns true. Before any share click the start time is 0, so this returns true.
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
		// Only true restarts the timer; clearing the flag keeps the old start time.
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

		// Needs more than 300 whole seconds since millis and a game count divisible by 3. For
		// example, 300,999 ms truncates to 300 and fails.
		if (TimeUnit.MILLISECONDS.toSeconds(curTimeMillis - millis) > 300
				&& SharedPreferencesManager.getNumberOfGamesPlayed() % 3 == 0) {
			millis = curTimeMillis;

			// Set before showing, so the pause that follows the full-screen ad doesn't open the
			// pause dialog.
			interestitalWasDisplayed = true;

			ResourceManager.getActivity().displayInterstitial();
		}
		// A new interstitial is requested on every call, whether or not one was shown.
		ResourceManager.getActivity().loadNewInterstitial();
	}

	public void runtimeSetting(String settingName, boolean value) {
		// Setting names other than sound and vibration are ignored.
		if (settingName.equals(SharedPreferencesManager.settingSound))
			setSoundEnabled(value);
		else if (settingName.equals(SharedPreferencesManager.settingVibration))
			setVibrationEnabled(value);
	}

}
