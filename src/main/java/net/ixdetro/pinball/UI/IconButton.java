/*
 * Builds a square AbstractButton with a centered icon. setColor(Color, Color) tints the background
 * and the icon in one call.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public abstract class IconButton extends AbstractButton {

	private final Sprite icon;

	public Sprite getIcon() {
		return icon;
	}
	
	public IconButton(float pX, float pY, float size, 
			ITextureRegion iconTexture, Color color) {
		super(pX, pY, size, size, color);
		
		// The icon is half the button's size and offset by a quarter of it. A size of 100 gives a
		// 50 by 50 icon at (25, 25).
		icon = new Sprite(size*0.5f/2, size*0.5f/2, size*0.5f, size*0.5f,iconTexture, ResourceManager.getVBO());
		this.setColor(color);
	
		this.attachChild(icon);
	}
	
	
	
	public void setColor(Color bgColor, Color iconColor) {
		this.setColor(bgColor);
		icon.setColor(iconColor);
		
	}
	
	
	
}
