package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Flipper;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.GameScene;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: each half of the control area raises its flipper, with a second finger too; release or a slide across the middle drops it. */
@RunWith(RobolectricTestRunner.class)
public class FlippersTest {

	@Test
	public void touchesInEachHalfRaiseThatFlipperUntilReleasedOrSlidAcross() {
		Game game = Game.launch();
		game.toMenu();
		SharedPreferencesManager.setUserHasSeenTutorial();
		game.tapText("PLAY GAME");
		assertTrue(game.stepUntil(() -> ball(game) != null, 5));
		Ball ball = ball(game);
		game.hold(360, 1200, 1);
		assertTrue("ball past the flipper sensor", game.stepUntil(() -> ball.getX() < 300 && ball.getY() < 150, 3));
		Flipper left = flipper(game, Flipper.FlipperType.left);
		Flipper right = flipper(game, Flipper.FlipperType.right);

		game.down(0, 150, 1200);
		game.step(0.15f);
		assertTrue("left " + left.getRotation(), left.getRotation() < -45);
		assertEquals(0, right.getRotation(), 5);

		game.down(1, 570, 1200);
		game.step(0.15f);
		assertTrue("right " + right.getRotation(), right.getRotation() > 45);
		assertTrue(left.getRotation() < -45);

		game.up(1, 570, 1200);
		game.step(0.15f);
		assertEquals(0, right.getRotation(), 5);
		assertTrue(left.getRotation() < -45);

		game.move(0, 500, 1200);
		game.step(0.15f);
		assertEquals(0, left.getRotation(), 5);
		assertEquals(0, right.getRotation(), 5);
		game.up(0, 500, 1200);
	}

	private static Ball ball(Game pGame) {
		for (int i = 0; i < pGame.scene().getChildCount(); i++) {
			IEntity e = pGame.scene().getChildByIndex(i);
			if (e instanceof Ball && e.isVisible()) {
				return (Ball) e;
			}
		}
		return null;
	}

	private static Flipper flipper(Game pGame, Flipper.FlipperType pSide) {
		for (int i = 0; i < pGame.scene().getChildCount(); i++) {
			IEntity e = pGame.scene().getChildByIndex(i);
			if (e instanceof Flipper && ((Flipper) e).getSide() == pSide) {
				return (Flipper) e;
			}
		}
		return null;
	}
}
