/*
 * Persists settings, one-time flags and play statistics as ints in a single private
 * SharedPreferences file, reached through ResourceManager's activity, so that activity must exist
 * before any call. Every accessor funnels into writeIntToSharedPreferences or one of the two
 * getIntFromSharedPreferences overloads. Counters and record values are read-then-write pairs
 * built on them. Most boolean flags are stored as ints with -1 meaning off or absent, but the
 * sound setting uses the reverse encoding. Setting changes also push the new state into
 * ResourceManager's runtime status, so the running game reacts without rereading storage.
 */
package net.ixdetro.pinball.Managers;

public class SharedPreferencesManager {
	/**
	 * Name of the single preferences file that every read and write in this class opens.
	 */
	public static final String sharedPrefsName = "PINBALL_SHARED_PREFERENCES";
	
    /**
     * Fallback that the one-argument getter returns for an absent key. The flag readers below
     * treat this value as off, except for sound, where it means on.
     */
    public static final int intDefault = -1;
    
    //SETTINGS
    public static final String settingSound = "SOUND";
    public static final String settingVibration = "VIBRATION";
    public static final String settingInvertControls = "INVERT_CONTROLS";
    /**
     * Written by setRatioControlScreen and read back with 50 as the fallback when never set.
     */
    public static final String settingRatioControlScreen = "RATIO_CONTROL_SCREEN";
    
    
    /**
     * Key only declared here; no method in this class reads or writes it.
     */
    public static final String gamesBeforeShowInterestital = "GAMES_BEFORE_SHOW_INTERESTITAL";
    
    /**
     * Counted by incrementNLaunches, which starts from 0, so the first launch stores 1.
     */
    public static final String numberOfGameLaunches = "NUMBER_OF_GAME_LAUNCHES";
    /**
     * Stored as 1 once the tutorial has been shown; an absent key reads as 0, meaning not seen.
     */
    public static final String hasUserSeenTutorial = "HAS_USER_SEEN_TUTORIAL";
    
    public static final String sharedScore = "SHARED_SCORE";
    /**
     * Holds 1 after setHasRatedApp(true) and -1 after setHasRatedApp(false); an absent key also
     * reads as -1.
     */
    public static final String ratedApp = "RATED_SCORE";
    
    //STAT/ACH
    public static final String statHighScore = "HIGH_SCORE";
    //Total time played in seconds
    public static final String statTotalTimePlayedSec = "TOTAL_TIME_PLAYED_SEC";
    
    //Longest single game played in seconds
    public static final String statLongestSingleGamePlayedTimeSec = "LONGEST_SINGLE_GAME_PLAYED_SEC";
    
    //Longest single ball played in seconds
    public static final String statLongestSingleBallPlayedTimeSec = "LONGEST_SINGLE_BALL_PLAYED_SEC";

    //Number of games played
    public static final String statNumberOfGamesPlayed = "NUMBER_OF_GAMES_PLAYED_SEC";
    
    //Max percentage power bar reached
    public static final String statMaxPctPowerReached = "MAX_PCT_POWER_REACHED";
    
    //Number of multiball launched
    public static final String statNumberOfMultiballs = "NUMBER_OF_MULTIBALLS";
    
    //Number of extra ball launched
    public static final String statNumberOfExtraBalls = "NUMBER_OF_EXTRA_BALLS";
    
    //Number of times the special multiplier is reached
    public static final String statNumberOfSpecialMultiplier = "NUMBER_OF_SPECIAL_MULTIPLIER";
    
    //Highest multiplier reached
    public static final String statMaxMultiplierReached = "MAX_MULTIPLIER_REACHED";
    
    //Highest total multiplier reached
    public static final String statMaxTotalMultiplier = "MAX_TOTAL_MULTIPLIER_REACHED";
    
    //Number of times Spelled Chocolate
    public static final String statNumberOfTimesSpelledChocolate = "NUMBER_OF_TIMES_SPELLED_CHOCOLATE";
    
    //Number of slingshot hit
    public static final String statNumberOfSlingshotHit = "NUMBER_OF_SLINGSHOT_HIT";

    //Number of pinball bumps
    public static final String statNumberOfPinballBumps = "NUMBER_OF_PINBALL_BUMPS";
    
    //Number of times the user TILT the pinball machine
    public static final String statNumberOfTilt = "NUMBER_OF_TILT";
    
    //Number of Bumper hit
    public static final String statNumberOfBumperHit = "NUMBER_OF_BUMPER_HIT";
    
    //Number of times the user touched all top targets AT THE SAME TIME
    public static final String statNumberAllTargetsDown = "NUMBER_ALL_TARGETS_DOWN";
    
    //Number of time the right hole hit
    public static final String statNumberOfRightHoleHit = "NUMBER_OF_TOP_HOLE_HIT";

    //Number of time the top hole hit
    public static final String statNumberOfTopHoleHit = "NUMBER_OF_TOP_HOLE_HIT";
    
    //Number of time the powermeter is activated
    public static final String statNumberOfPowerMeterActivation = "NUMBER_OF_POWER_METER_ACTIVATION";
    
    /**
     * Queues the write with apply(), which updates the in-memory preferences at once and saves to
     * disk in the background, so an immediate read already sees the new value. Returns the value
     * passed in.
     */
    public static int writeIntToSharedPreferences(String pStr, int pValue){
    	ResourceManager.getActivity().getSharedPreferences(sharedPrefsName, ResourceManager.getActivity().MODE_PRIVATE).edit().putInt(pStr, pValue).apply();
    	return pValue;
    }
    
    /**
     * Adds value to a per-resource counter stored under "LOCAL" followed by the id, with a missing
     * key counting as 0. For example, id 7 with 3 stored and value 2 stores 5 under "LOCAL7". The
     * sum uses int arithmetic, so it wraps past Integer.MAX_VALUE.
     */
    public static void incrementLocalIncrementAchievemetn(int res_id,int value){
    	int curValue=getIntFromSharedPreferences("LOCAL"+res_id, 0);
    	curValue+=value;
    	writeIntToSharedPreferences("LOCAL"+res_id, curValue);
    }

    public static void incrementNLaunches(){
        int cl = getIntFromSharedPreferences(numberOfGameLaunches,0);
        // The pre-increment means the raised count is written, not the old one.
        writeIntToSharedPreferences(numberOfGameLaunches,++cl);

    }

    /**
     * Uses the -1 fallback, so before any launch this returns -1 rather than 0, while the
     * increment starts counting from 0.
     */
    public static int getNLaunches(){
        return getIntFromSharedPreferences(numberOfGameLaunches);
    }

    public static int getLocalIncrementalAchievement(int res_id){
    	return getIntFromSharedPreferences("LOCAL"+res_id, 0);
    }
    
    /**
     * Stores 0 instead of removing the key, so later reads return 0, the same as for an unset key.
     */
    public static void resetIncrementalLocalAchievement(int res_id){
    	writeIntToSharedPreferences("LOCAL"+res_id,0);
    }
   

    /**
     * Absent keys yield intDefault (-1); use the two-argument form when another fallback is
     * needed.
     */
    public static int getIntFromSharedPreferences (String pStr) {
    	return ResourceManager.getActivity().getSharedPreferences(sharedPrefsName, ResourceManager.getActivity().MODE_PRIVATE).getInt(pStr, intDefault);
	}
    
    public static int getIntFromSharedPreferences (String pStr, int def) {
    	return ResourceManager.getActivity().getSharedPreferences(sharedPrefsName, ResourceManager.getActivity().MODE_PRIVATE).getInt(pStr, def);
	}


    public static int getRatioControlScreen(){
        return getIntFromSharedPreferences(settingRatioControlScreen,50);
    }
    public static void setRatioControlScreen(int value){
        writeIntToSharedPreferences(settingRatioControlScreen,value);
    }

    /**
     * Any nonzero stored value counts as seen.
     */
    public static boolean hasUserSeenTutorial(){
        return getIntFromSharedPreferences(hasUserSeenTutorial,0)!=0;
    }

    public static void setUserHasSeenTutorial(){
        writeIntToSharedPreferences(hasUserSeenTutorial,1);
    }



    /**
     * Sound is on when the stored value is -1, which includes the never-set case, so sound
     * defaults to on. setSettingOff stores 0 to turn it off.
     */
    public static boolean isSoundEnabled(){
        return getIntFromSharedPreferences(settingSound)==-1;
    }
    /**
     * Any stored value other than -1 means inverted. An absent key reads as -1, so inversion
     * defaults to off, and setSettingOn stores 0 to enable it.
     */
    public static boolean isInvertedControls(){
        return getIntFromSharedPreferences(settingInvertControls)!=-1;
    }
    public static boolean isVibrationEnabled(){
        return getIntFromSharedPreferences(settingVibration)!=-1;
    }
    /**
     * True for any stored value other than -1; setHasSharedScore(true) makes it true by storing 1.
     */
    public static boolean hasSharedScore(){
        return getIntFromSharedPreferences(sharedScore)!=-1;
    }

    public static void setHasSharedScore (boolean set){

        if (set) {
            writeIntToSharedPreferences(sharedScore, 1);
        }
        else {
            writeIntToSharedPreferences(sharedScore, -1);
        }
    }

    public static boolean hasRatedApp(){
        return getIntFromSharedPreferences(ratedApp)!=-1;
    }

    public static void setHasRatedApp (boolean set){

        if (set) {
            writeIntToSharedPreferences(ratedApp, 1);
        }
        else {
            writeIntToSharedPreferences(ratedApp, -1);
        }
    }

    /**
     * Writes the "on" encoding for the given key, -1 for sound and 0 for any other key, then tells
     * the runtime status so live state matches storage. Any key string is accepted and written,
     * even one that isSettingOn does not recognise.
     */
    public static void setSettingOn (String setting) {
        if (setting.equals(settingSound)) writeIntToSharedPreferences(setting, -1);
        else  writeIntToSharedPreferences(setting, 0);
        ResourceManager.getRuntimeStatus().runtimeSetting(setting,true);
    }

    /**
     * Mirror of setSettingOn: sound stores 0 and every other key stores -1, which the flag readers
     * treat as off.
     */
    public static void setSettingOff (String setting) {
        if (setting.equals(settingSound)) writeIntToSharedPreferences(setting, 0);
        else writeIntToSharedPreferences(setting, -1);
        ResourceManager.getRuntimeStatus().runtimeSetting(setting,false);

    }

    /**
     * Dispatches a key to its reader. Keys other than sound, vibration and invert controls always
     * report false.
     */
    public static boolean isSettingOn (String setting) {
        if (setting.equals(settingSound)) return isSoundEnabled();
        else if (setting.equals(settingVibration)) return isVibrationEnabled();
        else if (setting.equals(settingInvertControls)) return isInvertedControls();
        return false;
    }


    public static int getHighScore () {
        return getIntFromSharedPreferences(statHighScore,0);
    }

    /**
     * Keeps only a new record. With 1200 stored, a value of 900 writes nothing and 1500 writes
     * 1500; an equal value is not rewritten.
     */
    public static void setHighScore (int value) {
        if (getHighScore()<value) writeIntToSharedPreferences(statHighScore,value);
    }

    public static int getTotalTimePlayedSec(){
		return getIntFromSharedPreferences(statTotalTimePlayedSec,0);
    }

    /**
     * Reads the total (0 when unset) and writes the sum back, so an argument of 0 rewrites the
     * same value.
     */
    public static void addSecondsToTotalTimePlayed(int secondsToAdd){
        writeIntToSharedPreferences(statTotalTimePlayedSec,getTotalTimePlayedSec() + secondsToAdd);
    }

    public static int getLongestPlayTimeSec(){
        return getIntFromSharedPreferences(statLongestSingleGamePlayedTimeSec,0);
    }
    /**
     * Stores the duration only when it beats the current record, which starts at 0, so durations
     * of 0 or less are never stored.
     */
    public static void setLongestPlayTimeSec(int gameDurationSeconds){
        if (getLongestPlayTimeSec() < gameDurationSeconds){
            writeIntToSharedPreferences(statLongestSingleGamePlayedTimeSec,gameDurationSeconds);
        }
    }

    public static int getLongestBallTimeSec(){
        return getIntFromSharedPreferences(statLongestSingleBallPlayedTimeSec,0);
    }
    public static void setLongestBallTimeSec(int ballDurationSeconds){
        if (getLongestBallTimeSec() < ballDurationSeconds){
            writeIntToSharedPreferences(statLongestSingleBallPlayedTimeSec,ballDurationSeconds);
        }
    }

    public static int getNumberOfGamesPlayed(){
        return getIntFromSharedPreferences(statNumberOfGamesPlayed,0);
    }
    /**
     * Increments by exactly one, whereas the other counters below take an amount.
     */
    public static void incrementGamesPlayed(){
        int currentGames = getNumberOfGamesPlayed();
        currentGames++;
        writeIntToSharedPreferences(statNumberOfGamesPlayed,currentGames);
    }

    public static int getMaxPctPowerReached(){
        return getIntFromSharedPreferences(statMaxPctPowerReached,0);
    }

    /**
     * Same record-only rule as the high score, applied to a percentage reading.
     */
    public static void setMaxPctPowerReached(int pctPower){
        if (getMaxPctPowerReached() < pctPower){
            writeIntToSharedPreferences(statMaxPctPowerReached,pctPower);
        }
    }

    public static int getNumberOfMultiballs(){
        return getIntFromSharedPreferences(statNumberOfMultiballs,0);
    }

    /**
     * Adds val to the stored count (0 when unset). A negative val lowers the count, because
     * nothing checks the sign.
     */
    public static void incrementNumberOfMultiballs(int val){
        int currentMultiballs = getNumberOfMultiballs();
        currentMultiballs += val;
        writeIntToSharedPreferences(statNumberOfMultiballs,currentMultiballs);
    }

    public static int getNumberOfExtraBalls(){
        return getIntFromSharedPreferences(statNumberOfExtraBalls,0);
    }

    public static void incrementNumberOfExtraBalls(int val){
        int currentExtraBalls = getNumberOfExtraBalls();
        currentExtraBalls += val;
        writeIntToSharedPreferences(statNumberOfExtraBalls,currentExtraBalls);
    }

    public static int getNumberOfSpecialMultiplier(){
        return getIntFromSharedPreferences(statNumberOfSpecialMultiplier,0);
    }

    public static void incrementNumberOfSpecialMultuplier(int val){
        int currentNumberSpecialMultiplier = getNumberOfSpecialMultiplier();
        currentNumberSpecialMultiplier += val;
        writeIntToSharedPreferences(statNumberOfSpecialMultiplier,currentNumberSpecialMultiplier);
    }

    /**
     * The fallback is 1 rather than 0, so setMaxMultiplierReached only stores values of 2 or more.
     */
    public static int getMaxMultiplierReached(){
        return getIntFromSharedPreferences(statMaxMultiplierReached,1);
    }

    public static void setMaxMultiplierReached(int multiplier){
        if (getMaxMultiplierReached() < multiplier){
            writeIntToSharedPreferences(statMaxMultiplierReached,multiplier);
        }
    }

    /**
     * Also defaults to 1, so a total of 1 or less is never written.
     */
    public static int getMaxTotalMultiplierReached(){
        return getIntFromSharedPreferences(statMaxTotalMultiplier,1);
    }

    public static void setMaxTotalMultiplierReached(int totalMultiplier){
        if (getMaxTotalMultiplierReached() < totalMultiplier){
            writeIntToSharedPreferences(statMaxTotalMultiplier,totalMultiplier);
        }

    }

    public static int getNumberOfTimesSpelledChocolate(){
        return getIntFromSharedPreferences(statNumberOfTimesSpelledChocolate,0);
    }

    /**
     * Same read-add-write step as the other counters: calls with 1 and then 2 on an unset key
     * leave 3.
     */
    public static void incrementNumberOfTimesSpelledChocolate(int val){
        int currentTimesSpelledChocolate =  getNumberOfTimesSpelledChocolate();
        currentTimesSpelledChocolate += val;
        writeIntToSharedPreferences(statNumberOfTimesSpelledChocolate,currentTimesSpelledChocolate);
    }

    public static int getNumberOfSlingshotHit(){
        return getIntFromSharedPreferences(statNumberOfSlingshotHit,0);
    }

    public static void incrementNumberOfSlingshotHit(int val) {
        int currentNumberOfSlingshotHit =  getNumberOfSlingshotHit();
        currentNumberOfSlingshotHit += val;

        writeIntToSharedPreferences(statNumberOfSlingshotHit,currentNumberOfSlingshotHit);
    }

    public static int getNumberOfTilts(){
        return getIntFromSharedPreferences(statNumberOfTilt,0);
    }

    public static void incrementNumberOfTilts(int val){
        int currentNumberOfTilts = getNumberOfTilts();
        currentNumberOfTilts += val;
        writeIntToSharedPreferences(statNumberOfTilt,currentNumberOfTilts);
    }

    public static int getNumberOfPinballBumps(){
        return getIntFromSharedPreferences(statNumberOfPinballBumps,0);
    }

    public static void incrementNumberOfPinballBumps(int val){
        int currentNumberOfPinballBumps = getNumberOfPinballBumps();
        currentNumberOfPinballBumps += val;
        writeIntToSharedPreferences(statNumberOfPinballBumps,currentNumberOfPinballBumps);
    }

    public static int getNumberOfBumperHit(){
        return getIntFromSharedPreferences(statNumberOfBumperHit,0);
    }

    public static void incrementNumberOfBumperHit(int val){
        int currentNumberOfBumperHit = getNumberOfBumperHit();
        currentNumberOfBumperHit += val;
        writeIntToSharedPreferences(statNumberOfBumperHit,currentNumberOfBumperHit);
    }

    public static int getNumberAllTargetsDown(){
        return getIntFromSharedPreferences(statNumberAllTargetsDown,0);
    }

    public static void incrementNumberAllTargetsDown(int val){
        int currentAllTargetsDown = getNumberAllTargetsDown();
        currentAllTargetsDown += val;
        writeIntToSharedPreferences(statNumberAllTargetsDown,currentAllTargetsDown);
    }

    public static int getNumberOfTopHoleHit(){
        return getIntFromSharedPreferences(statNumberOfTopHoleHit,0);
    }

    public static void incrementNumberOfTopHoleHit(int val){
        int currentNumberOfTopHoleHit = getNumberOfTopHoleHit();
        currentNumberOfTopHoleHit += val;
        writeIntToSharedPreferences(statNumberOfTopHoleHit,currentNumberOfTopHoleHit);
    }

    public static int getNumberOfPowerMeterActivation(){
        return getIntFromSharedPreferences(statNumberOfPowerMeterActivation,0);
    }

    public static void incrementNumberOfPowerMeterActivation(int val) {
        int currentNumberOfPowerMeterActivation = getNumberOfPowerMeterActivation();
        currentNumberOfPowerMeterActivation += val;
        writeIntToSharedPreferences(statNumberOfPowerMeterActivation, currentNumberOfPowerMeterActivation);
    }
}
