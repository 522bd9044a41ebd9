/*
 * Builds a rectangle that is drawn only, not clickable, with a light-font label centered in it.
 * The caller sets both colors and the text scale.
 */
package net.ixdetro.pinball.UI;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.color.Color;

public class LabelRectangle extends Rectangle {
	
	private Text labelText;

	public LabelRectangle(float pX, float pY, float pWidth,
			float pHeight, Color rectColor, String  label, Color  labelColor, float textScale) {
		// DrawType.STATIC tells the engine the rectangle's vertex data is not expected to change.
		super(pX, pY, pWidth, pHeight, ResourceManager.getVBO(), DrawType.STATIC);
		labelText = new Text(0, 0, ResourceManager.swiss721_light, label, ResourceManager.getVBO() );
		labelText.setScaleCenter(0, 0);
		labelText.setScale(textScale);
		labelText.setColor(labelColor);
		// Centering relies on the scaled size, so it runs after setScale.
		labelText.setPosition(this.getWidth()/2-labelText.getWidthScaled()/2, this.getHeight()/2-labelText.getHeightScaled()/2);
		
		this.setColor(rectColor);
		this.attachChild(labelText);

	}
	


}
