package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Job 2: SceneManager.showScene with and without a loading screen; the animated splash leads to the menu. */
@RunWith(RobolectricTestRunner.class)
public class ManagedSceneTest {

	private final List<String> calls = new ArrayList<String>();
	private final Scene loadingLayer = new Scene();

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

		SceneManager.getInstance().showScene(new AnimatedSplashScreen());
		assertTrue(calls.contains("b unload"));
		assertTrue(game.scene() instanceof AnimatedSplashScreen);
		game.step(1.3f);
		assertTrue(game.scene() instanceof AnimatedSplashScreen);
		// Frame by frame, as the loading screen's own loading (a UI thread task) replaces it.
		for (int i = 0; i < 30 && game.scene() instanceof AnimatedSplashScreen; i++) {
			game.engine().onUpdate(1000000000L / 60);
		}
		assertTrue(game.shows(), game.scene() instanceof LoadingScene);
		game.step(0.1f);
		assertTrue(game.shows(), game.scene() instanceof MainMenuScene);
	}
}
