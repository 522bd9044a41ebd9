/*
 * Gathers per-game pinball counters and maxima, reports progress to the achievement manager as
 * they change, and on save hands them to the shared-preferences manager. The constructor loads
 * saved totals of play time, bumps and slingshot hits so running sums across games can be tested
 * against thresholds. Maxima are meant to arrive through setMultiplier, setTotalMultiplier and
 * setPower, which forward only values above the current maximum. Each save call passes the current
 * counts again, so what is stored depends on how many times save runs for one game.
 */
package net.ixdetro.pinball;

import java.util.ArrayList;

import net.ixdetro.pinball.Managers.AchievementManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

public class GameStat {
	// Game play stat
	private int nPoints; // Number of points
	private int maxMultiplier = 1; // Max multiplier reached
	private int maxTotalMultiplier = 1; // Max total multiplier reached
	private int nMultiBalls; // Number of multiballs
	private int nExtraBalls; // Number of extra balls
	private int nSpellChocolate; // Number of spell chocolate reached
	private int maxPower; // Max power reached
	private int nBumperHit;
	private int nSpecialMultiplierEarned;
	private int nPowerMeterActivation;
	private int nTopHoleHit;
	private int nTilts;
	private int nSlingshotHit;
	private int nAllTargetsDown;
	private int nPinballBumps;
	
	/**
	 * One entry per setCurrentBallSeconds call; total and longest ball time are both derived from
	 * this list.
	 */
	private ArrayList<Integer> nSecondsBalls = new ArrayList<Integer>(); // Seconds played with each ball

	
	/**
	 * Set by save when points beat the stored high score; nothing resets it to false.
	 */
	private boolean isHighScore = false;
	
	
	
	// Saved Game Stat
	private int totalTimePlayedSeconds;
	/**
	 * Loaded once in the constructor and not updated during the game; added to this game's counts
	 * for the modulo checks in the increment methods.
	 */
	private int totalNumberOfPinballBumps;
	private int totalNumberOFSlingshotHit;
	
	public boolean isHighScore() {
		return isHighScore;
	}
	
	public GameStat() {
		// Get saved stats
		totalTimePlayedSeconds = SharedPreferencesManager.getTotalTimePlayedSec();
		totalNumberOfPinballBumps = SharedPreferencesManager.getNumberOfPinballBumps();
		totalNumberOFSlingshotHit = SharedPreferencesManager.getNumberOfSlingshotHit();
	}
	
	
	

	public int getnSpecialMultiplierEarned() {
		return nSpecialMultiplierEarned;
	}

	public void setnSpecialMultiplierEarned(int nSpecialMultiplierEarned) {
		this.nSpecialMultiplierEarned = nSpecialMultiplierEarned;
	}

	/**
	 * Saved total plus this game's balls; e.g. 3600 saved and balls [120, 300] give 4020.
	 */
	public int getTotalTimePlayedSeconds() {
		return totalTimePlayedSeconds + getTotalBallsTime();
	}

	public int getnPowerMeterActivation() {
		return nPowerMeterActivation;
	}

	public void setnPowerMeterActivation(int nPowerMeterActivation) {
		this.nPowerMeterActivation = nPowerMeterActivation;
	}

	public int getnTopHoleHit() {
		return nTopHoleHit;
	}

	public void setnTopHoleHit(int nTopHoleHit) {
		this.nTopHoleHit = nTopHoleHit;
	}

	public int getnAllTargetsDown() {
		return nAllTargetsDown;
	}

	public void setnAllTargetsDown(int nAllTargetsDown) {
		this.nAllTargetsDown = nAllTargetsDown;
	}

	public int getnPoints() {
		return nPoints;
	}



	/**
	 * Every call checks all three score achievements with the raw points, even when the score did
	 * not rise.
	 */
	public void setnPoints(int nPoints) {
		this.nPoints = nPoints;
		
		AchievementManager.getInstance().checkAchievement(R.string.achievement_score_rookie, nPoints);
		AchievementManager.getInstance().checkAchievement(R.string.achievement_score_apprentice, nPoints);
		AchievementManager.getInstance().checkAchievement(R.string.achievement_score_king, nPoints);
	}

	public int getMaxMultiplier() {
		return maxMultiplier;
	}



	/**
	 * Replaces the value unconditionally; setMultiplier applies the greater-than test before
	 * calling this.
	 */
	public void setMaxMultiplier(int maxMultiplier) {
		this.maxMultiplier = maxMultiplier;
		AchievementManager.getInstance().checkAchievement(R.string.achievement_big_bonus, maxMultiplier);
	}

	public int getMaxTotalMultiplier() {
		return maxTotalMultiplier;
	}



	/**
	 * Replaces the value unconditionally; setTotalMultiplier applies the greater-than test before
	 * calling this.
	 */
	public void setMaxTotalMultiplier(int maxTotalMultiplier) {
		this.maxTotalMultiplier = maxTotalMultiplier;
		AchievementManager.getInstance().checkAchievement(R.string.achievement_double_bonus, maxTotalMultiplier);
	}



	public int getnMultiBalls() {
		return nMultiBalls;
	}



	public void setnMultiBalls(int nMultiBalls) {
		this.nMultiBalls = nMultiBalls;
	}



	public int getnExtraBalls() {
		return nExtraBalls;
	}



	public void setnExtraBalls(int nExtraBalls) {
		this.nExtraBalls = nExtraBalls;
	}



	public int getnSpellChocolate() {
		return nSpellChocolate;
	}



	public void setnSpellChocolate(int nSpellChocolate) {
		this.nSpellChocolate = nSpellChocolate;
	}



	public int getMaxPower() {
		return maxPower;
	}



	/**
	 * Only raises the maximum; an equal or lower value is ignored and triggers no achievement
	 * check.
	 */
	public void setMaxPower(int maxPower) {
		if(this.maxPower < maxPower) {
			this.maxPower = maxPower;
			AchievementManager.getInstance().checkAchievement(R.string.achievement_full_power, maxPower);
		}
	}



	public int getnBumperHit() {
		return nBumperHit;
	}



	public void setnBumperHit(int nBumperHit) {
		this.nBumperHit = nBumperHit;
	}



	public int getnSlingshotHit() {
		return nSlingshotHit;
	}



	public void setnSlingshotHit(int nSlingshotHit) {
		this.nSlingshotHit = nSlingshotHit;
	}



	public ArrayList<Integer> getnSecondsBalls() {
		return nSecondsBalls;
	}



	/**
	 * The field then refers to the given list, so later ball times are appended to that list.
	 */
	public void setnSecondsBalls(ArrayList<Integer> nSecondsBalls) {
		this.nSecondsBalls = nSecondsBalls;
	}



	/**
	 * The value is appended first, so the play-time achievement sees a total that includes this
	 * ball.
	 */
	public void setCurrentBallSeconds(int value) {
		nSecondsBalls.add(value);
		
		//Check achievement
		AchievementManager.getInstance().checkAchievement(R.string.achievement_five_minute_break, value);
		AchievementManager.getInstance().checkAchievement(R.string.achievement_the_day_of_chocolate, getTotalTimePlayedSeconds());
		
	}
	
	/**
	 * Returns 0 when no ball has been recorded.
	 */
	public int getLongestBallSeconds() {
		int maxSeconds = 0;
		for (Integer nBallSeconds : nSecondsBalls) {
			if(maxSeconds < nBallSeconds) {
				maxSeconds = nBallSeconds;
			}
		}
		
		return maxSeconds;
	}
	
	/**
	 * Sums every ball's seconds; returns 0 for an empty list.
	 */
	public int getTotalBallsTime() {
		float totalSeconds = 0;
		for (Integer nBallSeconds : nSecondsBalls) {
			totalSeconds += nBallSeconds;
		}
		
		return (int) totalSeconds;
	}

	
	/**
	 * Achievement checks in the increment methods pass 1, one unit of progress per event.
	 */
	public void incrementSpecialMultiplierEarned() {
		nSpecialMultiplierEarned++;
		AchievementManager.getInstance().checkAchievement(R.string.achievement_special_bonus, 1);
	}
	
	public void incrementnMultiBalls() {
		nMultiBalls++;
		
		AchievementManager.getInstance().checkAchievement(R.string.achievement_multiball, 1);
		AchievementManager.getInstance().checkAchievement(R.string.achievement_ball_flood, 1);
	}

	public void incrementnExtraBalls() {
		nExtraBalls++;

		AchievementManager.getInstance().checkAchievement(R.string.achievement_extra_ball, 1);
		AchievementManager.getInstance().checkAchievement(R.string.achievement_give_me_another_one, 1);
	}

	public void incrementnSpellChocolate() {
		nSpellChocolate++;

		AchievementManager.getInstance().checkAchievement(R.string.achievement_all_letters_down, 1);
		AchievementManager.getInstance().checkAchievement(R.string.achievement_chocolate_master, 1);
	}

	public void incrementnSlingshotHit() {
		nSlingshotHit++;
		
		// Combines the saved and current counts, so the check can fire across games; e.g. 95 saved
		// plus 5 this game gives 100 and fires, while 101 does not.
		int total = nSlingshotHit + totalNumberOFSlingshotHit;
		if(total % 100 == 0) {
			AchievementManager.getInstance().checkAchievement(R.string.achievement_slingshot_lover, 1);
		}
	}
	
	public void incrementTilts() {
		nTilts++;

		AchievementManager.getInstance().checkAchievement(R.string.achievement_tilt_me_one_more_time, 1);
	}
	
	public void incrementPinballBumps() {
		nPinballBumps++;
		
		int total = nPinballBumps + totalNumberOfPinballBumps;
		// Fires on each multiple of 10 of saved plus current bumps; e.g. 7 saved and 3 this game
		// give 10.
		if(total % 10 == 0) {
			AchievementManager.getInstance().checkAchievement(R.string.achievement_bump_and_jump, 1);
		}
	}

	/**
	 * Counted for save only, with no achievement check.
	 */
	public void incrementnBumperHit() {
		nBumperHit++;
	}
	
	public void incrementnAllTargetsDown(){
		nAllTargetsDown++;
	}
	

	public void incrementPowerMeterActivation() {
		nPowerMeterActivation++;
		
		AchievementManager.getInstance().checkAchievement(R.string.achievement_speed_up, 1);
	}
	
	public void incrementTopHoleHit() {
		nTopHoleHit++;
		
		AchievementManager.getInstance().checkAchievement(R.string.achievement_over_the_top, 1);
	}
	
	/**
	 * The same value also goes to setTotalMultiplier, so a multiplier can raise the
	 * total-multiplier maximum as well.
	 */
	public void setMultiplier(int value) {
		if(value > getMaxMultiplier()) {
			setMaxMultiplier(value);	
		}
		
		setTotalMultiplier(value);
	}
	
	public void setTotalMultiplier(int value) {
		if(value > getMaxTotalMultiplier()) {
			setMaxTotalMultiplier(value);	
		}
	}
	
	public void setPower(int value) {
		// setMaxPower repeats this comparison, so a value reaching it here always passes there.
		if(value > getMaxPower() ) {
			setMaxPower(value);
		}
		
	}



	public void save(boolean end) {
		
		// Compared before setHighScore runs below, so the flag reflects the score stored before
		// this game.
		if(SharedPreferencesManager.getHighScore() < nPoints) {
			isHighScore = true;
		}
		
		
		// Only the final save counts the game, checks the addicted achievement and posts the
		// score.
		if(end) {
			//Increment total games played
			SharedPreferencesManager.incrementGamesPlayed();
			
			
			// unlock the 'addicted' achievement
			if (SharedPreferencesManager.getNumberOfGamesPlayed() % 10 == 0) {
				// Games are counted first, so the tenth, twentieth and so on game itself triggers
				// this.
				AchievementManager.getInstance().checkAchievement(R.string.achievement_addicted, 1);
			}
			
			
			
			// Post the score
			AchievementManager.getInstance().postScore(nPoints);
			SharedPreferencesManager.setHighScore(nPoints);
			
		} 

		// Current play time
		SharedPreferencesManager.addSecondsToTotalTimePlayed(getTotalBallsTime());
		
		// Max times
		SharedPreferencesManager.setLongestPlayTimeSec(getTotalBallsTime()); 
		
		
		SharedPreferencesManager.setLongestBallTimeSec(getLongestBallSeconds());

		// Max pct. and multiplier
		SharedPreferencesManager.setMaxPctPowerReached(maxPower); 
		// Passes the current maxima as they stand.
		SharedPreferencesManager.setMaxMultiplierReached(maxMultiplier); 
		SharedPreferencesManager.setMaxTotalMultiplierReached(maxTotalMultiplier); 

		// Incremental stats

		SharedPreferencesManager.incrementNumberAllTargetsDown(nAllTargetsDown); 
		// Each per-game counter goes to its matching increment method on the preferences manager.
		SharedPreferencesManager.incrementNumberOfBumperHit(nBumperHit); 
		SharedPreferencesManager.incrementNumberOfExtraBalls(nExtraBalls); 
		SharedPreferencesManager.incrementNumberOfMultiballs(nMultiBalls); 
		SharedPreferencesManager.incrementNumberOfSlingshotHit(nSlingshotHit); 
		SharedPreferencesManager.incrementNumberOfTimesSpelledChocolate(nSpellChocolate);

		SharedPreferencesManager.incrementNumberOfPowerMeterActivation(nPowerMeterActivation);		
		SharedPreferencesManager.incrementNumberOfTopHoleHit(nTopHoleHit); 
		SharedPreferencesManager.incrementNumberOfSpecialMultuplier(nSpecialMultiplierEarned); 

		SharedPreferencesManager.incrementNumberOfTilts(nTilts);
		SharedPreferencesManager.incrementNumberOfPinballBumps(nPinballBumps);
	}
	
	/**
	 * Immutable label and value pair for display; as a non-static inner class, each entry holds a
	 * reference to its GameStat.
	 */
	class StatEntry  {
		private final String label;
		private final String value;
		
		public StatEntry(String label, String value) {
			super();
			this.label = label;
			this.value = value;
		}

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}
		
		
	}
	
	/**
	 * Builds a new list on each call that holds one entry, the formatted current points.
	 */
	public ArrayList<StatEntry> get() {
		ArrayList<StatEntry> gameStatsArray = new ArrayList<GameStat.StatEntry>();


		gameStatsArray.add(new StatEntry("HIGH SCORE", Utils.formatNubmer(nPoints)));
		return gameStatsArray;
	}
	
	/**
	 * Multi-line summary of times and a few counters; time values go through formatHHMMSS.
	 */
	@Override
	public String toString() {
		
		return "Time total :" + Utils.formatHHMMSS(getTotalBallsTime()) + "\n" +
				"Ball longest :" + Utils.formatHHMMSS(getLongestBallSeconds()) + "\n" +
				"Number of multiballs :" + getnMultiBalls() + "\n" +
				"Number of extra balls :" + getnExtraBalls() + "\n" +
				"Slingshot hit :" + getnSlingshotHit() + "\n" +
				"Bumper hit :" + getnBumperHit() + "\n";
	}
	
	
	
}
