package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchGoesThroughSplashAndLoadingToTheMainMenu() {
		Game game = Game.launch();
		game.toMenu();
		System.out.println(game.shows());
		assertTrue(game.scene() instanceof MainMenuScene);
	}
}
