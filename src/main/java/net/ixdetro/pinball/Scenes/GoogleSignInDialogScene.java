/*
 * Builds a two-button dialog on top of DialogScene: a word-wrapped question under the header, a
 * sign-in button on the left and a button labelled with the negative text on the right. Subclasses
 * must supply okPressed. cancelPressed by default calls back() on the engine's current scene and
 * can be overridden.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.UI.ButtonLabel;
import net.ixdetro.pinball.UI.ButtonLabelIcon;

import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public abstract class GoogleSignInDialogScene extends DialogScene {

	private final String question;
	private final String positive;
	private final String negative;

	/**
	 * addContent reads question and negative, so it has to run after those fields are assigned and
	 * not before.
	 */
	public GoogleSignInDialogScene(String header, String question, String positive, String negative, float pct) {
		super(header, pct);
		this.question = question;
		this.positive = positive;
		this.negative = negative;

		addContent();
	}

	@Override
	public void addContent() {
		// The wrap width is in unscaled text units. Because the text is then drawn at 0.6 scale
		// from its top-left corner, the visible lines are only about 0.6 of that width.
		TextOptions to = new TextOptions(AutoWrap.WORDS, dialogContainer.getWidth() - 20, HorizontalAlign.LEFT);
		Text questionText = new Text(0, 0, ResourceManager.swiss721_light, question, ResourceManager.getVBO());
		questionText.setColor(ResourceManager.brownColor);
		questionText.setTextOptions(to);
		questionText.setScaleCenter(0, 0);
		questionText.setScale(.6f);
		questionText.setPosition(20, headerBg.getHeightScaled() + 20);

		dialogContainer.attachChild(questionText);

		ButtonLabelIcon okButtonLogin = new ButtonLabelIcon(20, dialogContainer.getHeight() - 80,
				dialogContainer.getWidth() / 2 - 30, 60, ResourceManager.googlePlusColor, "SIGN IN",
				ResourceManager.mGooglePlusMenuIconTr, 40) {

			@Override
			public void actionClick() {
				okPressed();

			}
		};

		// The cancel button starts 20 units past the sign-in button's scaled right edge, and both
		// are half the container width minus 30. In a container 400 wide, each is 170 wide, at x
		// 20 and x 210, so the second ends 20 units from the right edge.
		ButtonLabel cancelButton = new ButtonLabel(20 + (okButtonLogin.getX() + okButtonLogin.getWidthScaled()),
				dialogContainer.getHeight() - 80, dialogContainer.getWidth() / 2 - 30, 60, .5f, ResourceManager.blueColor, negative) {

			@Override
			public void actionClick() {
				cancelPressed();

			}
		};
		dialogContainer.attachChild(okButtonLogin);
		dialogContainer.attachChild(cancelButton);
		registerTouchArea(okButtonLogin);
		registerTouchArea(cancelButton);
	}

	public abstract void okPressed();

	public void cancelPressed() {
		ResourceManager.getEngine().getScene().back();
	}

}
