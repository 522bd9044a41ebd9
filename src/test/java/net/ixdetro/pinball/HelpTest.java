/*
 * Opens HELP from the menu and walks the 13 pages with arrow taps and swipes, checking title, lit
 * dot and header colours on each. Private pagination and label fields are read by reflection. text
 * searches the entity tree depth first for a given string, which checks the tall-screen text
 * scale.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Scenes.HelpScene;
import net.ixdetro.pinball.Scenes.SubMenuScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The 13 help pages through the arrows and swipes, with their pagination dots and the
 * header that turns white on image pages. Also the text size a tall (720x1280) screen gets.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private Game game;
	private IEntity dots;
	private Text header;

	/**
	 * Taps the right arrow's spot, then steps 0.5 so the page change completes before checks.
	 */
	private void next() {
		game.tap(680, 640);
		game.step(0.5f);
	}

	private void previous() {
		game.tap(49, 640);
		game.step(0.5f);
	}

	/**
	 * A left swipe drags from x 600 to 150 and moves forward; a right swipe is the reverse.
	 */
	private void swipe(boolean pLeft) {
		game.swipe(pLeft ? 600 : 150, 700, pLeft ? 150 : 600, 700);
		game.step(0.5f);
	}

	/** The page shows that title, its dot is the lit one and the header has the given colours. */
	private void page(String pTitle, int pIndex, Color pHeader, Color pText) {
		// Dots must show alpha 1 for the current page and 0.5 for others, all tinted the header
		// colour.
		assertTrue(game.shows(), game.shows(pTitle));
		for (int i = 0; i < dots.getChildCount(); i++) {
			assertEquals(i == pIndex ? 1f : 0.5f, dots.getChildByIndex(i).getAlpha(), 0.01f);
			assertColor(pHeader, dots.getChildByIndex(i).getColor());
		}
		// The label's parent carries the header colour; image pages use white there, brown text,
		// and the title HELP : ELEMENTS.
		assertColor(pHeader, header.getParent().getColor());
		assertColor(pText, header.getColor());
		assertEquals(pHeader == Color.WHITE ? "HELP : ELEMENTS" : "HELP", header.getText().toString());
	}

	/**
	 * Compares red, green and blue within 0.01; alpha is not checked.
	 */
	private static void assertColor(Color pExpected, Color pActual) {
		assertEquals(pExpected.getRed(), pActual.getRed(), 0.01f);
		assertEquals(pExpected.getGreen(), pActual.getGreen(), 0.01f);
		assertEquals(pExpected.getBlue(), pActual.getBlue(), 0.01f);
	}

	/**
	 * Reads a private field declared on pClass; label sits on SubMenuScene, so that class must be
	 * named, not HelpScene.
	 */
	private static Object field(Object pObject, Class<?> pClass, String pName) throws Exception {
		Field f = pClass.getDeclaredField(pName);
		f.setAccessible(true);
		return f.get(pObject);
	}

	/**
	 * Returns the first Text matching exactly in depth-first order, or null.
	 */
	private static Text text(IEntity pEntity, String pText) {
		if (pEntity instanceof Text && ((Text) pEntity).getText().toString().equals(pText)) {
			return (Text) pEntity;
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			Text t = text(pEntity.getChildByIndex(i), pText);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void arrowsAndSwipesTurnTheThirteenPages() throws Exception {
		game = Game.launch();
		game.toMenu();
		game.tapText("HELP");
		game.step(0.1f);
		assertTrue(game.scene() instanceof HelpScene);
		dots = (IEntity) field(game.scene(), HelpScene.class, "pagination");
		header = (Text) field(game.scene(), SubMenuScene.class, "label");
		assertEquals(13, dots.getChildCount());
		Color brown = ResourceManager.brownColor;

		page("CONTROLS : PLUNGER", 0, brown, Color.WHITE);
		next();
		page("CONTROLS : FLIPPERS", 1, brown, Color.WHITE);
		swipe(true);
		page("SCORING SYSTEM", 2, brown, Color.WHITE);
		// 1280 / 720 is above 1.6: the tall-screen text size (0.5 on shorter screens).
		assertEquals(0.7f, text(game.scene(), "GENERAL").getScaleX(), 0.001f);
		// At that size the wrapped text box is as wide as its page.
		Text box = text(game.scene(), "There are two multipliers: a bonus multiplier which starts at 1x ad max at 4x, and a 30 seconds 10x special multiplier");
		// Scaled text width must equal its parent rectangle's width within 0.5.
		assertEquals(((Rectangle) box.getParent()).getWidth(), box.getWidthScaled(), 0.5f);
		swipe(true);
		page("PLAYFIELD", 3, Color.WHITE, brown);
		swipe(false);
		page("SCORING SYSTEM", 2, brown, Color.WHITE);
		previous();
		page("CONTROLS : FLIPPERS", 1, brown, Color.WHITE);

		// Eleven taps take page 1 to page 12, the last.
		for (int i = 0; i < 11; i++) {
			next();
		}
		page("POWER METER", 12, Color.WHITE, brown);
		// Next on the last page leaves it at index 12; pages do not wrap.
		next();
		page("POWER METER", 12, Color.WHITE, brown);
	}
}
