/*
 * Builds a brown rectangle with a half-scale text label at its left and an icon at its right, both
 * placed from one inset. It has no touch handling of its own.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Button extends Rectangle {
	public Button(float pX, float pY, float pWidth, float pHeight, String text, ITextureRegion iconTexture) {
		super(pX, pY, pWidth, pHeight, ResourceManager.getVBO());
		
		final Text label = new Text(20, 20, ResourceManager.swiss721_bold, text, ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		// The inset is half the space left after the scaled label height. For example, a height of
		// 100 and a scaled label height of 30 gives an inset of 35, used for both x and y.
		label.setPosition((this.getHeight()-label.getHeightScaled())/2, (getHeight()-label.getHeightScaled())/2);
		
		// The icon is a square whose side equals that inset, placed two insets in from the right
		// edge. With an inset of 35 on a 400-wide button, the icon is 35 by 35 at (330, 35).
		final Sprite icon = new Sprite(this.getWidth()-(getHeight()-label.getHeightScaled())/2-(getHeight()-label.getHeightScaled())/2, (this.getHeight()-label.getHeightScaled())/2, (this.getHeight()-label.getHeightScaled())/2,(this.getHeight()-label.getHeightScaled())/2, iconTexture, ResourceManager.getVBO());
		
		this.setColor(ResourceManager.brownColor);
		this.attachChild(label);
		this.attachChild(icon);
	}
	
	
	
}
