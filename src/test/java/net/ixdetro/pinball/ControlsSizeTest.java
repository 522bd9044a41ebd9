package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The controls size slider stores its ratio; the preview and the game's nudge/flipper split follow it. */
@RunWith(RobolectricTestRunner.class)
public class ControlsSizeTest {

	@Test
	public void sliderSetsTheFlipperShareOfTheScreen() {
		Game game = Game.launch();
		game.toMenu();
		game.tapText("SETTINGS");
		// the slider's left end: the flipper share is pinned to its 20 % limit
		game.tap(70, game.find("FLIPPER")[1] + 22);
		assertEquals(20, SharedPreferencesManager.getRatioControlScreen());
		assertTrue(game.shows(), game.shows("20 %") && game.shows("80 %"));

		game.tapText("PREVIEW CONTROLS");
		float nudge = zone(game.dialog(), "Left nudge").getHeight();
		float flipper = zone(game.dialog(), "Left flipper").getHeight();
		// With a 20 % flipper share, the nudge zone is 0.8 of the two heights, within 0.02.
		assertEquals(0.8f, nudge / (nudge + flipper), 0.02f);
		game.tapText("BACK");
		game.back();

		game.play();
		game.launchBall();

		int nudges = ResourceManager.sNudge.getPlayCount();
		int flips = ResourceManager.sFlipper.getPlayCount();
		// 70 % down the screen: above a 20 % flipper area (a flipper touch with the default 50 %)
		game.down(0, 150, 0.7f * game.height());
		game.step(0.05f);
		// a left touch pushes the ball right; the camera sways the other way
		assertTrue(game.engine().getCamera().getCenterX() < 256);
		game.up(0, 150, 0.7f * game.height());
		// The nudge sound is counted after a further 0.2 s.
		game.step(0.2f);
		assertEquals(nudges + 1, ResourceManager.sNudge.getPlayCount());
		assertEquals(flips, ResourceManager.sFlipper.getPlayCount());
		// 95 % down the screen lies inside the bottom 20 %, so this touch is a flipper touch.
		game.tap(150, 0.95f * game.height());
		assertEquals(flips + 1, ResourceManager.sFlipper.getPlayCount());
		assertEquals(nudges + 1, ResourceManager.sNudge.getPlayCount());
	}

	/** The preview zone labelled with that text. */
	static IEntity zone(IEntity pEntity, String pLabel) {
		if (pEntity instanceof Text && ((Text) pEntity).getText().toString().equals(pLabel)) {
			return pEntity.getParent();
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			IEntity found = zone(pEntity.getChildByIndex(i), pLabel);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
