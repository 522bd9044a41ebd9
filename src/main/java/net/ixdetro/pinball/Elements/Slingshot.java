/*
 * Slingshot is a slingshot: an overlay sprite that starts invisible, with a separate physics body
 * built by ResourceManager.pesl from a named shape. The Slingshot is stored as the body's user
 * data. blink flashes the overlay once per hit, and the active flag is only stored and returned.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Slingshot extends Sprite {
    private final Body body;
    private boolean isActive;

    public Slingshot(float pX, float pY, ITextureRegion pTextureRegion, PhysicsWorld world, String bodyname, Sprite shape) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, ResourceManager.getVBO());
        // At alpha 0 the overlay shows only while blink runs.
        this.setAlpha(0);
        // The body comes from the given shape sprite, not from this overlay, so collision geometry
        // and artwork are positioned separately.
        body = ResourceManager.pesl.createBody(bodyname, shape, world);
        body.setUserData(this);
        isActive = false;
    }

    public Body getBody() {
        return body;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Same 0.3 s flash as Bumper (0.09 s in, 0.12 s hold, 0.09 s out), applied to this sprite.
     */
    public void blink() {
        final float dur = 0.3f;
        final SequenceEntityModifier ss = new SequenceEntityModifier(
                new AlphaModifier(dur * 0.3f, 0.0f, 1f),
                new DelayModifier(0.4f * dur),
                new AlphaModifier(dur * 0.3f, 1f, 0f));
        ss.setAutoUnregisterWhenFinished(true);
        // A hit while a flash is still running does not start another.
        if (this.getEntityModifierCount() == 0)
            this.registerEntityModifier(ss);
    }
}
