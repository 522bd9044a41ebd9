/*
 * Builds a settings row with a text label above a Slider. The slider's starting value is read from
 * shared preferences under settingName. getSlider exposes the slider to callers.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;

public class ButtonSliderLabel extends Rectangle {
	
	private Text label;
	private final Slider slider;
	static final float margin = 40;
	
	
	public Slider getSlider() {
		return slider;
	}


	public ButtonSliderLabel(float pX, float pY, String lefText, String settingName) {
		// The row is 124 high, enough for the label line plus the slider beneath it, and inset by
		// the margin on each side.
		super(pX+margin, pY, ResourceManager.getCamera().getWidth()-margin*2, 82+42, ResourceManager.getVBO());
		label = new Text(0, 0, ResourceManager.swiss721_light,lefText , ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		label.setColor(ResourceManager.brownColor);
		// The label is centered on the top quarter line of the row, at 31 for a height of 124.
		label.setY(getHeight()/4 - label.getHeightScaled()/2);
		// The slider starts right under the label's bottom edge and spans the full row width.
		slider  = new Slider(0, label.getY()+label.getHeightScaled(), getWidth(),42*2, getSettingValue(settingName), settingName,20);
		
		
		
		this.attachChild(label);
		this.attachChild(slider);
		
		
	}
	
	
	private int getSettingValue(String settingName){
		int shrSetting = SharedPreferencesManager.getIntFromSharedPreferences(settingName);
		// A stored value of -1 falls back to 50, the middle of the range.
		if(shrSetting==-1)shrSetting=50;
		return shrSetting;
	}


}
