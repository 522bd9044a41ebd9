/*
 * Settings screen that previews the touch control layout. It shows a phone image whose screen is
 * split into left and right halves, each holding a nudge area above a flipper area. The split
 * ratio, and whether the nudge sides are swapped, are read from SharedPreferencesManager when the
 * section is built.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.UI.LabelRectangle;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class ControlSettingsScene extends SubMenuScene {

    private final Rectangle container;

    public ControlSettingsScene(String header) {
        super(header);

        // Inset 40 px at the sides and below the header, taking 80 percent of the height left
        // under the header.
        container = new Rectangle(40, headerHeight + 40, ResourceManager.getCamera().getWidth() - 80, (ResourceManager.getCamera().getHeight() - headerHeight) * 0.8f, ResourceManager.getVBO());
        attachChild(container);

        container.attachChild(new PreviewControlsSection());
    }

    @Override
    protected void onBackClicked() {
        ResourceManager.getEngine().getScene().back();
    }

    /**
     * Fills the whole container; as an inner class it can read the container's size.
     */
    class SectionRectangle extends Rectangle {
        public SectionRectangle() {
            super(0, 0, container.getWidth(), container.getHeight(), ResourceManager.getVBO());
        }

        protected void addToCenter(Sprite s) {
            s.setScaleCenter(0, 0);

            // Fits by the tighter side: if the sprite is relatively taller than the section, the
            // height decides the scale. A 512x920 sprite in a 400x600 section is taller, so the
            // scale is 600/920*0.85, about 0.554, giving about 284x510 positioned at about 58, 45.
            if (s.getHeight() / s.getWidth() > getHeightScaled() / getWidthScaled()) {
                s.setScale(getHeightScaled() / s.getHeight() * 0.85f);
            } else {
                s.setScale(getWidth() / s.getWidth() * 0.85f);
            }

            s.setPosition(getWidthScaled() / 2 - s.getWidthScaled() / 2, getHeightScaled() / 2 - s.getHeightScaled() / 2);

            attachChild(s);
        }

        protected void scale(Text t, float sc) {
            t.setScaleCenter(0, 0);
            t.setScale(sc);
        }
    }

    class PreviewControlsSection extends SectionRectangle {

        public PreviewControlsSection() {
            super();

            Sprite phoneShape = new Sprite(0, 0, 512, 920, ResourceManager.mPhoneShapeTr, ResourceManager.getVBO());
            // Area laid over the screen part of the phone image, split into two halves 223 px
            // wide.
            Rectangle shapesContainer = new Rectangle(35, 103, 446, 686, ResourceManager.getVBO());
            Rectangle leftShapesContainer = new Rectangle(0, 0, shapesContainer.getWidth() / 2, shapesContainer.getHeight(), ResourceManager.getVBO());
            Rectangle rightShapesContainer = new Rectangle(shapesContainer.getWidth() / 2, 0, shapesContainer.getWidth() / 2, shapesContainer.getHeight(), ResourceManager.getVBO());

            // Stored as a percentage; invRatio is the share of the height given to the nudge
            // areas.
            float ratio = SharedPreferencesManager.getRatioControlScreen() / 100f;
            float invRatio = 1 - ratio;

            float scale = 0.9f;

            String leftBumpLabel = "Left nudge";
            String rightBumpLabel = "Right nudge";
            String leftFlipperLabel = "Left flipper";
            String rightFlipperLabel = "Right flipper";

            // Inverted controls swap only the nudge labels; the flipper labels stay on their
            // sides.
            if (SharedPreferencesManager.isInvertedControls()) {
                leftBumpLabel = "Right nudge";
                rightBumpLabel = "Left nudge";
            }

            // With a 70 percent ratio the nudge height is (686-6)*0.3-4.5 = 199.5. The flipper
            // below starts at 3+199.5+3 = 205.5 and is 686-199.5-9 = 477.5 tall, ending 3 px above
            // the bottom. Left x=3 and right x=1.5, each with width minus 4.5, leave 3 px gaps at
            // the edges and between the halves.
            LabelRectangle leftBumpShape = new LabelRectangle(3, 3, leftShapesContainer.getWidth() - 4.5f, (leftShapesContainer.getHeight() - 6) * invRatio - 4.5f, ResourceManager.blueColor, leftBumpLabel, Color.WHITE, scale);
            LabelRectangle rightBumpShape = new LabelRectangle(1.5f, 3, rightShapesContainer.getWidth() - 4.5f, (rightShapesContainer.getHeight() - 6) * invRatio - 4.5f, ResourceManager.blueColor, rightBumpLabel, Color.WHITE, scale);

            LabelRectangle leftFlipperShape = new LabelRectangle(3, leftBumpShape.getY() + leftBumpShape.getHeight() + 3, leftShapesContainer.getWidth() - 4.5f, leftShapesContainer.getHeight() - leftBumpShape.getHeight() - 9, ResourceManager.blueColor, leftFlipperLabel, Color.WHITE, scale);
            LabelRectangle rightFlipperShape = new LabelRectangle(1.5f, rightBumpShape.getY() + rightBumpShape.getHeight() + 3, rightShapesContainer.getWidth() - 4.5f, rightShapesContainer.getHeight() - rightBumpShape.getHeight() - 9, ResourceManager.blueColor, rightFlipperLabel, Color.WHITE, scale);

            leftShapesContainer.attachChild(leftBumpShape);
            leftShapesContainer.attachChild(leftFlipperShape);

            rightShapesContainer.attachChild(rightBumpShape);
            rightShapesContainer.attachChild(rightFlipperShape);

            shapesContainer.attachChild(leftShapesContainer);
            shapesContainer.attachChild(rightShapesContainer);
            phoneShape.attachChild(shapesContainer);

            addToCenter(phoneShape);
        }
    }
}
