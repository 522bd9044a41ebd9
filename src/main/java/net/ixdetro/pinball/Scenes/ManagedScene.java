package net.ixdetro.pinball.Scenes;

import org.andengine.entity.scene.Scene;

/**
 * Scene shown through SceneManager.showScene: it is loaded, shown, hidden and unloaded by the
 * manager, optionally behind a loading layer held for at least minLoadingScreenTime seconds.
 */
public abstract class ManagedScene extends Scene {
	/** a loading layer is shown while this scene loads (set when minLoadingScreenTime > 0) */
	public final boolean hasLoadingScreen;
	/** seconds the loading layer stays at least */
	public final float minLoadingScreenTime;
	/** seconds the loading layer has been shown so far; advanced and reset by SceneManager */
	public float elapsedLoadingScreenTime = 0f;
	/** set once onLoadManagedScene has run, cleared by onUnloadManagedScene */
	public boolean isLoaded = false;

	/**
	 * A minimum of 0 or less means the scene has no loading layer.
	 */
	public ManagedScene(final float pMinLoadingScreenTime) {
		minLoadingScreenTime = pMinLoadingScreenTime;
		hasLoadingScreen = pMinLoadingScreenTime > 0;
	}

	public void onLoadManagedScene() {
		onLoadScene();
		// Set only after onLoadScene returns, so a load that throws leaves the scene marked
		// unloaded.
		isLoaded = true;
	}

	public void onUnloadManagedScene() {
		// Cleared before onUnloadScene, so the scene already reads as unloaded during its own
		// teardown.
		isLoaded = false;
		onUnloadScene();
	}

	public abstract void onLoadScene();

	public abstract void onUnloadScene();

	public abstract void onShowManagedScene();

	public abstract void onHideManagedScene();

	/** builds the loading layer, which SceneManager sets as this scene's child scene */
	public abstract Scene onLoadingScreenLoadAndShown();

	/** called once the loading layer has been removed */
	public abstract void onLoadingScreenUnloadAndHidden();
}
