/*
 * Builds a full-width settings row with a light text label on the left and a ButtonLabel on the
 * right. Clicking that button replaces the current scene with a new ControlSettingsScene.
 * getButtonLabel exposes the button so callers can adjust it.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Scenes.ControlSettingsScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;

public abstract class ButtonLabelLabel extends Rectangle {
	
	private Text label;
	private final ButtonLabel buttonLabel;
	static final float margin = 40;
	
	
	public ButtonLabel getButtonLabel() {
		return buttonLabel;
	}


	public ButtonLabelLabel(float pX, float pY,   String  lefText, String rightText, String settingName) {
		// The row is inset by the margin on both sides: it starts at pX + 40 and is the camera
		// width minus 80 wide.
		super(pX+margin, pY, ResourceManager.getCamera().getWidth()-margin*2, 82, ResourceManager.getVBO());
		label = new Text(0, 0, ResourceManager.swiss721_light,lefText , ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		label.setColor(ResourceManager.brownColor);
		
		// The label stays at x = 0 and is centered vertically using its scaled height.
		label.setY(getHeight()/2-label.getHeightScaled()/2);
		
		// The button is 190 wide, placed at width - 190, so it sits flush with the right edge of
		// the row. rightText becomes its label.
		buttonLabel = new ButtonLabel(getWidth()-110-80, 0,190, 60, ResourceManager.brownColor, rightText) {
			
			@Override
			public void actionClick() {
				ResourceManager.getEngine().setScene(new ControlSettingsScene("CONTROLS SETUP"));

				
			}
		};
		
		// Vertical centering in the 82-high row: (82 - 60) / 2 places the button at y = 11.
		buttonLabel.setY(getHeight()/2-buttonLabel.getHeight()/2);
		
		this.attachChild(label);
		this.attachChild(buttonLabel);
		
		
	}


}
