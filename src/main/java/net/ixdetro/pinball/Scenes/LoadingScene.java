/*
 * Shows a centred "LOADING" label over a faint track with a short bar sliding back and forth,
 * while it swaps the resource set for the target named by LoadingTodo and then switches the engine
 * to the matching scene. The resource swap, a one-second pause and the scene change all run in one
 * Runnable. The constructor posts that Runnable to the activity's UI thread, so loading begins as
 * soon as the scene is created. The start target loads menu, shared and game resources and also
 * starts ads.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.ShakeCamera;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class LoadingScene extends Scene {
	/**
	 * Selects both which resources are swapped in and which scene follows. start is the only
	 * target that also loads shared resources.
	 */
	public static enum LoadingTodo {
		game, menu, start, help
	}

	private LoadingTodo loadingTodo;

	public int progressPct;
	private Rectangle progressBarDynamic;

	public LoadingScene(LoadingTodo loadingTodo) {

		ShakeCamera.setupForMenus();
		this.loadingTodo = loadingTodo;

		setBackground(new Background(Color.WHITE));
		progressPct = 0;

		final Text loading = new Text(0, 0, ResourceManager.swiss721_bold, "LOADING", ResourceManager.getVBO());
		loading.setColor(ResourceManager.brownColor);
		loading.setScaleCenter(0, 0);
		loading.setScale(.5f);

		loading.setX(ResourceManager.getCamera().getWidth() / 2 - loading.getWidthScaled() / 2);

		// The track runs from x 80 to 80 units short of the camera's right edge. The moving
		// segment is 60 wide and sits on the same row, 20 units below the label.
		Rectangle progressBarFixed = new Rectangle(80, 0, ResourceManager.getCamera().getWidth() - 80 - 80, 5, ResourceManager.getVBO());
		progressBarFixed.setColor(ResourceManager.blueColor);
		progressBarFixed.setAlpha(.2f);

		progressBarFixed.setY(loading.getHeightScaled() + 20);

		progressBarDynamic = new Rectangle(80, 0, 60, 5, ResourceManager.getVBO());
		progressBarDynamic.setColor(ResourceManager.blueColor);

		progressBarDynamic.setY(loading.getHeightScaled() + 20);

		// The container's height is the label height plus the 20-unit gap plus the 5-high bar, so
		// centring the container vertically centres the whole group.
		Rectangle container = new Rectangle(0, 0, ResourceManager.getCamera().getWidth(), loading.getHeightScaled() + 20 + 5,
				ResourceManager.getVBO());

		container.attachChild(loading);
		container.attachChild(progressBarFixed);
		container.attachChild(progressBarDynamic);

		container.setY(ResourceManager.getCamera().getHeight() * .5f - container.getHeight() / 2);

		this.attachChild(container);

		// The segment moves from x 80 to 432 minus its width (372) in one second, then back in one
		// second, and loops forever. Its end points are fixed numbers and do not follow the camera
		// width the way the track does.
		progressBarDynamic.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1, 80, 432
				- progressBarDynamic.getWidth()), new MoveXModifier(1, 432 - progressBarDynamic.getWidth(), 80))));

		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {

				// The menu target unloads game resources unconditionally. The game and help
				// targets unload the other set only when its loaded flag is set.
				if (loadingTodo.equals(LoadingTodo.menu)) {
					ResourceManager.unloadGameResources();
					ResourceManager.loadMenuResources();
				} else if (loadingTodo.equals(LoadingTodo.game)) {
					if (ResourceManager.helpTexturesLoaded) {
						ResourceManager.unloadHelpResources();
					}

					ResourceManager.loadGameResources();
				} else if (loadingTodo.equals(LoadingTodo.help)) {
					if (ResourceManager.gameTexturesLoaded) {
						ResourceManager.unloadGameResources();
					}

					ResourceManager.loadHelpResources();
				} else if (loadingTodo.equals(LoadingTodo.start)) {
					ResourceManager.loadMenuResources();
					ResourceManager.loadSharedResources();
					ResourceManager.loadGameResources();
				}

				// The pause comes after loading and before the scene change. Any exception from
				// sleep is swallowed, so the scene switch still runs.
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}

				if (loadingTodo.equals(LoadingTodo.menu)) {
					ResourceManager.getEngine().setScene(new MainMenuScene());
				} else if (loadingTodo.equals(LoadingTodo.game)) {
					ResourceManager.getEngine().setScene(new GameScene());
				} else if (loadingTodo.equals(LoadingTodo.help)) {
					ResourceManager.getEngine().setScene(new HelpScene("HELP"));
				} else if (loadingTodo.equals(LoadingTodo.start)) {
					// start ends on the main menu just like menu does, and it is also the target
					// that starts ads.
					ResourceManager.getEngine().setScene(new MainMenuScene());
					ResourceManager.getActivity().startAds();
				}

			}
		});

	}

}
