package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.PinballHud;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

/**
 * Dialog set as child scene over the current scene: dims what is behind it and pops up a centred
 * container with a header bar. Subclasses call addContent() once their own fields are set.
 */
public abstract class DialogScene extends Scene {
	/** colour of the dim over the scene behind (and over the game HUD) */
	public static final Color dimColor = Color.BLACK;

	/**
	 * Height of the header bar at the top of dialogContainer; content should start at this y.
	 */
	protected final float headerHeight = 70;

	protected AlphaPropagatingRectangle dialogContainer;
	protected Rectangle headerBg;

	/**
	 * @param header text of the header bar
	 * @param pct height of the dialog as a share of the camera height
	 */
	public DialogScene(String header, float pct) {
		// With binding on down and move, a touch that starts on an area stays with that area when
		// the finger leaves it.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		// The scene behind stays visible under the dim.
		this.setBackgroundEnabled(false);

		final float camWidth = ResourceManager.getCamera().getWidth();
		final float camHeight = ResourceManager.getCamera().getHeight();
		// Top-left of what the camera shows; in the game the camera follows the ball.
		final float left = ResourceManager.getCamera().getCenterX() - camWidth / 2;
		final float top = ResourceManager.getCamera().getCenterY() - camHeight / 2;

		// Dims the scene behind: fades to 0.8 over 0.3 s, like the HUD dim.
		Rectangle dim = new Rectangle(left, top, camWidth, camHeight, ResourceManager.getVBO());
		dim.setColor(dimColor);
		dim.setAlpha(0);
		dim.registerEntityModifier(new AlphaModifier(.3f, 0, .8f));
		this.attachChild(dim);

		// All dialogs share one width ratio; pct sets only the height.
		final float width = camWidth * ResourceManager.maxWidthDialogPct();
		final float height = camHeight * pct;
		// Centred in the camera view. With camWidth 720 and a width of 648, x is left + 36.
		dialogContainer = new AlphaPropagatingRectangle(this, left + camWidth / 2 - width / 2, top + camHeight / 2 - height / 2,
				width, height, ResourceManager.getVBO());
		dialogContainer.setColor(Color.WHITE);

		// At (0, 0) in the container's own coordinates, so the header is the container's top
		// strip.
		headerBg = new Rectangle(0, 0, width, headerHeight, ResourceManager.getVBO());
		headerBg.setColor(ResourceManager.brownColor);

		Text label = new Text(0, 0, ResourceManager.swiss721_bold, header, ResourceManager.getVBO());
		// Scaling from the top-left corner keeps the scaled size valid for the position computed
		// below.
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		// Centred using the scaled size, as in SubMenuScene's header.
		label.setPosition(headerBg.getWidth() / 2 - label.getWidthScaled() / 2, headerBg.getHeight() / 2 - label.getHeightScaled() / 2);
		label.setColor(Color.WHITE);

		headerBg.attachChild(label);
		dialogContainer.attachChild(headerBg);
		this.attachChild(dialogContainer);

		// Pops up from its centre while fading in; the alpha reaches the content added later by
		// addContent, since the fade starts on the first update. The popup sound plays 0.1 s in.
		dialogContainer.setScaleCenter(width / 2, height / 2);
		dialogContainer.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(.3f, 0, 1),
				new ScaleModifier(.3f, .8f, 1f),
				new PopupDelayModifier(this, .1f)));

		// Over the game the HUD is dimmed too; GameScene.back() removes it.
		if (ResourceManager.getEngine().getScene() instanceof GameScene) {
			((PinballHud) ResourceManager.getCamera().getHUD()).dimHud();
		}
	}

	/** adds the dialog's content to dialogContainer, below headerBg */
	public abstract void addContent();
}
