/*
 * Dialog that shows a wrapped question below the header and two buttons at the bottom. The first
 * button calls okPressed, which each subclass supplies; the second calls cancelPressed, which goes
 * back from the engine's current scene unless a subclass overrides it.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.UI.ButtonLabel;

import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public abstract class ConfirmDialogScene extends DialogScene {
    private final String question;
    private final String positive;
    private final String negative;

    public ConfirmDialogScene(String header, String question, String positive, String negative, float pct) {
        super(header, pct);

        this.question = question;
        this.positive = positive;
        this.negative = negative;

        // Runs only after the fields are set, since addContent reads the question and both button
        // labels.
        addContent();
    }

    @Override
    public void addContent() {
        // The wrap width leaves room for the 20 px left margin; the text is scaled 0.6 from its
        // top-left corner, so its position stays at the margin.
        TextOptions to = new TextOptions(AutoWrap.WORDS, dialogContainer.getWidth() - 20, HorizontalAlign.LEFT);

        Text questionText = new Text(0, 0, ResourceManager.swiss721_light, question, ResourceManager.getVBO());
        questionText.setColor(ResourceManager.brownColor);
        questionText.setTextOptions(to);
        questionText.setScaleCenter(0, 0);
        questionText.setScale(0.6f);
        questionText.setPosition(20f, headerBg.getHeightScaled() + 20);

        dialogContainer.attachChild(questionText);

        ButtonLabel okButton = new ButtonLabel(20, dialogContainer.getHeight() - 80, dialogContainer.getWidth() / 2 - 30, 60, 0.5f, ResourceManager.blueColor, positive) {
            @Override
            public void actionClick() {
                okPressed();
            }
        };

        // Placed 20 px right of the first button, and each button is half the width minus 30. With
        // a 600 px container they span 20 to 290 and 310 to 580.
        ButtonLabel cancelButton = new ButtonLabel(okButton.getX() + okButton.getWidthScaled() + 20, dialogContainer.getHeight() - 80, dialogContainer.getWidth() / 2 - 30, 60, 0.5f, ResourceManager.blueColor, negative) {
            @Override
            public void actionClick() {
                cancelPressed();
            }
        };

        dialogContainer.attachChild(okButton);
        dialogContainer.attachChild(cancelButton);

        registerTouchArea(okButton);
        registerTouchArea(cancelButton);
    }

    public abstract void okPressed();

    public void cancelPressed() {
        ResourceManager.getEngine().getScene().back();
    }
}
