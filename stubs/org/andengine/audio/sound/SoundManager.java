// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

/** Holds the SoundPool all sounds are loaded into and played from. */
public class SoundManager {

	private static final int MAX_SIMULTANEOUS_STREAMS = 10;

	private final SoundPool mSoundPool;

	public SoundManager() {
		final AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
		this.mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_SIMULTANEOUS_STREAMS).setAudioAttributes(attributes).build();
	}

	public SoundPool getSoundPool() {
		return this.mSoundPool;
	}
}
