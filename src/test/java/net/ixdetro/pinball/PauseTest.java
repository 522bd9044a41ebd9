/*
 * Plays a full pause cycle through the Game helper from menu into play, one step after another on
 * the same game. Back pauses and freezes the ball, RESUME lets it move again, and a second back
 * during the HUD fade leaves the dim layer transparent. Going to the background and back also
 * pauses. END GAME then asks for confirmation before the game-over dialog.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Scenes.EndGameDialogScene;

import org.andengine.entity.primitive.Rectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Back or going to the background pauses the game; RESUME, END GAME. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void backOrBackgroundPausesTheGameUntilResumeOrEndGame() throws Exception {
		Game game = Game.launch();
		game.toMenu();
		game.play();
		// A one-second hold at the bottom of the screen comes before the lookup, so an active ball
		// exists when it is searched for.
		game.hold(360, 1200, 1);
		Ball ball = game.child(Ball.class, Ball::isActive);

		game.back();
		assertTrue(game.shows(), game.shows("PAUSED") && game.shows("Game is paused") && game.shows("END GAME"));
		float y = ball.getY();
		game.step(1);
		// A delta of 0 demands an exactly unchanged y after one simulated second.
		assertEquals("the ball moved while paused", y, ball.getY(), 0);
		game.tapText("RESUME");
		assertNull(game.dialog());
		game.step(0.2f);
		assertNotEquals("the ball did not move after RESUME", y, ball.getY(), 0);

		// Closed again while the HUD still fades to dim, the HUD stays undimmed.
		game.back();
		game.back();
		game.step(0.3f);
		// hudDim is a private field of PinballHud, so reflection reads it; an alpha of 0 means the
		// dim layer is fully transparent.
		Field hudDim = PinballHud.class.getDeclaredField("hudDim");
		hudDim.setAccessible(true);
		assertEquals(0, ((Rectangle) hudDim.get(ResourceManager.getCamera().getHUD())).getAlpha(), 0);

		// Pause then resume stands for leaving the app and returning; the short step lets the
		// pause dialog appear.
		game.pause();
		game.resume();
		game.step(0.1f);
		assertTrue(game.shows(), game.shows("PAUSED"));
		game.tapText("END GAME");
		assertTrue(game.shows(), game.shows("END GAME?") && game.shows("Do you want to end this game?"));
		game.tapText("YES");
		// The step gives the game-over dialog time to replace the confirmation.
		game.step(0.1f);
		assertTrue(game.shows(), game.dialog() instanceof EndGameDialogScene);
		assertTrue(game.shows("GAME OVER"));
	}
}
