/*
 * Plays game sound effects and, for impact-like events, short vibrations, each gated by the sound
 * and vibration flags in ResourceManager's runtime status rather than by stored preferences. Every
 * event method routes its Sound through playSound, so the sound check lives in one place. The
 * vibration check is repeated in each method that vibrates. Several UI events share the
 * button-click sound, and a few event methods have empty bodies and do nothing.
 */
package net.ixdetro.pinball.Managers;

import org.andengine.audio.sound.Sound;

public class SoundsManager {


    /**
     * When sound is disabled the call is simply dropped, not queued.
     */
    public static void playSound(Sound s){
        if(ResourceManager.getRuntimeStatus().isSoundEnabled())
            s.play();
    }

    public static void button_click(){
        playSound(ResourceManager.sButtonClick);
    }

    public static void back_press(){
        playSound(ResourceManager.sButtonClick);
    }

    public static void slide() {
        playSound(ResourceManager.sButtonClick);
    }

    public static void dialog_open() {
        playSound(ResourceManager.sButtonClick);
    }

    public static void flipper(){
        playSound(ResourceManager.sFlipper);
    }

    public static void bumper_active(){
        playSound(ResourceManager.sBumperActive);
        // Vibration length is in milliseconds; an active bumper hit buzzes longer (50) than an
        // inactive one (30).
        if (ResourceManager.getRuntimeStatus().isVibrationEnabled()) ResourceManager.getEngine().vibrate(50);
    }

    public static void bumper_inactive(){
        playSound(ResourceManager.sBumperInactive);
        if (ResourceManager.getRuntimeStatus().isVibrationEnabled()) ResourceManager.getEngine().vibrate(30);
    }

    public static void plunger() {
        playSound(ResourceManager.sPlunger);
        // Both sounds are started by the same call, so they overlap.
        playSound(ResourceManager.sLaunchBall);
    }

    public static void target() {
        playSound(ResourceManager.sTarget);
    }

    public static void slingshot(){
        playSound(ResourceManager.sSlingshot);
        if (ResourceManager.getRuntimeStatus().isVibrationEnabled()) ResourceManager.getEngine().vibrate(70);
    }

    public static void hole_hit(){
        playSound(ResourceManager.sHoleHit);
    }

    public static void hole_hit_exit(){
        playSound(ResourceManager.sHoleHitExit);
    }

    /**
     * Empty body: calling it plays nothing.
     */
    public static void top_hole_animation() {
    }

    public static void stopper_inactive() {
        playSound(ResourceManager.sStopperInactive);
    }

    public static void stopper_active() {
        playSound(ResourceManager.sStopperActive);
    }

    /**
     * Fades the power-meter sound in over notes 0 to maxframe and out over the next maxframe
     * notes. With maxframe 10, note 5 gives volume 0.5 and note 15 gives (10-5)/10 = 0.5. Playback
     * starts only at note 0, at volume 0; later notes just adjust the volume. The method is
     * synchronized on the class, so concurrent volume updates cannot interleave.
     */
    public static synchronized void power_meter(int note,int maxframe) {
        if (note <= maxframe) {
            ResourceManager.sPowerMeter.setVolume((float)note / (float)maxframe);
        } else {
            ResourceManager.sPowerMeter.setVolume(1.0f * ((maxframe - ((float)note - maxframe)) / (maxframe)));
            // The formula gives 1/maxframe at the last fade-out note, 2*maxframe-1, so the volume
            // is set to 0 explicitly to end silent.
            if (note == maxframe * 2 - 1) ResourceManager.sPowerMeter.setVolume(0.0f);
        }
        if (note == 0){
            playSound(ResourceManager.sPowerMeter);
        }
    }

    public static void advance_letter() {
        playSound(ResourceManager.sAdvanceLetter);
    }

    public static void advance_multiplier() {
        playSound(ResourceManager.sAdvanceMultiplier);
    }

    public static void all_letters_down() {
        playSound(ResourceManager.sAllLettersDown);
    }

    public static void special_multiplier() {
    }

    public static void gate() {
        playSound(ResourceManager.sGate);
    }

    public static void end_game() {
    }

    public static void high_score() {
    }

    public static void welcome() {
        playSound(ResourceManager.sWelcome);
    }

    public static void create_ball() {
        playSound(ResourceManager.sCreateBall);
    }

    public static void lost_ball() {
        playSound(ResourceManager.sLostBall);
    }

    public static void timer() {
        playSound(ResourceManager.sTimer);
    }

    public static void ding() {
        playSound(ResourceManager.sDing);
    }

    public static void nudge() {
        playSound(ResourceManager.sNudge);
        if (ResourceManager.getRuntimeStatus().isVibrationEnabled()) ResourceManager.getEngine().vibrate(20);
    }

    public static void warning() {
        playSound(ResourceManager.sWarning);
        // Android's Vibrator pattern alternates off and on durations in milliseconds, starting
        // with an off delay; -1 plays the pattern once without repeating.
        if (ResourceManager.getRuntimeStatus().isVibrationEnabled()) ResourceManager.getEngine().vibrate(new long[] { 100, 10, 100, 10, 100 } , -1);
    }

    public static void tilt() {
        playSound(ResourceManager.sTilt);
        // One full second, the longest vibration of any event here.
        if (ResourceManager.getRuntimeStatus().isVibrationEnabled()) ResourceManager.getEngine().vibrate(1000);
    }

    public static void popup() {
        playSound(ResourceManager.sPopup);
    }


}
