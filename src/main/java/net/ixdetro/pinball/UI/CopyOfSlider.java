/*
 * Builds a horizontal percentage slider: a light track, a darker fill that grows from the left, a
 * circle knob and a right-aligned percent label. Press or drag converts the touch x into 0 to 100,
 * moves the knob and fill, writes the value to shared preferences under settingName, and redraws
 * the label. setSliderValue is the single place that maps a percentage to positions, and it is
 * used both at construction and on touch.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

public class CopyOfSlider extends Rectangle {
	
	private final RoundedRectangle slider;
	private final RoundedRectangle sliderDynamic;
	private final Sprite circle;
	private final Text pctLabel;
	private final String settingName;
	private final float minX;
	private final float maxX;
	private final float scaleX;
	
	public CopyOfSlider(float pX, float pY, float pWidth,
			float pHeight, int initValue, String settingName) {
		super(pX, pY, pWidth, pHeight, ResourceManager.getVBO());
		
		this.settingName = settingName;
		
		
		
		// The capacity of 5 characters holds the longest text, "100 %".
		this.pctLabel = new Text(0, 0, ResourceManager.swiss721_bold, initValue+" %", 5, new TextOptions(HorizontalAlign.RIGHT), ResourceManager.getVBO());
		pctLabel.setScaleCenter(0, 0);
		pctLabel.setScale(0.4f);
		this.pctLabel.setColor(ResourceManager.brownColor);
		
		final int subH = 5;
		// The track takes the width left after the scaled initial label and a 20-pixel gap.
		this.slider = new RoundedRectangle(0, 40, getWidth()-pctLabel.getWidthScaled()-20,subH);
		this.slider.setColor(ResourceManager.lightBrownColor);
		
		
		this.sliderDynamic = new RoundedRectangle(0, 40, 0, subH);
		this.sliderDynamic.setColor(ResourceManager.brownColor);
		
		//circle
		final int cWidth = 42;
		final int cHeight = 42;
		this.circle = new Sprite(0, 40, cWidth, cHeight, ResourceManager.mCircleShapeTr,ResourceManager.getVBO());
		this.circle.setColor(ResourceManager.blueColor);
		this.circle.setPosition(0, slider.getY()+slider.getHeight()/2-circle.getHeightScaled()/2);
		pctLabel.setPosition(slider.getWidth()+20, slider.getY()+slider.getHeight()/2-pctLabel.getHeightScaled()/2);
		
		
		this.minX = slider.getX();
		// The knob's left edge can travel from minX to the track end minus the knob width. For a
		// 300-wide track, maxX = 258 and scaleX = 258.
		this.maxX = slider.getWidthScaled()+minX-circle.getWidthScaled();
		this.scaleX = maxX-minX ;
		
		
		this.attachChild(slider);
		this.attachChild(sliderDynamic);
		this.attachChild(circle);
		this.attachChild(pctLabel);
		
		
		this.setSliderValue(initValue);
		
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {

			
			// This divides by scaleX without subtracting minX, which works because minX is the
			// track's x of 0. With scaleX 258, a touch at 129 gives 50.
			int pct =Math.round(pTouchAreaLocalX/scaleX*100);	
			
			// Touches past maxX clamp to 100 and touches before minX clamp to 0, which keeps the
			// value in 0 to 100.
			if(pTouchAreaLocalX>maxX) {
				pct = 100;
			}else if(pTouchAreaLocalX<minX) {
				pct = 0;
			} 
			
			this.setSliderValue(pct);
			SharedPreferencesManager.writeIntToSharedPreferences(settingName, pct);
			
			pctLabel.setText(""+pct+" %");
			pctLabel.setScaleCenter(0, 0);
			pctLabel.setScale(0.4f);
			// The new text may be a different width, so the label is rescaled and placed again
			// next to the track.
			pctLabel.setPosition(slider.getWidth()+20, slider.getY()+slider.getHeight()/2-pctLabel.getHeightScaled()/2);
			
			
			
		}
		
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	
	private void setSliderValue(int pct) {
			// For example, 50 percent on a scaleX of 258 puts the knob at 129 and makes the fill
			// 139 wide. The extra 10 makes the fill reach under the knob.
			float xCoord = pct/100.0f*scaleX;
			circle.setX(xCoord);
			sliderDynamic.setWidth(xCoord+10);	
		
		
	}
	

}
