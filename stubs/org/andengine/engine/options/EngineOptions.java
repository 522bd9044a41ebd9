// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/** Holds what the game sets; only the camera is used by the engine. */
public class EngineOptions {

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public boolean isFullscreen() { return this.mFullscreen; }
	public ScreenOrientation getScreenOrientation() { return this.mScreenOrientation; }
	public IResolutionPolicy getResolutionPolicy() { return this.mResolutionPolicy; }
	public Camera getCamera() { return this.mCamera; }
	public RenderOptions getRenderOptions() { return this.mRenderOptions; }
	public AudioOptions getAudioOptions() { return this.mAudioOptions; }
	public TouchOptions getTouchOptions() { return this.mTouchOptions; }
	public WakeLockOptions getWakeLockOptions() { return this.mWakeLockOptions; }
	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) { this.mWakeLockOptions = pWakeLockOptions; }

	public static class RenderOptions {
		private boolean mDithering;

		public boolean isDithering() { return this.mDithering; }
		public void setDithering(final boolean pDithering) { this.mDithering = pDithering; }
	}

	public static class AudioOptions {
		private boolean mNeedsSound;
		private final SoundOptions mSoundOptions = new SoundOptions();

		public boolean needsSound() { return this.mNeedsSound; }
		public void setNeedsSound(final boolean pNeedsSound) { this.mNeedsSound = pNeedsSound; }
		public SoundOptions getSoundOptions() { return this.mSoundOptions; }
	}

	public static class SoundOptions {
		private int mMaxSimultaneousStreams;

		public int getMaxSimultaneousStreams() { return this.mMaxSimultaneousStreams; }
		public void setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) { this.mMaxSimultaneousStreams = pMaxSimultaneousStreams; }
	}

	public static class TouchOptions {
		private boolean mNeedsMultiTouch;

		public boolean needsMultiTouch() { return this.mNeedsMultiTouch; }
		public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) { this.mNeedsMultiTouch = pNeedsMultiTouch; }
	}
}
