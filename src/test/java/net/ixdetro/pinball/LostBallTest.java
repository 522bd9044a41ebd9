package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Light;
import net.ixdetro.pinball.Scenes.GameScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A drained ball costs a ball (in multiball only the last one), the next is served after 1 s with lights and multiplier reset; the camera chases the lowest ball. */
@RunWith(RobolectricTestRunner.class)
public class LostBallTest {

	@Test
	public void onlyTheLastDrainedBallCostsOneAndTheNextIsServedWithLightsReset() {
		Table t = Table.start();
		Game game = t.game;
		GameScene scene = t.scene;
		Ball first = active(game).get(0);
		// The multiplier, the extra-ball lane and the top magnet are lit so the reset after the
		// last ball can be seen.
		scene.advanceMultiplier();
		scene.enableExtraBallLane();
		scene.litTopMagnet();

		// a second ball, as multiball adds one, dropped right above the drain
		Ball second = game.child(Ball.class, b -> !b.isActive());
		second.addBallPos(222F, 930F);
		game.step(1 / 60f);
		assertSame("the camera chases the lowest ball", second, game.engine().getCamera().getChaseEntity());
		assertTrue(game.stepUntil(() -> !second.isActive(), 2));
		// Another frame lets the camera move to the remaining ball.
		game.step(1 / 60f);
		assertSame(first, game.engine().getCamera().getChaseEntity());
		game.step(1.5f);
		// 5x still shows: the drained ball was not the last, so no ball was lost.
		assertTrue(game.shows(), game.shows("5x"));
		assertEquals(1, active(game).size());
		assertTrue(((Light) t.get("light_2x")).isOn());

		// The last ball is moved above the drain, so draining it costs a ball.
		first.resetBall(() -> first.addBallPos(222F, 930F));
		assertTrue(game.stepUntil(() -> active(game).isEmpty(), 2));
		assertTrue(game.shows(), game.shows("4x"));
		// The next ball is served after 1 s. None is there at 0.8 s, and one is there by 1.1 s.
		game.step(0.8f);
		assertTrue(active(game).isEmpty());
		game.step(0.3f);
		assertEquals(1, active(game).size());
		// The new ball is served at x 468.
		assertEquals(468, active(game).get(0).getX(), 1);
		assertTrue(((Light) t.get("light_1x")).isOn());
		assertFalse(((Light) t.get("light_2x")).isOn());
		assertFalse(((Light) t.get("light_right_lane")).isOn());
		assertFalse(((Light) t.get("light_top_hole")).isOn());
		assertTrue(game.shows("4x"));
	}

	private static List<Ball> active(Game pGame) {
		return pGame.children(Ball.class, Ball::isActive);
	}
}
