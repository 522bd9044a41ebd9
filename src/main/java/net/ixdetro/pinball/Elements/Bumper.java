/*
 * Bumper is a round static bumper: a visible sprite whose alpha shows whether it is on, with a
 * child flash sprite for hit feedback. A static circle body with the Bumper as user data is built
 * at the sprite's position. setActive drives the on/off look, and switchOnOff flips it. blink
 * plays one short flash on the child and ignores calls while a flash is running.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Bumper extends Sprite {
    /**
     * Density 1, elasticity 0.5, friction 1.
     */
    private final FixtureDef ROUND_BUMPER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 1f);

    private final Body body;
    private final Sprite blinkBumper;
    private boolean active;


    public Bumper(float pX, float pY, ITextureRegion onTextureRegion, ITextureRegion blinkTextureRegion, PhysicsWorld world) {
        super(pX, pY, onTextureRegion.getWidth(), onTextureRegion.getHeight(), onTextureRegion, ResourceManager.getVBO());
        // The flash sprite starts fully transparent at the bumper's origin, so it shows only
        // during blink.
        blinkBumper = new Sprite(0, 0, blinkTextureRegion, ResourceManager.getVBO());
        blinkBumper.setAlpha(0);
        attachChild(blinkBumper);
        // A new bumper starts off, with alpha 0.
        turnOff();
        body = PhysicsFactory.createCircleBody(world, this, BodyDef.BodyType.StaticBody, ROUND_BUMPER_FIXTURE_DEF);
        body.setUserData(this);
    }

    public void turnOn() {
        setActive(true);
    }

    public void turnOff() {
        setActive(false);
    }

    /**
     * One flash lasts 0.3 s: fade in over 0.09 s, hold for 0.12 s, fade out over 0.09 s.
     */
    public void blink() {
        final float dur = 0.3f;
        final SequenceEntityModifier ss = new SequenceEntityModifier(
                new AlphaModifier(dur * 0.3f, 0.0f, 1f),
                new DelayModifier(0.4f * dur),
                new AlphaModifier(dur * 0.3f, 1f, 0f));
        ss.setAutoUnregisterWhenFinished(true);
        // A new flash starts only when none is running, so quick repeated hits do not stack
        // flashes.
        if (blinkBumper.getEntityModifierCount() == 0)
            blinkBumper.registerEntityModifier(ss);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * On and off change only the base sprite's alpha (1 or 0); the physics body stays in place
     * either way.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active)
            this.setAlpha(1);
        else
            this.setAlpha(0);
    }

    public void switchOnOff() {
        if (isActive())
            turnOff();
        else
            turnOn();
    }
}
