// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game on its own update thread, never on the UI thread: start() makes it tick about 60
 * times a second, stop() halts that. Each tick, holding the engine lock, with the seconds elapsed
 * since the last tick (from System.nanoTime()): the queued runOnUpdateThread work, the queued
 * touches (HUD first, in camera coordinates, then the scene), the engine's update handlers, the HUD,
 * the scene, the camera.
 * onUpdate(long) runs one such tick on the update thread; tests may call it once stop() was called.
 */
public class Engine {

	private static final long FRAME_NANOSECONDS = 1000000000L / 60;

	private final Object mEngineLock = new Object();
	private final Camera mCamera;
	private volatile Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final ConcurrentLinkedQueue<TouchEvent> mTouchEvents = new ConcurrentLinkedQueue<TouchEvent>();
	private volatile int mSurfaceWidth = 1;
	private volatile int mSurfaceHeight = 1;
	private Vibrator mVibrator;
	private volatile boolean mRunning;
	private volatile int mGeneration;
	private long mLastTick;
	private volatile Thread mUpdateThread;
	private final ScheduledExecutorService mUpdateThreadExecutor = Executors.newSingleThreadScheduledExecutor((pRunnable) -> {
		final Thread updateThread = new Thread(pRunnable, "UpdateThread");
		updateThread.setDaemon(true);
		Engine.this.mUpdateThread = updateThread;
		return updateThread;
	});

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return this.mCamera; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	/** Held during each tick (touch dispatch included). */

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	/** Queued; runs at the start of the next tick, on the update thread. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public synchronized void start() {
		if (this.mRunning) {
			return;
		}
		this.mRunning = true;
		final int generation = ++this.mGeneration;
		this.mLastTick = System.nanoTime();
		this.mUpdateThreadExecutor.execute(() -> this.onAutomaticTick(generation));
	}

	/** Halts ticking; unless called on the update thread, returns once a tick under way has ended. */
	public synchronized void stop() {
		this.mRunning = false;
		if (Thread.currentThread() != this.mUpdateThread) {
			this.runAndWait(() -> {});
		}
	}

	private void onAutomaticTick(final int pGeneration) {
		if (!this.mRunning || pGeneration != this.mGeneration) {
			return;
		}
		final long now = System.nanoTime();
		try {
			this.tick(now - this.mLastTick);
		} catch (final Throwable t) {
			this.mRunning = false;
			t.printStackTrace();
			return;
		}
		this.mLastTick = now;
		final long delay = Math.max(0, FRAME_NANOSECONDS - (System.nanoTime() - now));
		this.mUpdateThreadExecutor.schedule(() -> this.onAutomaticTick(pGeneration), delay, TimeUnit.NANOSECONDS);
	}

	/**
	 * One tick of the given length, always run on the update thread: called from another thread (a
	 * test, once stop() has halted the automatic ticks), it waits until the tick is done and rethrows
	 * what the tick threw.
	 */
	public void onUpdate(final long pNanosecondsElapsed) {
		if (Thread.currentThread() == this.mUpdateThread) {
			this.tick(pNanosecondsElapsed);
		} else {
			this.runAndWait(() -> this.tick(pNanosecondsElapsed));
		}
	}

	private void runAndWait(final Runnable pRunnable) {
		try {
			this.mUpdateThreadExecutor.submit(pRunnable).get();
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (final ExecutionException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			} else if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		}
	}

	private void tick(final long pNanosecondsElapsed) {
		synchronized (this.mEngineLock) {
			final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
			Runnable runnable;
			while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
				runnable.run();
			}
			TouchEvent touchEvent;
			while ((touchEvent = this.mTouchEvents.poll()) != null) {
				this.onTouchEvent(touchEvent);
			}
			for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
				updateHandler.onUpdate(secondsElapsed);
			}
			final HUD hud = this.mCamera.getHUD();
			if (hud != null) {
				hud.onUpdate(secondsElapsed);
			}
			final Scene scene = this.mScene;
			if (scene != null) {
				scene.onUpdate(secondsElapsed);
			}
			this.mCamera.onUpdate(secondsElapsed);
		}
	}

	/**
	 * Called by the RenderSurfaceView (on the UI thread): each pointer of the MotionEvent that went
	 * down, up, moved or was cancelled becomes its own TouchEvent, queued for the next tick.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (pView.getWidth() > 0 && pView.getHeight() > 0) {
			this.mSurfaceWidth = pView.getWidth();
			this.mSurfaceHeight = pView.getHeight();
		} else {
			this.mSurfaceWidth = pView.getResources().getDisplayMetrics().widthPixels;
			this.mSurfaceHeight = pView.getResources().getDisplayMetrics().heightPixels;
		}
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.queueTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.queueTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				final int action = pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL;
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.queueTouchEvent(pMotionEvent, i, action);
				}
				break;
			default:
				return false;
		}
		return true;
	}

	private void queueTouchEvent(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		this.mTouchEvents.add(new TouchEvent(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent.getPointerId(pPointerIndex)));
	}

	/** The event holds surface pixels; the HUD gets it in camera coordinates, the scene in scene coordinates. */
	private void onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
		final Scene scene = this.mScene;
		if (scene == null) {
			return;
		}
		final float surfaceX = pSurfaceTouchEvent.getX();
		final float surfaceY = pSurfaceTouchEvent.getY();
		final HUD hud = this.mCamera.getHUD();
		if (hud != null) {
			final float[] cameraCoordinates = this.mCamera.getCameraSceneCoordinatesFromSurfaceCoordinates(surfaceX, surfaceY, this.mSurfaceWidth, this.mSurfaceHeight);
			pSurfaceTouchEvent.set(cameraCoordinates[0], cameraCoordinates[1]);
			if (hud.onSceneTouchEvent(pSurfaceTouchEvent)) {
				return;
			}
		}
		final float[] sceneCoordinates = this.mCamera.getSceneCoordinatesFromSurfaceCoordinates(surfaceX, surfaceY, this.mSurfaceWidth, this.mSurfaceHeight);
		pSurfaceTouchEvent.set(sceneCoordinates[0], sceneCoordinates[1]);
		scene.onSceneTouchEvent(pSurfaceTouchEvent);
	}

	public void enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void vibrate(final long pMilliseconds) {
		if (this.mVibrator == null) {
			throw new IllegalStateException("You need to enable the Vibrator before you can use it!");
		}
		this.mVibrator.vibrate(pMilliseconds);
	}

	public void vibrate(final long[] pPattern, final int pRepeat) {
		if (this.mVibrator == null) {
			throw new IllegalStateException("You need to enable the Vibrator before you can use it!");
		}
		this.mVibrator.vibrate(pPattern, pRepeat);
	}
}
