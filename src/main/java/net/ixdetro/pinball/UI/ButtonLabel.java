/*
 * Adds one text label, centered both ways, to an AbstractButton. The first constructor uses a
 * fixed text scale, and the second takes the scale from the caller.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public abstract class ButtonLabel extends AbstractButton {
	
	public ButtonLabel(float pX, float pY, float pWidth,
			float pHeight, Color color, String  text) {
		super(pX, pY, pWidth, pHeight,color);
		
		final Text label = new Text(20, 20, ResourceManager.swiss721_bold, text, ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(0.4f);
		// Centering uses the scaled size, so the label must be scaled before it is positioned. For
		// example, a 190-wide button with a scaled label width of 100 puts the label at x = 45.
		label.setPosition(this.getWidth()/2-label.getWidthScaled()/2, this.getHeight()/2-label.getHeightScaled()/2);
		this.attachChild(label);

	}
	
	
	public ButtonLabel(float pX, float pY, float pWidth,
			float pHeight, float labelPct, Color color, String  text) {
		super(pX, pY, pWidth, pHeight,color);
		
		final Text label = new Text(20, 20, ResourceManager.swiss721_bold, text, ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		// The caller's scale factor replaces the fixed 0.4 and is applied around the top-left
		// corner before centering.
		label.setScale(labelPct);
		label.setPosition(this.getWidth()/2-label.getWidthScaled()/2, this.getHeight()/2-label.getHeightScaled()/2);
		this.attachChild(label);

	}

}
