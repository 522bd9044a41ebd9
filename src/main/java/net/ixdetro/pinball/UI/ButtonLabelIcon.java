/*
 * Makes a clickable button with a left-aligned label and an icon on the right edge. The two
 * constructors differ only in how they size and place the icon. setText can change the label
 * afterwards and reposition it.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public abstract class ButtonLabelIcon extends AbstractButton {
	
	private final  Text label;
	public final Sprite icon;
	
	public ButtonLabelIcon(float pX, float pY, float pWidth,
			float pHeight, Color color, String  text, ITextureRegion iconTexture) {
		super(pX, pY, pWidth, pHeight,color);
		// The 30 passed here reserves room for up to 30 characters, which lets setText replace the
		// string later with a longer one.
		label = new Text(20, 20, ResourceManager.swiss721_bold, text,30, ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		// The label's left and top inset both equal half the height left over after the scaled
		// label height.
		label.setPosition((this.getHeight()-label.getHeightScaled())/2, (getHeight()-label.getHeightScaled())/2);
		// The icon is a square of side pHeight minus 40, with a 20-pixel inset from the top and
		// right. For example, a height of 100 gives a 60-pixel icon at x = pWidth - 80, y = 20.
		icon = new Sprite(pWidth-20-(pHeight-40), 20, pHeight-40,pHeight-40,iconTexture, ResourceManager.getVBO()); 
	
		this.attachChild(label);
		this.attachChild(icon);

	}
	public ButtonLabelIcon(float pX, float pY, float pWidth,
			float pHeight, Color color, String  text, ITextureRegion iconTexture, float  iconWidth ) {
		super(pX, pY, pWidth, pHeight,color);
		label = new Text(20, 20, ResourceManager.swiss721_bold, text, 30,ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		label.setPosition((this.getHeight()-label.getHeightScaled())/2, (getHeight()-label.getHeightScaled())/2);
		// The icon is square with side iconWidth, vertically centered, and its right inset matches
		// its vertical gap. For example, a height of 100 and iconWidth 40 give an inset of 30 and
		// x = pWidth - 70.
		icon = new Sprite(pWidth- (pHeight-iconWidth)/2-iconWidth, (pHeight-iconWidth)/2, iconWidth,iconWidth,iconTexture, ResourceManager.getVBO()); 
	
		this.attachChild(label);
		this.attachChild(icon);

	}
	
	/**
	 * Changing the text can change the label's measured height, so the scale and the inset-based
	 * position are applied again.
	 */
	public void setText(String newLabel){
		label.setText(newLabel);
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		label.setPosition((this.getHeight()-label.getHeightScaled())/2, (getHeight()-label.getHeightScaled())/2);
		
	}
	

}
