/*
 * Adds a dimming rectangle over the whole HUD that fades in on request and snaps back to clear.
 */
package net.ixdetro.pinball;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Scenes.DialogScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;

public class PinballHud extends HUD {
	

	private Rectangle hudDim;

	/**
	 * Must run before dimHud or removeDim. The rectangle is sized to the HUD background texture
	 * and starts fully transparent.
	 */
	public void createDim() {
		hudDim = new Rectangle(0, 0, ResourceManager.mHudBgTr.getWidth(),
				ResourceManager.mHudBgTr.getHeight(), ResourceManager.getVBO());
		hudDim.setColor(DialogScene.dimColor);
		hudDim.setAlpha(0);
		attachChild(hudDim);

	}

	public void dimHud() {
		// Fades alpha from 0 to 0.8 over 0.3 seconds; while a fade runs, further calls are
		// ignored.
		if (hudDim.getEntityModifierCount() == 0)
			hudDim.registerEntityModifier(new AlphaModifier(.3f, 0, .8f));
	}

	public void removeDim() {
		hudDim.clearEntityModifiers();
		hudDim.setAlpha(0);
	}

}
