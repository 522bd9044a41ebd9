package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Managers.SceneManager;
import net.ixdetro.pinball.Scenes.AnimatedSplashScreen;
import net.ixdetro.pinball.Scenes.LoadingScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;
import net.ixdetro.pinball.Scenes.ManagedScene;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** SceneManager.showScene with and without a loading screen; the animated splash leads to the menu. */
@RunWith(RobolectricTestRunner.class)
public class ManagedSceneTest {

	/**
	 * Every scene built by scene() logs its hooks here in call order. It is cleared before each
	 * case, so each assertEquals sees only that case's calls.
	 */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * All test scenes return this same layer from their loading hook, so assertSame can tell
	 * "behind the loading screen" apart from "no child scene".
	 */
	private final Scene loadingLayer = new Scene();

	/**
	 * Builds a scene whose hooks only log "name hook". A minimum loading time of 0 gives no
	 * loading screen, as case b shows.
	 */
	private ManagedScene scene(final String pName, float pMinLoadingTime) {
		return new ManagedScene(pMinLoadingTime) {
			public void onLoadScene() { calls.add(pName + " load"); }
			public void onUnloadScene() { calls.add(pName + " unload"); }
			public void onShowManagedScene() { calls.add(pName + " show"); }
			public void onHideManagedScene() { calls.add(pName + " hide"); }
			public Scene onLoadingScreenLoadAndShown() { calls.add(pName + " loading shown"); return loadingLayer; }
			public void onLoadingScreenUnloadAndHidden() { calls.add(pName + " loading hidden"); }
		};
	}

	@Test
	public void managedScenesLoadBehindTheirLoadingScreenAndTheSplashLeadsToTheMenu() {
		Game game = Game.launch();
		game.toMenu();

		// With a loading screen held for at least 1 s.
		ManagedScene a = scene("a", 1f);
		SceneManager.getInstance().showScene(a);
		assertSame(a, game.scene());
		assertSame(loadingLayer, a.getChildScene());
		// At 0.5 s the scene is loaded but stays behind its layer, because the 1 s minimum has not
		// passed. It shows only after 0.5 + 0.6 = 1.1 s.
		game.step(0.5f);
		assertTrue(a.isLoaded);
		assertSame(loadingLayer, a.getChildScene());
		assertFalse(calls.contains("a show"));
		game.step(0.6f);
		assertEquals(null, a.getChildScene());
		assertEquals(List.of("a loading shown", "a load", "a loading hidden", "a show"), calls);

		// Without one: shown at once, the previous one hidden and unloaded.
		calls.clear();
		ManagedScene b = scene("b", 0f);
		SceneManager.getInstance().showScene(b);
		assertSame(b, game.scene());
		assertEquals(List.of("a hide", "a unload", "b load", "b show"), calls);
		assertFalse(a.isLoaded);

		// A scene replacing one that has already started loading: that one is unloaded in turn,
		// and b is torn down only once.
		calls.clear();
		ManagedScene c = scene("c", 1f);
		SceneManager.getInstance().showScene(c);
		// d replaces c 0.1 s into c's loading. The expected list has c's layer hidden and c hidden
		// and unloaded before d loads.
		game.step(0.1f);
		ManagedScene d = scene("d", 1f);
		SceneManager.getInstance().showScene(d);
		game.step(1.1f);
		assertEquals(List.of("c loading shown", "b hide", "b unload", "c load", "d loading shown", "c loading hidden",
				"c hide", "c unload", "d load", "d loading hidden", "d show"), calls);

		// One without a loading screen while e's loading screen runs: e's layer goes, e is unloaded
		// and f stays shown.
		calls.clear();
		ManagedScene e = scene("e", 1f);
		SceneManager.getInstance().showScene(e);
		game.step(0.1f);
		ManagedScene f = scene("f", 0f);
		SceneManager.getInstance().showScene(f);
		game.step(1.1f);
		assertSame(f, game.scene());
		assertNull(e.getChildScene());
		assertEquals(List.of("e loading shown", "d hide", "d unload", "e load", "e loading hidden",
				"e hide", "e unload", "f load", "f show"), calls);

		// Showing the splash tears down f, the scene shown before it.
		SceneManager.getInstance().showScene(new AnimatedSplashScreen());
		assertTrue(calls.contains("f unload"));
		assertTrue(game.scene() instanceof AnimatedSplashScreen);
		// After 1.3 s the splash is still the scene.
		game.step(1.3f);
		assertTrue(game.scene() instanceof AnimatedSplashScreen);
		// Frame by frame, as the loading screen's own loading (a UI thread task) replaces it.
		for (int i = 0; i < 30 && game.scene() instanceof AnimatedSplashScreen; i++) {
			// One 60 fps frame in nanoseconds, about 16.7 ms. At most 30 frames, half a second,
			// are allowed for the switch.
			game.engine().onUpdate(1000000000L / 60);
		}
		assertTrue(game.shows(), game.scene() instanceof LoadingScene);
		game.step(0.1f);
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);

		// Shown a second time in the same process, it leads to the menu again.
		SceneManager.getInstance().showScene(new AnimatedSplashScreen());
		game.step(1.3f);
		for (int i = 0; i < 30 && game.scene() instanceof AnimatedSplashScreen; i++) {
			game.engine().onUpdate(1000000000L / 60);
		}
		assertTrue(game.shows(), game.scene() instanceof LoadingScene);
		game.step(0.1f);
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);
	}
}
