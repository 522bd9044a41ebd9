/*
 * Light is the base for table lights: a sprite attached to the scene at construction, with a
 * highlight child that pulses in a loop while the light is on. Subclasses choose the highlight
 * texture and set scaleHighlight in setScales. On and off are tracked only through the sprite's
 * visibility. turnOn and turnOff add and remove the looping pulse. startLight plays a separate
 * delayed fade-in/fade-out of the sprite itself, then restores the on state if the light began on.
 */
package net.ixdetro.pinball.Elements;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseLinear;

public abstract class Light extends Sprite {
    /**
     * Highlight size relative to the light; it is set by setScales.
     */
    protected float scaleHighlight;
    private Sprite hightlight;
    private final LoopEntityModifier mod;
    private final float ratio;
    private final boolean initOn;

    public Light(float pX, float pY, ITextureRegion pTextureRegion,
                 ITextureRegion hightlightTexture, Scene scene, final float sizeMultiplier, boolean initOn)
    {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, ResourceManager.getVBO());
        this.initOn = initOn;
        scene.attachChild(this);
        // setScales must run before the highlight is built, because the highlight's size and
        // offset read scaleHighlight.
        setScales();
        ratio = getHeight()/getWidth();
        // The offset centres a scaled highlight on the light. With scale 1.2 and width 100, the
        // highlight is 120 wide and sits at x = -10.
        hightlight = new Sprite((-(getWidth() * scaleHighlight - getWidth()))/2,
                (-(getHeight() * scaleHighlight - getHeight()))/2,
                getWidth() * scaleHighlight,
                getHeight() * scaleHighlight,
                hightlightTexture,
                ResourceManager.getVBO());
        hightlight.setAlpha(1f);
        // Pulsing glow: fade in while growing, then fade out while shrinking
        mod = new LoopEntityModifier(new SequenceEntityModifier(
                new ParallelEntityModifier(new AlphaModifier(0.3f, 0f, 0.4f),
                        new ScaleModifier(0.3f, 1.0f, sizeMultiplier, 1.0f, sizeMultiplier, EaseLinear.getInstance())),
                new ParallelEntityModifier(new AlphaModifier(0.3f, 0.4f, 0f),
                        new ScaleModifier(0.3f, sizeMultiplier, 1.0f, sizeMultiplier, 1.0f, EaseLinear.getInstance()))));
        attachChild(hightlight);

        if(initOn)
            turnOn();
        else
            turnOff();
    }

    protected abstract void setScales();

    /**
     * The pulse is registered only when the highlight has no modifier, so repeated turnOn calls do
     * not add the loop twice.
     */
    public void turnOn() {
        setVisible(true);
        hightlight.setAlpha(1);
        if(hightlight.getEntityModifierCount() == 0) {
            hightlight.registerEntityModifier(mod);
        }
    }

    public void turnOff() {
        setVisible(false);
        hightlight.setAlpha(0);
        if(hightlight.getEntityModifierCount() > 0) {
            hightlight.unregisterEntityModifier(mod);
        }
        // Resetting the loop means the next turnOn starts the pulse from its first frame.
        mod.reset();
    }

    /**
     * On and off are read from the sprite's visibility, which startLight also toggles while its
     * effect runs.
     */
    public boolean isOn() {
        return isVisible();
    }

    public boolean isOff() {
        return !isOn();
    }

    /**
     * Initiates a delayed fade in, fade out effect, after which the light is hidden
     * (or turned on again if it was initially on)
     * @param startDelay delay time before start
     * @param fadeTime time for each fade phase
     */
    public void startLight(float startDelay, float fadeTime) {
        this.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(startDelay),
                new AlphaModifier(fadeTime, 0f, 1f),
                new AlphaModifier(fadeTime, 1f, 0f))
        {
            // When the sequence starts, the light is shown at alpha 0 with its highlight hidden,
            // so only the fade is seen.
            protected void onModifierStarted (IEntity pItem)
            {
                hightlight.setVisible(false);
                setAlpha(0);
                setVisible(true);
            }

            // For example, startLight(0.5f, 0.2f) ends 0.9 s later; the light is then hidden again
            // with alpha 1, and turned back on if it began on.
            protected void onModifierFinished (IEntity pItem)
            {
                setVisible(false);
                setAlpha(1);
                hightlight.setVisible(true);
                if(initOn)
                    turnOn();
            }
        });
    }


}
