/*
 * Flipper is a flipper sprite with a physics body built by ResourceManager.pesl from a named
 * shape, and a static zero-size box that serves as its pivot. Left and right flippers differ only
 * in the pivot's x offset. Rotating the flipper also picks one of five shadow tiles, so the shadow
 * matches the angle.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Flipper extends Sprite {

    public enum FlipperType {
        left, right;
    }

    private final FlipperType side;
    private final Body pivotBody;
    private final Rectangle pivot;
    private final TiledSprite shadow;
    private final Body body;
    private final float rad = 57.3f;

    public Flipper(String bodyName, FlipperType side, float pX, float pY,
                   ITextureRegion flipper_texture, ITiledTextureRegion shadow_texture, PhysicsWorld world) {
        super(pX, pY, flipper_texture.getWidth(), flipper_texture.getHeight(), flipper_texture, ResourceManager.getVBO());
        this.side = side;
        // The shadow is a child drawn behind the flipper; z-index -10 plus sortChildren puts it
        // under the flipper texture.
        shadow = new TiledSprite(-38f, -38f, shadow_texture, ResourceManager.getVBO());
        shadow.setCurrentTileIndex(0);
        shadow.setZIndex(-10);
        this.attachChild(shadow);
        this.sortChildren();
        body = ResourceManager.pesl.createBody(bodyName, this, world);

        if (side == FlipperType.left) {
            // The left pivot is 14 right and 14 down from the flipper's corner; the right pivot is
            // 60 right and 14 down.
            pivot = new Rectangle(this.getX() + 14f, this.getY() + 14f, 0, 0, ResourceManager.getVBO());
        } else {
            pivot = new Rectangle(this.getX() + 60f, this.getY() + 14f, 0, 0, ResourceManager.getVBO());
        }
        // The pivot body is static with zero density, elasticity and friction, so it only serves
        // as an anchor point.
        pivotBody = PhysicsFactory.createBoxBody(world, pivot, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
    }

    public TiledSprite getShadow() {
        return shadow;
    }

    public Body getBody() {
        return body;
    }

    public Rectangle getPivot() {
        return pivot;
    }

    public Body getPivotBody() {
        return pivotBody;
    }

    public FlipperType getSide() {
        return side;
    }

    public void setRotation(float pRotation) {
        super.setRotation(pRotation);
        // The absolute value lets left and right flippers, which turn in opposite directions,
        // share one tile mapping.
        shadow.setCurrentTileIndex(getTileForRotation(Math.abs(pRotation)));
    }

    // Maps the rotation angle onto one of five shadow tiles
    private int getTileForRotation(float rotation) {
        // Bands are 11.4 degrees wide over 0 to 57: 0–11.4 gives tile 0, 11.4–22.8 gives 1,
        // 22.8–34.2 gives 2, 34.2–45.6 gives 3, and anything from 45.6 up gives 4. For example, a
        // rotation of -30 gives 30 and tile 2.
        return (rotation < 57f / 5f) ? 0 :
                ((rotation >= 57f / 5f && rotation < 57f * 2f / 5f) ? 1 :
                        ((rotation >= 57f * 2f / 5f && rotation < 57f * 3f / 5f) ? 2 :
                                ((rotation >= 57f * 3f / 5f && rotation < 57f * 4f / 5f) ? 3 : 4)));
    }

}
