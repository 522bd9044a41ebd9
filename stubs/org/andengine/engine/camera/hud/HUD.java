// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** Scene set on the camera, in camera coordinates; the engine updates and touches it before the scene. */
public class HUD extends Scene {

	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
