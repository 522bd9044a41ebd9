/*
 * Shows a centred logo on a white background that fades in over half a second and then holds for
 * one more second. After that it switches the engine to a LoadingScene created with the start
 * task. The logo's texture atlas is loaded in the constructor. The sequence's finish listener
 * drives the scene change and queues the atlas unload to the update thread.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularIn;

public class SplashScreen extends Scene {
	/**
	 * Field initializers run before the constructor body, so the atlas, region and sprite already
	 * exist there. The atlas itself is only loaded inside the constructor.
	 */
	private final BitmapTextureAtlas mAdesignLogoAtlas = new BitmapTextureAtlas(ResourceManager.getEngine().getTextureManager(), 512, 256, TextureOptions.BILINEAR);
	private final ITextureRegion mAdesignTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAdesignLogoAtlas, ResourceManager.getContext(), "gfx/ixdetro_logo.jpg", 0, 0);
	/**
	 * Centred by subtracting half the region's size from half the camera's size.
	 */
	private final Sprite adesignLogo = new Sprite(ResourceManager.getCamera().getWidth()/2 - mAdesignTextureRegion.getWidth()/2, ResourceManager.getCamera().getHeight()/2 - mAdesignTextureRegion.getHeight()/2, mAdesignTextureRegion, ResourceManager.getVBO());
	
	private final SequenceEntityModifier logoSeq;

	public SplashScreen() {
		adesignLogo.setAlpha(0);
		adesignLogo.setScale(0.85f);

		mAdesignLogoAtlas.load();
		
		// A 0.5 s alpha fade from 0 to 1 with circular ease-in, followed by a 1 s pause, so the
		// handover happens about 1.5 s after the modifier starts.
		logoSeq = new SequenceEntityModifier(
				new AlphaModifier(0.5f, 0, 1, EaseCircularIn.getInstance()),
				new DelayModifier(1f));
		// Lets the sprite drop the finished sequence from its modifiers by itself.
		logoSeq.setAutoUnregisterWhenFinished(true);

		// Resets the camera to the centre of the configured camera size, so the logo centred above
		// is in view wherever the camera was left.
		ResourceManager.getCamera().setCenterDirect(ResourceManager.getInstance().cameraWidth / 2, ResourceManager.getInstance().cameraHeight / 2);

		this.setBackground(new Background(Color.WHITE));
		this.setBackgroundEnabled(true);

		this.attachChild(adesignLogo);

		logoSeq.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// The scene is switched first. Unloading the atlas is then queued to run on the
				// update thread instead of inside this callback.
				ResourceManager.getEngine().setScene(new LoadingScene(LoadingScene.LoadingTodo.start));
				
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mAdesignLogoAtlas.unload();
					}
				});
			}
		});
		adesignLogo.registerEntityModifier(logoSeq);
	}
}
