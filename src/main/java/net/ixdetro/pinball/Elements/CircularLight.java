/*
 * CircularLight is a Light whose highlight uses the circle shape texture.
 */
package net.ixdetro.pinball.Elements;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CircularLight extends Light {
    public CircularLight(float pX, float pY, ITextureRegion pTextureRegion, Scene scene,
                         float sizeMultiplier, boolean initOn)
    {
        super(pX, pY, pTextureRegion, ResourceManager.mCircleShapeTr, scene, sizeMultiplier, initOn);
    }

    @Override
    protected void setScales() {
        // A scale of 1 makes the highlight the same size as the light, with zero offset.
        scaleHighlight = 1.0f;
    }
}
