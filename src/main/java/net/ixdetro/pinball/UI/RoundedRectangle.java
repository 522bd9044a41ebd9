/*
 * Draws a horizontal pill: two circle sprites as wide as the height cap the ends and a rectangle
 * spans between their centres, with colour, alpha and width changes forwarded to these three
 * children.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class RoundedRectangle extends Rectangle {

	final Rectangle middle;
	final Sprite left;
	final Sprite right;

	public RoundedRectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight, ResourceManager.getVBO());

		// Runs from the left cap's centre to the right cap's; for width 100 and height 5 it covers
		// x 2.5 to 97.5.
		this.middle = new Rectangle(pHeight / 2, 0, pWidth - pHeight, pHeight,
				ResourceManager.getVBO());
		this.left = new Sprite(0, 0, pHeight, pHeight,
				ResourceManager.mCircleShapeTr, ResourceManager.getVBO());
		this.right = new Sprite(pWidth - pHeight, 0, pHeight, pHeight,
				ResourceManager.mCircleShapeTr, ResourceManager.getVBO());
		
		this.setColor(ResourceManager.brownColor);

		this.attachChild(left);
		this.attachChild(right);
		this.attachChild(middle);
	}

	@Override
	public void setColor(Color pColor) {
		this.middle.setColor(pColor);
		this.left.setColor(pColor);
		this.right.setColor(pColor);
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		this.middle.setAlpha(pAlpha);
		this.left.setAlpha(pAlpha);
		this.right.setAlpha(pAlpha);
	}
	
	/**
	 * Puts the right cap flush with the new width and stretches the middle to meet it, while the
	 * left cap stays at 0.
	 */
	@Override
	public void setWidth(float pWidth) {
		this.middle.setWidth(pWidth - getHeightScaled());
		this.middle.setX(left.getWidthScaled() / 2);
		this.right.setX(pWidth - this.right.getWidthScaled());
	}
}
