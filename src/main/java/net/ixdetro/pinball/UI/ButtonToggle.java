/*
 * Builds an on/off switch: a rounded background, a circle knob and an ON/OFF label. The state is
 * loaded from shared preferences by setting name when the switch is built. toggle flips the
 * visuals and writes the new state back. A pointer-0 release flips the switch, and turnOn and
 * turnOff toggle only when the state differs.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Managers.SoundsManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class ButtonToggle extends Rectangle {
	
	private boolean on;
	private final Sprite circle;
	private final RoundedRectangle back;
	private final String settingName;
	private Text label; 
	
	final static float height = 42;
	/**
	 * The width is 42 + 44 + 24 = 110, which leaves a 68-wide track beside the 42-wide knob.
	 */
	final static float width = height+44+24;
	
	public ButtonToggle(float pX, float pY, String settingName) {
		super(pX, pY, width, height, ResourceManager.getVBO());
		
		if(SharedPreferencesManager.isSettingOn(settingName)) {
			on = true;
		} else {
			on = false;
		}
		
		this.settingName = settingName;
		
		
		back = new RoundedRectangle(0, 0, width, height);
		
		back.setColor(ResourceManager.lightBrownColor);
		
		circle = new Sprite(0, 0, height, height, ResourceManager.mCircleShapeTr, ResourceManager.getVBO());
		circle.setColor(ResourceManager.blueColor);
		label = new Text(0, 0, ResourceManager.swiss721_bold,"", 3, ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		
	
		label.setScale(0.4f);
		
		
		// The two branches here repeat the layout that toggle applies, so the switch draws the
		// same whether its state came from the constructor or from a toggle.
		if(!on){
			back.setColor(ResourceManager.lightBrownColor);
			label.setText("OFF");
			label.setColor(ResourceManager.brownColor);
			
			label.setScaleCenter(0, 0);
			label.setScale(0.4f);
			
			// When off, the knob sits at x = 0 and the label is centered in the 68-wide strip to
			// its right. This simplifies to 42 + (68 - labelWidth) / 2.
			label.setPosition(width-(width-height)+ (width-height-label.getWidthScaled())/2, height/2- label.getHeightScaled()/2);
			
				
			circle.setX(0);
			
		}else{
			back.setColor(ResourceManager.brownColor);
			label.setText("ON");
			label.setColor(Color.WHITE);
			
			
			label.setScaleCenter(0, 0);
			label.setScale(0.4f);
			
			// When on, the knob moves to x = 68 and the label is centered in the left strip at (68
			// - labelWidth) / 2.
			circle.setX(width-height);

			label.setPosition((width-height-label.getWidthScaled())/2, height/2- label.getHeightScaled()/2);
			
		}
		
		this.attachChild(back);

		
		this.attachChild(label);
		this.attachChild(circle);
		
	}
	
	public void turnOn(){
		if(!on)toggle();
	}
	
	public void turnOff(){
		if(on)toggle();
	}
	
	
	/**
	 * Each branch sets the visuals, then the field, then the stored setting, so all three always
	 * agree after the call. The label is rescaled before it is placed because centering depends on
	 * its scaled width.
	 */
	public void toggle(){
		if(on) {
			back.setColor(ResourceManager.lightBrownColor);
			label.setText("OFF");
			label.setColor(ResourceManager.brownColor);
			
			label.setScaleCenter(0, 0);
			label.setScale(0.4f);
			
			label.setPosition(width-(width-height)+ (width-height-label.getWidthScaled())/2, height/2- label.getHeightScaled()/2);
			
				
			circle.setX(0);
			on = false;
			
			SharedPreferencesManager.setSettingOff(settingName);
			
		} else {
			back.setColor(ResourceManager.brownColor);
			
			label.setText("ON");
			label.setColor(Color.WHITE);
			
			
			label.setScaleCenter(0, 0);
			label.setScale(0.4f);
			
			circle.setX(width-height);

			label.setPosition((width-height-label.getWidthScaled())/2, height/2- label.getHeightScaled()/2);
			on = true;
			SharedPreferencesManager.setSettingOn(settingName);
		}
	}
	
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// This fires on release regardless of where the finger ends, unlike AbstractButton, which
		// checks the bounds first.
		if(pSceneTouchEvent.isActionUp()) {
			if(pSceneTouchEvent.getPointerID() == 0)  {		
				
				toggle();
				
				SoundsManager.button_click();
			}
		}
		
		
		// The engine's own result is returned, rather than always consuming the touch.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	
	private int getSettingValue(){
		int shrSetting = SharedPreferencesManager.getIntFromSharedPreferences(settingName);
		if(shrSetting==-1)shrSetting=1;
		return shrSetting;
	}
	
	private void setSettingValue(){
		int newSetting=-1;
		if(!on)newSetting = 0;
		SharedPreferencesManager.writeIntToSharedPreferences(settingName, newSetting);
	}

}
