// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.audio.sound;

/** A sound loaded into the SoundManager's SoundPool. */
public class Sound {

	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;
	private float mVolume = 1.0f;
	private int mPlayCount;

	public Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	/** How many times play() was called; lets tests see what was played (the SoundPool of a JVM plays nothing). */
	public synchronized int getPlayCount() {
		return this.mPlayCount;
	}

	/**
	 * Ignores a master volume, which AndEngine multiplies in.
	 */
	public synchronized void play() {
		this.mPlayCount++;
		this.mStreamID = this.mSoundManager.getSoundPool().play(this.mSoundID, this.mVolume, this.mVolume, 1, 0, 1.0f);
	}

	public synchronized void setVolume(final float pVolume) {
		this.mVolume = pVolume;
		if (this.mStreamID != 0) {
			this.mSoundManager.getSoundPool().setVolume(this.mStreamID, pVolume, pVolume);
		}
	}
}
