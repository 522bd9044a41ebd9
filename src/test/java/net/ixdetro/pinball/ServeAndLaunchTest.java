package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Flipper;
import net.ixdetro.pinball.Elements.Plunger;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HUD at the start, the first ball served after 0.5 s, the plunger shot and the hand-over to the flippers. */
@RunWith(RobolectricTestRunner.class)
public class ServeAndLaunchTest {

	@Test
	public void plungerFiresTheServedBallUpTheLaneAndTheFlippersTakeOver() {
		Game game = Game.launch();
		game.toMenu();
		// With the tutorial marked as seen, PLAY GAME goes straight to the game.
		SharedPreferencesManager.setUserHasSeenTutorial();
		float[] play = game.find("PLAY GAME");
		// A press held 0.1 s, as a real tap would be.
		game.down(0, play[0], play[1]);
		game.step(0.1f);
		game.up(0, play[0], play[1]);
		while (!(game.scene() instanceof GameScene)) {
			game.step(1 / 60f);
		}
		game.step(1 / 60f);
		// The first frame of the game shows 5x and a zero score.
		assertTrue(game.shows(), game.shows("5x") && game.shows("000,000,000"));

		// No ball is visible at 0.4 s. By 0.6 s one is served in the launch lane at x 468.
		game.step(0.4f);
		assertEquals(null, game.child(Ball.class, Ball::isVisible));
		game.step(0.2f);
		Ball ball = game.child(Ball.class, Ball::isVisible);
		assertEquals(468, ball.getX(), 1);
		Plunger plunger = game.child(Plunger.class, p -> true);
		Flipper left = game.child(Flipper.class, f -> f.getSide() == Flipper.FlipperType.left);
		game.step(0.5f);
		float restY = plunger.getY();
		float ballY = ball.getY();

		// held in the left half of the control area: the plunger pulls down, the flipper does not move yet
		game.down(0, 150, 1200);
		game.step(1);
		// A 1 s hold pulls both the plunger and the ball more than 60 px down.
		assertTrue(plunger.getY() > restY + 60);
		assertTrue(ball.getY() > ballY + 60);
		assertEquals(0, left.getRotation(), 5);

		game.up(0, 150, 1200);
		game.step(0.3f);
		assertTrue("ball shot up the lane: " + ball.getY(), ball.getY() < ballY - 200 && ball.getX() > 460);
		// Gives the ball up to 3 s to reach the upper left of the table, past the flipper sensor.
		assertTrue(game.stepUntil(() -> ball.getX() < 300 && ball.getY() < 150, 3));

		// past the flipper sensor the same touch raises the flipper and leaves the plunger at rest
		float plungerY = plunger.getY();
		game.down(0, 150, 1200);
		game.step(0.2f);
		assertTrue("left flipper " + left.getRotation(), left.getRotation() < -45);
		assertEquals(plungerY, plunger.getY(), 2);
		game.up(0, 150, 1200);
	}
}
