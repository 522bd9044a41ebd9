/*
 * Plunger is the launch plunger: a 32×34 rectangle with a heavy dynamic box body, and a static 1×1
 * holder body at (470, 1024) that the two bodies can be tied to. A shadow sprite follows the
 * plunger through the setPosition override.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.color.Color;

public class Plunger extends Rectangle {
    /**
     * Density 10, elasticity 0.4, friction 0.3, making the plunger body much heavier than the
     * ball.
     */
    private final FixtureDef PLUNGER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10f, 0.4f, 0.3f);
    /**
     * The holder's fixture has density 2 with no bounce or friction.
     */
    private final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(2f, 0.0f, 0f);
    private final Sprite shadow = new Sprite(432, 814f, ResourceManager.mShadow_plunger, ResourceManager.getVBO());
    private final Rectangle plungerHolder = new Rectangle(470f, 1024f, 1, 1, ResourceManager.getVBO());
    private final Body body;
    private final Body plungerHolderBody;

    public Sprite getShadow() {
        return shadow;
    }

    public Plunger(float pX, float pY, PhysicsWorld world) {
        super(pX, pY, 32f, 34f, ResourceManager.getVBO());

        // This child rectangle is drawn only; the box body is built from the plunger's own 32×34
        // size.
        this.attachChild(new Rectangle(-2f, 0f, 35f, 34f, ResourceManager.getVBO()));
        body = PhysicsFactory.createBoxBody(world, this, BodyDef.BodyType.DynamicBody, PLUNGER_FIXTURE_DEF);
        plungerHolderBody = PhysicsFactory.createBoxBody(world, plungerHolder, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
        this.setColor(Color.WHITE);
    }

    public Body getPlungerHolderBody() {
        return plungerHolderBody;
    }

    public Body getBody() {
        return body;
    }

    public Rectangle getPlungerHolder() {
        return plungerHolder;
    }

    public void setPosition(float pX, float pY) {
        super.setPosition(pX, pY);
        // Keeps the shadow 33 left of and 35 above the plunger.
        shadow.setPosition(pX - 33f, pY - 35f);
    }

}
