/*
 * Splash scene that shows a centered logo on a white background, fades it in, waits, then hands
 * over to a LoadingScene. The atlas, region, sprite and modifier are static: they are created
 * once, on first use of the class, and reused by every splash loaded afterwards. That sharing is
 * why onLoadScene reloads the atlas, resets the modifier and reattaches the sprite each time it
 * runs.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularIn;

public class AnimatedSplashScreen extends ManagedSplashScreen {
    private static final float alphaIn = 0.5f;
    private static final float delayBetween = 1f;

    /**
     * Created at class load, so ResourceManager must already hold the engine, context and camera
     * by then; the logo is placed at the atlas origin.
     */
    private static final BitmapTextureAtlas mAdesignLogoAtlas = new BitmapTextureAtlas(
            ResourceManager.getEngine().getTextureManager(), 512, 256,
            TextureOptions.BILINEAR);
    private static final ITextureRegion mAdesignTextureRegion = BitmapTextureAtlasTextureRegionFactory
            .createFromAsset(mAdesignLogoAtlas, ResourceManager.getContext(),
                    "gfx/ixdetro_logo.jpg", 0, 0);
    /**
     * Centered on the camera: x is half the camera width minus half the region width, and y is
     * worked out the same way from the heights.
     */
    private static final Sprite adesignLogo = new Sprite(ResourceManager.getCamera().getWidth() / 2 - mAdesignTextureRegion.getWidth() / 2, ResourceManager.getCamera().getHeight() / 2 - mAdesignTextureRegion.getHeight() / 2, mAdesignTextureRegion, ResourceManager.getVBO());

    private static final SequenceEntityModifier logoSeq;

    static {
        adesignLogo.setAlpha(0);
        adesignLogo.setScale(0.85f);
        // Alpha goes from 0 to 1 over 0.5 seconds with a circular ease-in, then holds for 1
        // second, so the next scene is set about 1.5 seconds after the modifier is registered.
        logoSeq = new SequenceEntityModifier(new AlphaModifier(alphaIn, 0, 1,
                EaseCircularIn.getInstance()), new DelayModifier(delayBetween));
    }

    @Override
    public void unloadSplashTextures() {
        // Frees the logo texture; onLoadScene loads it again before the shared sprite is shown.
        mAdesignLogoAtlas.unload();
    }

    @Override
    public void onLoadScene() {
        mAdesignLogoAtlas.load();

        // Lets the sprite drop the modifier once it finishes; the shared modifier restarts from 0.
        logoSeq.setAutoUnregisterWhenFinished(true);
        logoSeq.reset();

        // Centers the camera on half of ResourceManager's configured width and height.
        ResourceManager.getCamera().setCenterDirect(ResourceManager.getInstance().cameraWidth / 2f, ResourceManager.getInstance().cameraHeight / 2f);

        setBackground(new Background(Color.WHITE));
        this.setBackgroundEnabled(true);

        // The shared logo may still hang on a splash loaded before.
        adesignLogo.detachSelf();
        attachChild(adesignLogo);

        // A listener is added on every onLoadScene call, because the modifier is static and
        // shared; it removes itself once it has run.
        logoSeq.addModifierListener(new IModifier.IModifierListener<IEntity>() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier,
                                          IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier,
                                           IEntity pItem) {
                pModifier.removeModifierListener(this);
                ResourceManager.getEngine().setScene(new LoadingScene(LoadingScene.LoadingTodo.start));
            }
        });
        // Registered last, so the fade starts only once the listener that switches scenes is in
        // place.
        adesignLogo.registerEntityModifier(logoSeq);
    }
}
