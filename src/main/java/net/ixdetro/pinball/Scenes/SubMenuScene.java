/*
 * Base for menu screens that share a 70 px header bar with a centred title and a back button;
 * pressing the button calls the subclass's onBackClicked. Both constructors enable touch binding,
 * set up the camera for menus, set a white background and build the header. They differ only in
 * whether header colours are passed in or default to brown with white text. Subclasses lay out
 * their content below headerHeight. They can later retitle or recolour the header, or raise it
 * above children attached afterwards with upHeader.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.ShakeCamera;
import net.ixdetro.pinball.UI.IconButton;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public abstract class SubMenuScene extends Scene {
	///////////// HEADER ///////////////////
	protected IconButton backIcon;
	protected final String header;
	protected Text backText, label;
	protected Rectangle headerBg;
	protected final float headerHeight;

	public SubMenuScene(String header) {
		// With binding on down and move enabled, a touch area that received the down event keeps
		// receiving the following events, which drag controls such as sliders rely on.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);

		this.header = header;
		// Set before createHeader, which sizes the bar and the back button from it.
		headerHeight = 70; 	

		ShakeCamera.setupForMenus();
		this.setBackground(new Background(Color.WHITE));
		
		createHeader(ResourceManager.brownColor, Color.WHITE);
	}
	
	public SubMenuScene(String header, Color headerColor, Color headerTextColor) {
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);

		this.header = header;
		headerHeight = 70;

		ShakeCamera.setupForMenus();
		this.setBackground(new Background(Color.WHITE));
		
		createHeader(headerColor, headerTextColor);
	}
	
	public void createHeader(Color headerColor, Color headerTextColor) {
		headerBg = new Rectangle(0, 0, ResourceManager.getCamera().getWidth(),
				headerHeight, ResourceManager.getVBO());
		headerBg.setColor(headerColor);

		// The 50 is the character capacity reserved for the title, and setHeaderText later reuses
		// that capacity.
		label = new Text(20, 20, ResourceManager.swiss721_bold, header, 50, ResourceManager.getVBO());
		// Scaling about the top-left corner lets the scaled size be used directly to centre the
		// title in the bar.
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		label.setPosition(headerBg.getWidth()/2 - label.getWidthScaled()/2, headerBg.getHeight()/2 - label.getHeightScaled()/2);
		label.setColor(headerTextColor);
		
		/////// CREATE BACK BUTTON FOR HEADER
		///// A SEPARATE WHITE RECTANGLE IS PLACED BEHIND THE BACK BUTTON
		backIcon = new IconButton(0, 0, headerHeight, ResourceManager.mLeftArrowIconTr, headerColor) {
			@Override
			public void actionClick() {
				onBackClicked();
			}
		};
		backIcon.getIcon().setColor(headerTextColor);

		backText = new Text(0, 0, ResourceManager.swiss721_light, "BACK", ResourceManager.getVBO());
		backText.setScaleCenter(0, 0);
		backText.setScale(0.4f);
		// The BACK text starts 20 px inside the icon's right edge and is vertically centred on the
		// icon.
		backText.setPosition(backIcon.getWidthScaled() - 20,
				backIcon.getHeightScaled() / 2 - backText.getHeightScaled() / 2);
		backText.setColor(headerTextColor);

		backIcon.attachChild(backText);
		// The button is widened to cover the BACK text plus 10 px, so taps on the text also hit
		// the button.
		backIcon.setWidth(backIcon.getWidth() + backText.getWidthScaled() + 10);
		
		registerTouchArea(backIcon);

		
		// Created after the widening so it matches the button's final size. Because it is attached
		// before the button, it is drawn behind it.
		Rectangle backIconBgOnClick = new Rectangle(0, 0, backIcon.getWidth(), backIcon.getHeight(), ResourceManager.getVBO());
		backIconBgOnClick.setColor(Color.WHITE);
		
		headerBg.attachChild(backIconBgOnClick);
		headerBg.attachChild(backIcon);
		headerBg.attachChild(label); // attached last so it is drawn on top
		
		this.attachChild(headerBg);

	}

	/**
	 * Called from the back button; each subclass decides where back leads.
	 */
	protected abstract void onBackClicked();
	
	/**
	 * Raises the header above children attached later, such as scrolling content, and re-sorts so
	 * the new Z index takes effect.
	 */
	public void upHeader() {
		headerBg.setZIndex(1000);
		this.sortChildren();
	}
	
	/**
	 * Repeats the scaling and centring from createHeader because the title's width changes with
	 * the new text.
	 */
	public void setHeaderText(String newText) {
		label.setText(newText);
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		label.setPosition(headerBg.getWidth()/2 - label.getWidthScaled()/2, headerBg.getHeight()/2 - label.getHeightScaled()/2);
	}
	
	/**
	 * Recolours the bar, the back button and both texts; the white rectangle behind the back
	 * button keeps its colour.
	 */
	public void setHeaderColor(Color bgColor, Color textColor) {
		headerBg.setColor(bgColor);
		backText.setColor(textColor);
		backIcon.setColor(bgColor, textColor);
		label.setColor(textColor);
	}
}
