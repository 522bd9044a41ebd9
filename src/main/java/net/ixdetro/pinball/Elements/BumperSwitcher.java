/*
 * BumperSwitcher pairs a physics body, built by ResourceManager.pesl from a named shape and
 * sprite, with a switcher position tag. The object is stored as the body's user data, so code that
 * sees the body can read getType. It renders nothing itself.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class BumperSwitcher {
    public enum  SwitcherType {
        top_left,
        top_right,
        middle_left,
        middle_right,
        bottom_left,
        bottom_right;
    }

    private final Body body;
    private final SwitcherType type;

    public BumperSwitcher(String bodyname, SwitcherType type, Sprite shape, PhysicsWorld world) {
        body = ResourceManager.pesl.createBody(bodyname, shape, world);
        this.type = type;
        // The user data lets a body found in the physics world be mapped back to this switcher and
        // its type.
        body.setUserData(this);
    }

    public Body getBody() {
        return body;
    }

    public SwitcherType getType() {
        return type;
    }

}
