/*
 * Lets the user split a percentage between a left "FLIPPER" side and a right "NUDGE" side by
 * dragging a knob along a track. Touch positions are clamped to the track, turned into a whole
 * percentage and passed to setSliderValue. That method moves the knob and filled bar, saves the
 * value under settingName in shared preferences, and updates both end labels. The left label shows
 * the value and the right label shows what remains of 100.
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

public class Slider extends Rectangle{

	/**
	 * When positive, keeps the value between limitPct and 100 minus limitPct; when zero or
	 * negative, touches leave the value unchanged.
	 */
	private final int limitPct;
	private final String settingName;
	private final Text pctLabel;
	private final Text lPctLabel;
	private final RoundedRectangle slider;
	private final RoundedRectangle sliderDynamic;
	private final Sprite circle;
	private final float minX;
	private final float maxX;
	private final float scaleX;
	
	public Slider(float pX, float pY, float pWidth, float pHeight, int initValue, String settingName, int limitPct) {
		super(pX, pY, pWidth, pHeight, ResourceManager.getVBO());
		
		this.limitPct = limitPct;
		this.settingName = settingName;
		
		// Room for five characters fits "100 %"; the width of the text built from initValue
		// decides where the track starts and ends.
		pctLabel = new Text(0, 0, ResourceManager.swiss721_bold,
				initValue + " %", 5, new TextOptions(HorizontalAlign.RIGHT),
				ResourceManager.getVBO());
		pctLabel.setScaleCenter(0, 0);
		pctLabel.setScale(0.4f);
		pctLabel.setColor(ResourceManager.brownColor);
		lPctLabel = new Text(0, 0, ResourceManager.swiss721_bold,
				initValue + " %", 5, new TextOptions(HorizontalAlign.RIGHT),
				ResourceManager.getVBO());
		lPctLabel.setScaleCenter(0, 0);
		lPctLabel.setScale(0.4f);
		lPctLabel.setColor(ResourceManager.brownColor);

		// The track starts 20 units right of the left label, ends 20 units left of the right
		// label, and is 5 high at y 40.
		this.slider =new RoundedRectangle(lPctLabel.getWidthScaled() + 20, 40,
				this.getWidth() - lPctLabel.getWidthScaled() - 20 - pctLabel.getWidthScaled() - 20,
				5);
		this.slider.setColor(ResourceManager.lightBrownColor);
		
		this.sliderDynamic = new RoundedRectangle(0, 0, 0, 5);
		this.sliderDynamic.setColor(ResourceManager.brownColor);
		
		Text leftLabel = new Text(0,0, ResourceManager.swiss721_bold, "FLIPPER", ResourceManager.getVBO());
		leftLabel.setScaleCenter(0, 0);
		leftLabel.setScale(0.35f);
		leftLabel.setColor(ResourceManager.brownColor);
		leftLabel.setPosition(0, slider.getY() - leftLabel.getHeightScaled() - 5);		

		Text rightLabel = new Text(0,0, ResourceManager.swiss721_bold, "NUDGE", ResourceManager.getVBO());
		rightLabel.setScaleCenter(0, 0);
		rightLabel.setScale(0.35f);
		rightLabel.setColor(ResourceManager.brownColor);
		rightLabel.setPosition(this.getWidth() - rightLabel.getWidthScaled(), slider.getY() - rightLabel.getHeightScaled() - 5);
		
		this.circle = new Sprite(0, 40, 42, 42, ResourceManager.mCircleShapeTr, ResourceManager.getVBO());
		this.circle.setColor(ResourceManager.blueColor);
		// The -21 offset is half the 42-unit knob, which centres the knob vertically on the track.
		this.circle.setPosition(0, -21 + slider.getHeightScaled() / 2);

		this.pctLabel.setPosition(this.getWidth() - this.pctLabel.getWidthScaled(), slider.getY() + slider.getHeight() / 2 - this.pctLabel.getHeightScaled()/2);
		this.lPctLabel.setPosition(0, slider.getY() + slider.getHeight() / 2 - this.pctLabel.getHeightScaled() / 2);
		
		// The track's ends in this slider's local space, with scaleX as its length, used to map
		// touches to percentages.
		this.minX = this.slider.getX();
		this.maxX = this.slider.getWidthScaled() + minX;
		this.scaleX = maxX - minX;
				
		this.attachChild(pctLabel);
		this.attachChild(lPctLabel);
		this.attachChild(leftLabel);
		this.attachChild(rightLabel);
		this.attachChild(this.slider);
		this.slider.attachChild(this.sliderDynamic);
		this.slider.attachChild(this.circle);
		
		this.setSliderValue(initValue);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
		if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()){
			float computedTouchX = pTouchAreaLocalX;
			
			if(pTouchAreaLocalX<minX){
				computedTouchX = minX;
			}
			else if(pTouchAreaLocalX>maxX){
				computedTouchX = maxX ;
			}
			
			// With the track at x 60 and 200 long, a touch at 160 gives localX 100 and pct 50.
			float localX = computedTouchX - this.slider.getX();
			int pct = Math.round((localX/this.scaleX)*100);
			
			if(pTouchAreaLocalX > maxX){
				pct = 100;
			}
			else if(pTouchAreaLocalX < minX){
				pct = 0;
			}
			
			// With limitPct 10, a pct of 5 becomes 10 and a pct of 95 becomes 90.
			if(this.limitPct>0){
				if(pct<this.limitPct){
					this.setSliderValue(this.limitPct);
				}
				else if(pct> 100-limitPct){
					this.setSliderValue(100-this.limitPct);
				}
				else{
					this.setSliderValue(pct);
				}
			}
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	private void setSliderValue(int pct){
		// Puts the knob's centre at pct of the track width; at width 200 and pct 50 the knob's
		// left edge is at 79 and the filled bar is 100 wide.
		float xCoord = slider.getWidthScaled() * (pct / 100f) - this.circle.getWidthScaled()/2;
		circle.setX(xCoord);
		this.sliderDynamic.setWidth(this.circle.getWidthScaled()/2 + xCoord);
		
		// Runs once from the constructor and on every down and move event, so each drag step is
		// saved.
		SharedPreferencesManager.writeIntToSharedPreferences(settingName, pct);
		pctLabel.setText((100-pct)+" %");
		this.pctLabel.setScaleCenter(0, 0);
		this.pctLabel.setScale(0.4f);
		// The label is placed again after setText because the text width changes, which keeps it
		// flush with the slider's right edge.
		this.pctLabel.setPosition(this.getWidth() - this.pctLabel.getWidthScaled(), slider.getY() + slider.getHeight() / 2 - this.pctLabel.getHeightScaled() / 2);
		lPctLabel.setText((pct)+" %");
		this.lPctLabel.setScaleCenter(0, 0);
		this.lPctLabel.setScale(0.4f);
		this.lPctLabel.setPosition(0, slider.getY() + slider.getHeight() / 2 - this.lPctLabel.getHeightScaled() / 2);
	}
}
