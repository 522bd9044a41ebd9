/*
 * Rectangle for dialog scenes whose setAlpha also passes the same alpha to its direct children and
 * to their children. Fading the rectangle therefore fades the content attached inside it.
 */
package net.ixdetro.pinball.Scenes;

import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityParameterCallable;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AlphaPropagatingRectangle extends Rectangle {
    final DialogScene dialogScene;

    AlphaPropagatingRectangle(DialogScene scene, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        dialogScene = scene;
    }

    // Applies the alpha to children and grandchildren as well
    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        // Final copy that both anonymous callables below capture.
        final float newAlpha = pAlpha;
        this.callOnChildren(new IEntityParameterCallable() {
            @Override
            public void call(IEntity pEntity) {

                pEntity.setAlpha(newAlpha);
                // The walk stops at this second level, so entities attached deeper than
                // grandchildren keep their own alpha.
                pEntity.callOnChildren(new IEntityParameterCallable() {
                    @Override
                    public void call(IEntity pEntity) {
                        pEntity.setAlpha(newAlpha);
                    }
                });
            }
        });
    }

}
