package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Light;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.GameScene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 26: a drained ball costs a ball (in multiball only the last one), the next is served after 1 s with lights and multiplier reset; the camera chases the lowest ball. */
@RunWith(RobolectricTestRunner.class)
public class LostBallTest {

	@Test
	public void onlyTheLastDrainedBallCostsOneAndTheNextIsServedWithLightsReset() throws Exception {
		Game game = Game.launch();
		game.toMenu();
		SharedPreferencesManager.setUserHasSeenTutorial();
		game.tapText("PLAY GAME");
		assertTrue(game.stepUntil(() -> active(game).size() == 1, 5));
		GameScene scene = (GameScene) game.scene();
		Ball first = active(game).get(0);
		scene.advanceMultiplier();
		scene.enableExtraBallLane();
		scene.litTopMagnet();

		// a second ball, as multiball adds one, dropped right above the drain
		Ball second = inactive(game);
		second.addBallPos(222F, 930F);
		game.step(1 / 60f);
		assertSame("the camera chases the lowest ball", second, game.engine().getCamera().getChaseEntity());
		assertTrue(game.stepUntil(() -> !second.isActive(), 2));
		game.step(1 / 60f);
		assertSame(first, game.engine().getCamera().getChaseEntity());
		game.step(1.5f);
		assertTrue(game.shows(), game.shows("5x"));
		assertEquals(1, active(game).size());
		assertTrue(light(scene, "light_2x").isOn());

		first.resetBall(() -> first.addBallPos(222F, 930F));
		assertTrue(game.stepUntil(() -> active(game).isEmpty(), 2));
		assertTrue(game.shows(), game.shows("4x"));
		game.step(0.8f);
		assertTrue(active(game).isEmpty());
		game.step(0.3f);
		assertEquals(1, active(game).size());
		assertEquals(468, active(game).get(0).getX(), 1);
		assertTrue(light(scene, "light_1x").isOn());
		assertFalse(light(scene, "light_2x").isOn());
		assertFalse(light(scene, "light_right_lane").isOn());
		assertFalse(light(scene, "light_top_hole").isOn());
		assertTrue(game.shows("4x"));
	}

	private static List<Ball> active(Game pGame) {
		List<Ball> out = new ArrayList<Ball>();
		for (int i = 0; i < pGame.scene().getChildCount(); i++) {
			IEntity e = pGame.scene().getChildByIndex(i);
			if (e instanceof Ball && ((Ball) e).isActive()) {
				out.add((Ball) e);
			}
		}
		return out;
	}

	private static Ball inactive(Game pGame) {
		for (int i = 0; i < pGame.scene().getChildCount(); i++) {
			IEntity e = pGame.scene().getChildByIndex(i);
			if (e instanceof Ball && !((Ball) e).isActive()) {
				return (Ball) e;
			}
		}
		return null;
	}

	private static Light light(GameScene pScene, String pName) throws Exception {
		Field f = GameScene.class.getDeclaredField(pName);
		f.setAccessible(true);
		return (Light) f.get(pScene);
	}
}
