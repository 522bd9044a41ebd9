/*
 * Scene with background drawing turned off; its constructor builds a rectangle the size of the
 * camera, tinted in the shared brown color.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

public class BlankScene extends Scene {

    public BlankScene() {

        Rectangle r = new Rectangle(0, 0, ResourceManager.getCamera()
                .getWidth(), ResourceManager.getCamera().getHeight(),
                ResourceManager.getVBO());
        r.setColor(ResourceManager.brownColor);

        setBackgroundEnabled(false);
    }
}
