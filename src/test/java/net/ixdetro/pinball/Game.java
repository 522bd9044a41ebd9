package net.ixdetro.pinball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.EndGameDialogScene;
import net.ixdetro.pinball.Scenes.GameScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The game launched in its host as a user starts it: PinballActivity through Robolectric's activity
 * lifecycle, touches on its render surface in screen pixels, the back key, pause and resume. Tests
 * stop the engine thread and step frames; the script player lets it run in real time.
 */
public class Game {

	/**
	 * One frame at 60 fps, in nanoseconds.
	 */
	private static final long FRAME_NANOS = 1000000000L / 60;

	public final ActivityController<PinballActivity> controller;
	public final PinballActivity activity;
	public boolean realTime;
	private final Map<Integer, float[]> pointers = new LinkedHashMap<Integer, float[]>();
	private long downTime;

	private Game(boolean pRealTime) {
		realTime = pRealTime;
		// The full lifecycle a launch goes through: create, start, postCreate, then resume.
		controller = Robolectric.buildActivity(PinballActivity.class).create().start().postCreate(null).resume();
		activity = controller.get();
		if (!realTime) {
			// With the engine thread stopped, only step() advances frames, so each run sees the
			// same frame sequence.
			engine().stop();
		}
		// The window is made visible before the first idle, as on a device.
		controller.visible();
		idle();
	}

	/** Launches the game with the engine thread stopped, for tests that step frames. */
	public static Game launch() {
		return new Game(false);
	}

	public static Game launchRealTime() {
		return new Game(true);
	}

	public Engine engine() {
		return activity.getEngine();
	}

	public Scene scene() {
		return engine().getScene();
	}

	public Scene dialog() {
		// The dialog is the current scene's child scene; null when there is no scene.
		return scene() == null ? null : scene().getChildScene();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given seconds of game time pass. */
	public void step(float pSeconds) {
		if (realTime) {
			// In real time the engine thread does the updates. This loop only waits wall-clock
			// time and runs the looper every 10 ms.
			long end = System.nanoTime() + (long) (pSeconds * 1e9);
			do {
				shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
				sleep(10);
			} while (System.nanoTime() < end);
			return;
		}
		// At least one frame. 0.02 s rounds to 1 frame, 0.15 s to 9 and 0.5 s to 30.
		int frames = Math.max(1, Math.round(pSeconds * 60));
		for (int i = 0; i < frames; i++) {
			// A fixed 1/60 s per update, whatever wall-clock time has passed.
			engine().onUpdate(FRAME_NANOS);
			// Advancing the looper clock by a frame runs the posted and delayed messages that are
			// now due.
			shadowOf(Looper.getMainLooper()).idleFor(16, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	/** Steps until the condition holds; false when it did not within the given seconds. */
	public boolean stepUntil(BooleanSupplier pCondition, float pMaxSeconds) {
		// Checks every 0.1 s of game time. The float sum may add one step more or less than
		// pMaxSeconds / 0.1.
		for (float t = 0; t < pMaxSeconds; t += 0.1f) {
			if (pCondition.getAsBoolean()) {
				return true;
			}
			step(0.1f);
		}
		// One last check after the final step.
		return pCondition.getAsBoolean();
	}

	public void toMenu() {
		if (!stepUntil(() -> scene() instanceof MainMenuScene, 20)) {
			throw new AssertionError("no main menu, scene: " + scene());
		}
		step(0.5f);
	}

	// ===========================================================
	// Playing
	// ===========================================================

	/** From the main menu, the tutorial marked seen as its last page does: PLAY GAME and 1 s of play, the first ball served. */
	public void play() {
		// Marking the tutorial seen makes PLAY GAME lead straight to the game.
		SharedPreferencesManager.setUserHasSeenTutorial();
		tapText("PLAY GAME");
		if (!stepUntil(() -> scene() instanceof GameScene, 10)) {
			throw new AssertionError("no game, " + shows());
		}
		step(1);
	}

	/** Fires the served ball with the plunger and steps until it has crossed into the flippers' control. */
	public void launchBall() {
		hold(360, 1200, 1);
		if (!stepUntil(this::flippersActive, 5)) {
			throw new AssertionError("ball never reached the flippers");
		}
	}

	/** True once the ball crossed the sensor that hands the control from the plunger to the flippers. */
	public boolean flippersActive() {
		try {
			// Read by reflection; renaming the field turns this into an AssertionError.
			Field f = GameScene.class.getDeclaredField("flippersControlsActive");
			f.setAccessible(true);
			// If the current scene is not a GameScene, getBoolean throws IllegalArgumentException,
			// which is not caught here.
			return f.getBoolean(scene());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Back, END GAME and YES: steps until the GAME OVER dialog has popped up. */
	public void endGame() {
		back();
		tapText("END GAME");
		tapText("YES");
		if (!stepUntil(() -> dialog() instanceof EndGameDialogScene, 10)) {
			throw new AssertionError("no GAME OVER, " + shows());
		}
		step(0.5f);
	}

	/** Taps the toggle at the right end of the settings row with that label. */
	public void tapToggle(String pLabel) {
		// Toggles sit in a column at x 586, on the label's row.
		tap(586, find(pLabel)[1]);
	}

	/** The scene's children of that class that pass the filter, in drawing order. */
	public <T> List<T> children(Class<T> pClass, Predicate<? super T> pFilter) {
		List<T> out = new ArrayList<T>();
		// Direct children only; nested entities are not searched.
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity e = scene().getChildByIndex(i);
			if (pClass.isInstance(e) && pFilter.test(pClass.cast(e))) {
				out.add(pClass.cast(e));
			}
		}
		return out;
	}

	/** The first of the scene's children of that class that passes the filter, or null. */
	public <T> T child(Class<T> pClass, Predicate<? super T> pFilter) {
		List<T> found = children(pClass, pFilter);
		return found.isEmpty() ? null : found.get(0);
	}

	// ===========================================================
	// Touches, in screen pixels
	// ===========================================================

	public void down(int pId, float pX, float pY) {
		// Insertion order of the map sets each pointer's index in the events sent.
		pointers.put(pId, new float[] { pX, pY });
		// The first finger down is ACTION_DOWN and any further finger is POINTER_DOWN, as Android
		// expects.
		send(pointers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, pId);
	}

	public void move(int pId, float pX, float pY) {
		pointers.put(pId, new float[] { pX, pY });
		send(MotionEvent.ACTION_MOVE, pId);
	}

	public void up(int pId, float pX, float pY) {
		// The position is updated first, so the up event carries it.
		pointers.put(pId, new float[] { pX, pY });
		send(pointers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, pId);
		// Removed only after sending, because the up event must still list the lifting pointer.
		pointers.remove(pId);
	}

	public void tap(float pX, float pY) {
		down(0, pX, pY);
		step(0.1f);
		up(0, pX, pY);
		step(0.1f);
	}

	public void hold(float pX, float pY, float pSeconds) {
		down(0, pX, pY);
		step(pSeconds);
		up(0, pX, pY);
		step(0.1f);
	}

	public void swipe(float pX1, float pY1, float pX2, float pY2) {
		down(0, pX1, pY1);
		for (int i = 1; i <= 10; i++) {
			step(0.02f);
			move(0, pX1 + (pX2 - pX1) * i / 10, pY1 + (pY2 - pY1) * i / 10);
		}
		up(0, pX2, pY2);
		step(0.1f);
	}

	/** Taps the centre of the visible text with that string (scene, dialog or HUD). */
	public void tapText(String pText) {
		float[] p = find(pText);
		if (p == null) {
			throw new AssertionError("no text '" + pText + "' on " + shows());
		}
		tap(p[0], p[1]);
	}

	private void send(int pAction, int pId) {
		long now = SystemClock.uptimeMillis();
		if (pAction == MotionEvent.ACTION_DOWN) {
			// Every event of one gesture carries the time of its first down.
			downTime = now;
		}
		int n = pointers.size();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		int i = 0, index = 0;
		for (Map.Entry<Integer, float[]> e : pointers.entrySet()) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = e.getKey();
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = e.getValue()[0];
			coords[i].y = e.getValue()[1];
			if (e.getKey() == pId) {
				index = i;
			}
			i++;
		}
		// Encodes the pointer's index, not its id. Lifting id 1 while ids 0 and 1 are down gives
		// POINTER_UP | (1 << 8).
		int action = pAction == MotionEvent.ACTION_POINTER_DOWN || pAction == MotionEvent.ACTION_POINTER_UP
				? pAction | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : pAction;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		surface().dispatchTouchEvent(event);
		// The event is recycled after dispatch, so a receiver must not keep it.
		event.recycle();
	}

	public View surface() {
		return activity.getRenderSurfaceView();
	}

	// ===========================================================
	// Keys and lifecycle
	// ===========================================================

	public void back() {
		// Back goes through onBackPressed, not a key event. The idle and the 0.1 s step let the
		// response run.
		activity.onBackPressed();
		idle();
		step(0.1f);
	}

	public void pause() {
		controller.pause();
		idle();
	}

	public void resume() {
		controller.resume();
		// Resuming restarts the engine thread, so it is stopped again to keep frames stepped by
		// hand.
		if (!realTime) {
			engine().stop();
		}
		idle();
	}

	// ===========================================================
	// What the screen shows
	// ===========================================================

	/**
	 * Visible texts: string and centre in screen pixels, of the scene, its dialog and the HUD. A text
	 * under an opaque shape drawn after it (as HelpScene hides its pages) is not shown.
	 */
	public List<Object[]> texts() {
		List<Object[]> out = new ArrayList<Object[]>();
		Camera camera = engine().getCamera();
		// Before the first scene is set, only HUD texts are listed.
		if (scene() != null) {
			texts(scene(), false, out);
		}
		if (camera.getHUD() != null) {
			texts(camera.getHUD(), true, out);
		}
		return out;
	}

	private void texts(IEntity pRoot, boolean pHud, List<Object[]> pOut) {
		List<IEntity> drawn = new ArrayList<IEntity>();
		// In drawing order: an entity, then its children, then its child scene. An entity later in
		// the list is drawn on top.
		collect(pRoot, drawn);
		for (int i = 0; i < drawn.size(); i++) {
			if (drawn.get(i) instanceof Text && !covered(drawn, i)) {
				float[] c = drawn.get(i).getSceneCenterCoordinates();
				pOut.add(new Object[] { ((Text) drawn.get(i)).getText().toString(), toScreen(c[0], c[1], pHud) });
			}
		}
	}

	private void collect(IEntity pEntity, List<IEntity> pDrawn) {
		// An invisible entity hides its whole subtree.
		if (!pEntity.isVisible()) {
			return;
		}
		pDrawn.add(pEntity);
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			collect(pEntity.getChildByIndex(i), pDrawn);
		}
		if (pEntity instanceof Scene && ((Scene) pEntity).getChildScene() != null) {
			collect(((Scene) pEntity).getChildScene(), pDrawn);
		}
	}

	private boolean covered(List<IEntity> pDrawn, int pIndex) {
		float[] c = pDrawn.get(pIndex).getSceneCenterCoordinates();
		for (int i = pIndex + 1; i < pDrawn.size(); i++) {
			IEntity e = pDrawn.get(i);
			// Only opaque, sized shapes that are not texts or scenes can hide a text.
			if (e instanceof Scene || e instanceof Text || e.getAlpha() < 0.99f || e.getWidth() == 0) {
				continue;
			}
			// The text's centre is moved into the shape's own coordinates to test it against the
			// box from 0 to width and 0 to height.
			float[] o = ((Entity) e).convertSceneCoordinatesToLocalCoordinates(c[0], c[1]);
			if (o[0] >= 0 && o[1] >= 0 && o[0] <= e.getWidth() && o[1] <= e.getHeight() && !isAncestor(e, pDrawn.get(pIndex))
					&& !clippedAway(e, c[0] - engine().getCamera().getXMin(), c[1] - engine().getCamera().getYMin())) {
				return true;
			}
		}
		return false;
	}

	/** True when a ClippingEntity above the entity cuts it off at that point (camera coordinates). */
	private static boolean clippedAway(IEntity pEntity, float pX, float pY) {
		for (IEntity p = pEntity.getParent(); p != null; p = p.getParent()) {
			if (p instanceof ClippingEntity) {
				ClippingEntity clip = (ClippingEntity) p;
				// A point outside the clip rectangle is not drawn there, so that shape cannot
				// cover the text.
				if (pX < clip.mX || pY < clip.mY || pX > clip.mX + clip.mWidth || pY > clip.mY + clip.mHeight) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean isAncestor(IEntity pAncestor, IEntity pEntity) {
		for (IEntity p = pEntity.getParent(); p != null; p = p.getParent()) {
			if (p == pAncestor) {
				return true;
			}
		}
		return false;
	}

	/** Scene (or, for the HUD, camera) coordinates to screen pixels. */
	public float[] toScreen(float pX, float pY, boolean pHud) {
		Camera camera = engine().getCamera();
		// HUD coordinates are already camera coordinates. Scene coordinates are shifted by the
		// camera's minimum.
		float x = pHud ? pX : pX - camera.getXMin();
		float y = pHud ? pY : pY - camera.getYMin();
		// For example, a 720-wide camera on a 1080 px surface puts x 360 at 540.
		return new float[] { x / camera.getWidth() * width(), y / camera.getHeight() * height() };
	}

	public int width() {
		// The surface may still be 0 px wide before layout; the display size stands in for it
		// then.
		return surface().getWidth() > 0 ? surface().getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
	}

	public int height() {
		return surface().getHeight() > 0 ? surface().getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** Screen centre of the last visible text with that string, or null. */
	public float[] find(String pText) {
		// The last match wins because later texts are drawn on top: the dialog over the scene and
		// the HUD over both.
		float[] found = null;
		for (Object[] t : texts()) {
			if (t[0].equals(pText)) {
				found = (float[]) t[1];
			}
		}
		return found;
	}

	public boolean shows(String pText) {
		return find(pText) != null;
	}

	public String shows() {
		StringBuilder sb = new StringBuilder();
		sb.append("scene ").append(scene() == null ? null : scene().getClass().getSimpleName());
		sb.append(", dialog ").append(dialog() == null ? null : dialog().getClass().getSimpleName());
		for (Object[] t : texts()) {
			float[] p = (float[]) t[1];
			sb.append("\n  '").append(t[0]).append("' at ").append(Math.round(p[0])).append(',').append(Math.round(p[1]));
		}
		return sb.toString();
	}

	/** The activities started since the last call. */
	public List<Intent> started() {
		List<Intent> out = new ArrayList<Intent>();
		Intent i;
		// Drains the queue, so the next call returns only activities started after this one.
		while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
			out.add(i);
		}
		return out;
	}

	private static void sleep(long pMillis) {
		try {
			Thread.sleep(pMillis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller.
			Thread.currentThread().interrupt();
		}
	}
}
