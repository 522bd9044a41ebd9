package net.ixdetro.pinball.Scenes;

import org.andengine.entity.scene.Scene;

/**
 * Managed scene without loading screen: loading builds the splash (onLoadScene), unloading frees
 * its textures (unloadSplashTextures).
 */
public abstract class ManagedSplashScreen extends ManagedScene {

	public ManagedSplashScreen() {
		// A minimum of 0 makes hasLoadingScreen false, so no loading layer is built.
		super(0f);
	}

	public abstract void unloadSplashTextures();

	@Override
	public void onUnloadScene() {
		// Unloading a splash only frees its textures.
		unloadSplashTextures();
	}

	@Override
	public void onShowManagedScene() {
	}

	@Override
	public void onHideManagedScene() {
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// null: a splash has no loading layer.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}
}
