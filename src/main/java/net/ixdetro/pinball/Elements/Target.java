/*
 * A target sprite paired with a shadow sprite and a physics body built from a named shape through
 * ResourceManager.pesl, with the body's user data set to the target. Its on or off state is not
 * stored separately but read from its alpha: hit() hides target and shadow, activate() shows them
 * again, and isOff() is true only when alpha is exactly 0.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Target extends Sprite{
    private final Sprite shadow;
    public Sprite getShadow() {
        return shadow;
    }

    private final Body body;

    public Target(String bodyName,float pX, float pY,float sh_offsetX, float sh_offsetY,
                  ITextureRegion texture, ITextureRegion shadow_texture, PhysicsWorld world) {
        super(pX, pY, texture.getWidth(),texture.getHeight(),texture, ResourceManager.getVBO());
        // The shadow is placed by subtracting the offsets from the target position; it is only
        // created here, and getShadow lets other code add it to a scene.
        shadow = new Sprite(pX - sh_offsetX,pY - sh_offsetY,shadow_texture, ResourceManager.getVBO());
        body = ResourceManager.pesl.createBody(bodyName,this,world);
        body.setUserData(this);
    }

    public boolean isOff() {
        return this.getAlpha() == 0;
    }

    public boolean isOn() {
        return !this.isOff();
    }

    public void hit() {
        this.setAlpha(0);
        this.shadow.setAlpha(0);

    }

    public void activate(){
        this.setAlpha(1);
        this.shadow.setAlpha(1);
    }
}
