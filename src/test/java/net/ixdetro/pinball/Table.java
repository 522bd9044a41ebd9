package net.ixdetro.pinball;

import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Scenes.GameScene;

import org.andengine.entity.text.Text;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A game started from the main menu, with the ball placed on the table as GameScene's test buttons
 * place it (Ball.addBallPos) and given a velocity. Positions are ball centres in scene pixels,
 * velocities in Box2D metres per second (32 pixels a metre, y down).
 */
class Table {

	final Game game;
	final GameScene scene;

	private Table(Game pGame) {
		game = pGame;
		scene = (GameScene) pGame.scene();
	}

	/** Launches and plays until the first ball is served. */
	static Table start() {
		Game game = Game.launch();
		game.toMenu();
		game.play();
		// Allows up to 15 s for the first ball.
		assertTrue(game.shows(), game.stepUntil(() -> active(game.scene()) == 1, 15));
		return new Table(game);
	}

	/** The score the HUD shows. */
	int score() {
		// "000,001,234" becomes "000001234", which parses as 1234.
		return Integer.parseInt(this.<Text>get("pointsText").getText().toString().replaceAll("[^0-9]", ""));
	}

	/** Takes every ball off the table. */
	void park() {
		for (Ball b : this.<List<Ball>>get("ballsList")) {
			if (b.isActive()) {
				b.resetBall(() -> { });
			}
		}
		// One frame lets the resets take effect before the next placement.
		game.step(1 / 60f);
	}

	/** Takes every ball off the table and puts one at the centre (pX, pY) moving at (pVX, pVY). */
	Ball place(float pX, float pY, float pVX, float pVY) {
		park();
		// After park() every ball is off the table, so the first one is reused.
		Ball b = this.<List<Ball>>get("ballsList").get(0);
		// Queued for the update thread so the body is not moved during a physics step.
		game.engine().runOnUpdateThread(() -> {
			// addBallPos takes the top-left corner, so the centre is shifted back by half the
			// size.
			b.addBallPos(pX - b.getWidth() / 2, pY - b.getHeight() / 2);
			b.getBody().setLinearVelocity(pVX, pVY);
		});
		game.step(1 / 60f);
		return b;
	}

	/** Steps single frames until the condition holds; false when it did not within the given seconds. */
	boolean until(BooleanSupplier pCondition, float pMaxSeconds) {
		// Steps at most pMaxSeconds x 60 frames, and none when the condition already holds. The
		// condition is checked once more after the last frame.
		for (int i = 0; i < pMaxSeconds * 60 && !pCondition.getAsBoolean(); i++) {
			game.step(1 / 60f);
		}
		return pCondition.getAsBoolean();
	}

	/** Runs on the update thread, between frames. */
	void run(Runnable pRunnable) {
		game.engine().runOnUpdateThread(pRunnable);
		game.step(1 / 60f);
	}

	int active() {
		return active(scene);
	}

	<T> T get(String pField) {
		return get(scene, pField);
	}

	private static int active(Object pScene) {
		int n = 0;
		for (Ball b : Table.<List<Ball>>get(pScene, "ballsList")) {
			n += b.isActive() ? 1 : 0;
		}
		return n;
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object pScene, String pField) {
		try {
			// Only fields declared on GameScene itself are found; a wrong name fails the test.
			Field f = GameScene.class.getDeclaredField(pField);
			f.setAccessible(true);
			return (T) f.get(pScene);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
