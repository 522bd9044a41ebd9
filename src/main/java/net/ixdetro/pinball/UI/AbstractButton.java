/*
 * Base class for tappable colored rectangles that handle touch feedback themselves and hand the
 * tap to the subclass. Touches from the first pointer only are handled: press and drag dim the
 * button, and release restores it. A release triggers actionClick only when it lands inside the
 * button's own bounds, so dragging off and letting go cancels the tap.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SoundsManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public abstract class AbstractButton extends Rectangle {
	public AbstractButton(float pX, float pY, float pWidth, float pHeight, Color color) {
		super(pX, pY, pWidth, pHeight, ResourceManager.getVBO());
		this.setColor(color);
		
		
	
	}
	
	
	/**
	 * Subclasses may override this to change or silence the click sound played on press.
	 */
	protected void buttonSound() {
		SoundsManager.button_click();
	}
	
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		// Only the first pointer drives the button, so a second finger on a multi-touch screen
		// cannot click it.
		if(pSceneTouchEvent.getPointerID()==0) {
			if(pSceneTouchEvent.isActionUp()) {
				
				if(pSceneTouchEvent.isActionUp()){
					this.setAlpha(1.0f);
					// Local coordinates run from 0 to the width and height, so any value outside
					// that box means the release happened off the button.
					if((pTouchAreaLocalX<0) || (pTouchAreaLocalY<0) || (pTouchAreaLocalX>this.getWidth()) || (pTouchAreaLocalY>this.getHeight())) {
						
					} else {
						actionClick();
					}
				}
				
			}else if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove() ) {	
				this.setAlpha(0.5f);
				if(pSceneTouchEvent.isActionDown()){
					buttonSound();
				}else if(pSceneTouchEvent.isActionMove()){
					// finger moved outside the button bounds
					if((pTouchAreaLocalX<0) || (pTouchAreaLocalY<0) || (pTouchAreaLocalX>this.getWidth()) || (pTouchAreaLocalY>this.getHeight())) {
							// Restores full opacity as soon as the drag leaves the bounds.
							this.setAlpha(1.0f);
						}

					
				}
			} 
		}
		// Always returns true, which consumes every touch that reaches the button.
		return true;
		
	}
	public abstract void actionClick();

	
	
}
