package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Flipper;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches above the control area nudge the ball (sides swap when inverted); WARNING on the third, TILT on the fifth until the next ball. */
@RunWith(RobolectricTestRunner.class)
public class NudgeTiltTest {

	@Test
	public void nudgesPushTheBallWarnAndTiltTheFlippersUntilTheNextBall() throws Exception {
		Game game = Game.launch();
		game.toMenu();
		game.play();
		Flipper left = game.child(Flipper.class, f -> f.getSide() == Flipper.FlipperType.left);
		Flipper right = game.child(Flipper.class, f -> f.getSide() == Flipper.FlipperType.right);
		launchAndPark(game);

		// Nudges tap at y 400, above the control area at y 1200. x 150 is the left half and 570
		// the right. The third nudge brings WARNING.
		assertTrue("left touch pushes right", nudge(game, 150) > 1);
		assertTrue("right touch pushes left", nudge(game, 570) < -1);
		assertFalse(game.shows("WARNING"));
		nudge(game, 150);
		assertTrue(game.shows(), game.shows("WARNING"));
		SharedPreferencesManager.setSettingOn(SharedPreferencesManager.settingInvertControls);
		// Inverting swaps only the nudge direction, as the flippers below show. This is the fourth
		// nudge.
		assertTrue("inverted: left touch pushes left", nudge(game, 150) < -1);

		game.down(1, 150, 1200);
		game.step(0.15f);
		assertTrue(left.getRotation() < -45);
		// The fifth nudge, made while the left flipper is held up, tilts.
		nudge(game, 570);
		assertTrue(game.shows(), game.shows("TILT"));
		game.step(0.15f);
		assertEquals("tilt drops the held flipper", 0, left.getRotation(), 5);
		game.down(2, 570, 1200);
		game.step(0.15f);
		assertEquals(0, right.getRotation(), 5);
		game.up(2, 570, 1200);
		game.up(1, 150, 1200);

		// TILT lasts until the next ball, which the HUD marks by showing 4x. This allows up to 30
		// of game time.
		assertTrue(game.stepUntil(() -> game.shows("4x"), 30));
		launchAndPark(game);
		assertTrue("nudges work again", nudge(game, 570) > 1);
		assertFalse(game.shows("TILT") || game.shows("WARNING"));
		game.down(0, 570, 1200);
		game.step(0.15f);
		// Controls are still inverted here, yet the right touch raises the right flipper.
		assertTrue(right.getRotation() > 45);
	}

	/** Fires the served ball past the flipper sensor, then holds it still in the open middle of the table. */
	private static void launchAndPark(Game pGame) {
		assertTrue(pGame.stepUntil(() -> ball(pGame) != null, 5));
		Ball ball = ball(pGame);
		pGame.launchBall();
		// The ball is moved to 230,450 so later nudges act on a ball away from the walls.
		ball.resetBall(() -> ball.addBallPos(230F, 450F));
		pGame.step(1 / 60f);
	}

	/** A tap at that x above the control area; returns the change of the ball's sideways speed. */
	private static float nudge(Game pGame, float pX) throws InterruptedException {
		// Wall-clock time, not game time, so consecutive taps are at least 150 ms apart in real
		// time.
		Thread.sleep(150);
		Ball ball = ball(pGame);
		float vx = ball.getBody().getLinearVelocity().x;
		pGame.down(0, pX, 400);
		pGame.step(1 / 60f);
		pGame.up(0, pX, 400);
		return ball.getBody().getLinearVelocity().x - vx;
	}

	private static Ball ball(Game pGame) {
		return pGame.child(Ball.class, Ball::isVisible);
	}
}
