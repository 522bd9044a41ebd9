/*
 * Builds a full-width settings row with a light text label on the left and a ButtonToggle on the
 * right, bound to settingName. getToggle exposes the switch to callers.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;

public class ButtonToggleLabel extends Rectangle {
	
	private Text label;
	private final ButtonToggle toggle;
	static final float margin = 40;
	
	
	public ButtonToggle getToggle() {
		return toggle;
	}


	public ButtonToggleLabel(float pX, float pY,  String labelText, String settingName) {
		super(pX+margin, pY, ResourceManager.getCamera().getWidth()-margin*2, 82, ResourceManager.getVBO());
		label = new Text(0, 0, ResourceManager.swiss721_light, labelText, ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		label.setColor(ResourceManager.brownColor);
		
		label.setY(getHeight()/2-label.getHeightScaled()/2);
		
		// Placing the toggle at the row width minus the toggle width right-aligns it.
		toggle  = new ButtonToggle(getWidth()-ButtonToggle.width, 40, settingName);
		
		// The vertical position is set again here, replacing the initial 40 with (82 - 42) / 2 =
		// 20.
		toggle.setY(getHeight()/2-toggle.getHeight()/2);
		
		this.attachChild(label);
		this.attachChild(toggle);
		
		
	}


}
