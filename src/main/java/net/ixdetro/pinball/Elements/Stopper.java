/*
 * A pink 29 by 8 rectangle backed by a static Box2D body whose single fixture is a sensor, so
 * contacts with it are reported but it does not block the ball. The body's user data points back
 * to the rectangle, so contact code can get from the body to the stopper. The side is fixed once,
 * in the constructor, and the stopper starts inactive; the active flag is only stored here for
 * other code to set and read.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.color.Color;

public class Stopper extends Rectangle {
    private final FixtureDef areaFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
    private final Body body;
    private boolean isActive;
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }


    private StopperSide side;
    public StopperSide getSide(){
        return side;
    }

    public Body getBody() {
        return body;
    }

    public Stopper(final float pX, final float pY, final PhysicsWorld world) {
        super(pX,pY,29,8, ResourceManager.getVBO());
        this.setColor(Color.PINK);
        areaFixtureDef.isSensor = true;
        // The box body takes its size and position from this rectangle, so the rectangle's size
        // must be set by the super call before this line.
        body = PhysicsFactory.createBoxBody(world,this, BodyDef.BodyType.StaticBody,areaFixtureDef);
        body.setUserData(this);
        // An x exactly at half the camera width fails this test, so that stopper counts as right.
        if (pX < ResourceManager.getCamera().getWidth()/2) {
            side = StopperSide.left;
        }
        else {
            side = StopperSide.right;
        }
        this.setActive(false);
    }

    public enum StopperSide{
        left,
        right
    }
}
