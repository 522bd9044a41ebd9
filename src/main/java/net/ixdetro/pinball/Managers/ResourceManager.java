/*
 * Holds the pinball game's engine handles and its graphic, font, colour and sound resources behind
 * one eagerly created instance, with most resources in static fields that any screen can read
 * directly. setup must run first, because every loader and accessor reads the engine, context and
 * activity it stores. Shared resources (fonts, colours, sounds, shared icons and physics shapes)
 * are loaded together, while menu, help and game textures each load into their own packed atlases
 * on demand. Help and game textures can be released again, and two static flags record whether
 * those sets are loaded. Each texture loader switches the region factory's asset folder for its
 * own use and restores the previous folder when it ends.
 */
package net.ixdetro.pinball.Managers;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.text.DecimalFormatSymbols;

import net.ixdetro.pinball.PhysicsEditorShapeLibrary;
import net.ixdetro.pinball.PinballActivity;
import net.ixdetro.pinball.PinballShapeLibrary;
import net.ixdetro.pinball.RuntimeStatus;
import net.ixdetro.pinball.ShakeCamera;
import net.ixdetro.pinball.Utils;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/*******************************************************************************
 * Singleton class to store and unload resources.
 ******************************************************************************/
public class ResourceManager
{
	/**
	 * Created when the class initialises, so getInstance never returns null; the instance fields
	 * below stay null until setup fills them.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();
	/**
	 * Set only by setup; loadFonts reads assets through activity and the texture loaders read them
	 * through context, so loading before setup fails with a null reference.
	 */
	public PinballActivity activity;
	public Engine engine;
	public Context context;
	/**
	 * Store the values passed to setup; the width-share helpers below read the live camera rather
	 * than these fields.
	 */
	public float cameraWidth;
	public float cameraHeight;
	public float maxWidthPct;
	/**
	 * Asset folder the region factory had before a texture loader changed it; each loader
	 * overwrites it on entry and hands it back to the factory on exit, so the folder switch stays
	 * local to one loader call.
	 */
	private String mPreviousAssetBasePath = "";
	/**
	 * Filled at the end of loadSharedResources from the shape library singleton, and null until
	 * then.
	 */
	public static PhysicsEditorShapeLibrary pesl;
	/**
	 * Set true by loadGameResources and false by unloadGameResources; the false value is set at
	 * call time, while the actual release runs later on the update thread.
	 */
	public static boolean gameTexturesLoaded = false;
	/**
	 * Kept in the same way as gameTexturesLoaded, by loadHelpResources and unloadHelpResources.
	 */
	public static boolean helpTexturesLoaded = false;
	
	/**
	 * A fresh RuntimeStatus is created on every setup call, replacing any earlier one.
	 */
	public RuntimeStatus runtime;
	
	/*** STATIC ELEMENTS ***/
	public static ITextureRegion mChocolateLogoTr;
	public static ITextureRegion mAdesignLogoTr;
	public static ITextureRegion mPhoneShapeTr;
	public static ITextureRegion mCircleShapeTr;
	public static ITextureRegion mRoundedRectangleShapeTr;
	public static ITextureRegion mWelcomeImageTr;
	
	/*** STATIC SHARED ELEMENTS ***/
	public static ITextureRegion mSettingsMenuIconTr;
	/**
	 * Shared icon regions, all packed into sharedTextureAtlas by loadSharedTextures; neither
	 * unload method touches them, so they stay loaded once created.
	 */
	public static ITextureRegion mAchievementMenuIconTr;
	public static ITextureRegion mLeaderboardsMenuIconTr;
	public static ITextureRegion mStatisticsMenuIconTr;
	public static ITextureRegion mFacebookMenuIconTr;
	public static ITextureRegion mGooglePlusMenuIconTr;
	public static ITextureRegion mShareMenuIconTr;
	public static ITextureRegion mCancelIconTr;
	public static ITextureRegion mOKIconTr;
	public static ITextureRegion mStarIconTr;
	public static ITextureRegion mPlayIconTr;
	
	public static ITextureRegion mLeftArrowIconTr;
	
	/*** STATIC HELP ELEMENTS ***/
	public static ITextureRegion mHelpPlayfieldTr;
	/**
	 * Help screen regions, spread over five atlases by loadHelpTextures and released together by
	 * unloadHelpTextures.
	 */
	public static ITextureRegion mHelpBumpersTr;
	public static ITextureRegion mHelpGates;
	public static ITextureRegion mHelpTopMagnetHole;
	public static ITextureRegion mHelpRightMagnetHole;
	public static ITextureRegion mHelpSelectorSwitches;
	public static ITextureRegion mHelpPowerMeter;
	public static ITextureRegion mHelpSlingshotsTr;
	public static ITextureRegion mHelpTargetsTr;
	public static ITextureRegion mHelpStoppers;
	
	/*** STATIC GAME ELEMENTS ***/
	public static ITextureRegion mHudBgTr;
	/**
	 * Game regions packed by loadGameTextures; unloadGameTextures releases each of them by name,
	 * so a region added to the loader is only released if it is also listed there.
	 */
	public static ITextureRegion mHudMultiplierTr;
	public static ITextureRegion mShadow_ballTr;
	public static ITextureRegion mBallTr;
	public static ITextureRegion mFlipperLeftTr;
	public static ITextureRegion mFlipperRightTr;
	public static ITextureRegion mPlayfieldBackgroundTr;
	public static ITextureRegion mPlayfieldTopTr;
	public static ITextureRegion mShadow_plunger;
	
	public static ITextureRegion mTopLeftTarget;
	public static ITextureRegion mTopRightTarget;
	public static ITextureRegion mBottomLeftTarget;
	
	public static ITextureRegion mShadow_topLeftTarget;
	public static ITextureRegion mShadow_topRightTarget;
	public static ITextureRegion mShadow_bottomLeftTarget;
	
	public static ITextureRegion mBumper1_yellow;
	public static ITextureRegion mBumper1_lightBlue;
	public static ITextureRegion mBumper2_yellow;
	public static ITextureRegion mBumper2_lightBlue;
	public static ITextureRegion mBumper3_yellow;
	public static ITextureRegion mBumper3_lightBlue;
	
	public static ITextureRegion mHoleHlTr;
	public static ITextureRegion mLightMultiplierTr;
	public static ITextureRegion mLightRightHoleSelectorTr;
	
	public static ITextureRegion mSlingshotLeftOnTr;
	public static ITextureRegion mSlingshotRightOnTr;
	
	/**
	 * Tiled regions, sliced into frames when they are created in loadGameTextures.
	 */
	public static ITiledTextureRegion mPowerMeterTrAnim;
	public static ITiledTextureRegion mShadow_leftFlipperTr;
	public static ITiledTextureRegion mShadow_RightFlipperTr;
	
	public static ITiledTextureRegion mRightStopperAnimatedTr;
	public static ITiledTextureRegion mLeftStopperAnimatedTr;
	
	public static ITiledTextureRegion mRightStopperAnimatedShadowTr;
	public static ITiledTextureRegion mLeftStopperAnimatedShadowTr;
	
	public static ITiledTextureRegion mTopHoleLightAnimatedTr;
	
	/**
	 * Playfield light overlays, each a separate region in smallGameTextures.
	 */
	public static ITextureRegion light_1x;
	public static ITextureRegion light_2x;
	public static ITextureRegion light_3x;
	public static ITextureRegion light_4x;
	public static ITextureRegion light_A;
	public static ITextureRegion light_advance_multiplier;
	public static ITextureRegion light_C1;
	public static ITextureRegion light_C2;
	public static ITextureRegion light_E;
	public static ITextureRegion light_H;
	public static ITextureRegion light_L;
	public static ITextureRegion light_left_lane;
	public static ITextureRegion light_right_lane;
	public static ITextureRegion light_lites_extra_ball;
	public static ITextureRegion light_lites_multiball;
	public static ITextureRegion light_lites_top_hole;
	public static ITextureRegion light_O1;
	public static ITextureRegion light_O2;
	public static ITextureRegion light_power;
	public static ITextureRegion light_scores_50000;
	public static ITextureRegion light_T;
	public static ITextureRegion light_top_hole;
	
	/**
	 * Six top hole images loaded as separate regions rather than as one tiled region.
	 */
	public static ITextureRegion top_hole_1;
	public static ITextureRegion top_hole_2;
	public static ITextureRegion top_hole_3;
	public static ITextureRegion top_hole_4;
	public static ITextureRegion top_hole_5;
	public static ITextureRegion top_hole_6;
	

	/*** FONTS ***/
	public static Font swiss721;
	/**
	 * Built by loadFonts: swiss721 and swiss721_bold both come from the bold font file, at sizes
	 * 20 and 40, and swiss721_light comes from the roman file at size 40.
	 */
	public static Font swiss721_light;
	public static Font swiss721_bold;
	public static Font typeface_28;
	
	/*** COLORS ***/
	public static Color brownColor;
	/**
	 * Created by initColors during loadSharedResources; they are null before that.
	 */
	public static Color blueColor;
	public static Color yellowColor;
	public static Color darkBrownColor;
	public static Color twitterColor;
	public static Color lightBrownColor;
	public static Color facebookColor;
	public static Color googlePlusColor;
	public static Color shareColor;
	public static Color greenColor;
	
	/*** SOUNDS ***/
	public static Sound sCreateBall;
	/**
	 * Created by loadSounds from the sfx folder; any sound not reached because of an earlier
	 * IOException stays null.
	 */
	public static Sound sAdvanceLetter;
	public static Sound sAllLettersDown;
	public static Sound sDing;
	public static Sound sWelcome;
	
	public static Sound sFlapOpen;
	public static Sound sLaunchBall;
	public static Sound sLostBall;
	
	public static Sound sNudge;
	public static Sound sWarning;
	public static Sound sTilt;
	
	public static Sound sHoleHit;
	public static Sound sHoleHitExit;
	
	public static Sound sGate;
	public static Sound sTarget;
	public static Sound sSlingshot;
	public static Sound sBumperActive;
	public static Sound sBumperInactive;
	public static Sound sAdvanceMultiplier;
	
	public static Sound sPopup;
	public static Sound sFlipper;
	public static Sound sStopperActive;
	public static Sound sStopperInactive;
	public static Sound sPlunger;
	public static Sound sPowerMeter;
	
	public static Sound sTimer;
	
	public static Sound sButtonClick;
	
	/*** TEXTURE ATLASES ***/
	public BuildableBitmapTextureAtlas bigMenuElementsTextureAtlas;
	/**
	 * Unlike the regions, the atlases are instance fields; the unload methods reach them only
	 * through each region's getTexture.
	 */
	public BuildableBitmapTextureAtlas smallMenuElementsTextureAtlas;
	public BuildableBitmapTextureAtlas smallGameTextures;
	public BuildableBitmapTextureAtlas playfieldBaseTextureAtlas;
	public BuildableBitmapTextureAtlas bigElementsTextureAtlas;
	public BuildableBitmapTextureAtlas bigElements2TextureAtlas;
	public BuildableBitmapTextureAtlas helpPlayfieldBumpersAtlas; 
	public BuildableBitmapTextureAtlas helpStopperGatesAtlas;
	public BuildableBitmapTextureAtlas helpTopRightMagnetHoleAtlas;
	public BuildableBitmapTextureAtlas helpSelectorSwitchesPowerMeterAtlas;
	public BuildableBitmapTextureAtlas helpSlingshotsTargetsAtlas;
	public BuildableBitmapTextureAtlas help1LowResoAtlas; 
	public BuildableBitmapTextureAtlas help2LowResoAtlas; 
	public BuildableBitmapTextureAtlas sharedTextureAtlas;
	
	/*** METHODS ***/
	public static ResourceManager getInstance() { 
		return INSTANCE;
	}
	
	/**
	 * Like the other static accessors, returns whatever setup stored, or null before setup has
	 * run.
	 */
	public static PinballActivity getActivity() { 
		return getInstance().activity;
	}	
	
	public static RuntimeStatus getRuntimeStatus() {
		return getInstance().runtime;
	}
	
	/**
	 * Share of screen width for wide elements, picked from the camera's height-to-width ratio: a
	 * 480x800 camera gives 800/480 = 1.667, above 1.4, so 0.9; 600x800 gives 1.333, so 0.8. Needs
	 * setup first, since the camera comes from the engine.
	 */
	public static float maxWidthPct() {
		//larger share on tall screens
		if (getCamera().getHeight()/getCamera().getWidth() > 1.4f)
			return 0.9f;
		else
			return 0.8f;
    }

	/**
	 * Same ratio test as maxWidthPct, giving 0.85 or 0.75 for dialogs; a ratio of exactly 1.4 is
	 * not above the limit and takes the lower value.
	 */
	public static float maxWidthDialogPct() {
		//larger share on tall screens
		if (getCamera().getHeight()/getCamera().getWidth() > 1.4f)
			return 0.85f;
		else
			return 0.75f;
    }
	
	/**
	 * Same ratio test, giving 0.60 or 0.50 for menus.
	 */
	public static float maxWidthMenuPct() {
		//larger share on tall screens
		if (getCamera().getHeight()/getCamera().getWidth() > 1.4f)
			return 0.60f;
		else
			return 0.50f;
    }
	
	/**
	 * Same ratio test, giving 0.80 or 0.70 for logos.
	 */
	public static float maxWidthLogoPct() {
		//larger share on tall screens
		if (getCamera().getHeight()/getCamera().getWidth() > 1.4f)
			return 0.80f;
		else
			return 0.70f;
    }
	
	public static Engine getEngine() { 
		return getInstance().engine;
	}

	public static Context getContext() {
		return getInstance().context;
	}

	/**
	 * Casts the engine's camera, so the engine must have been created with a ShakeCamera; any
	 * other camera type makes this throw ClassCastException.
	 */
	public static ShakeCamera getCamera() {
		return (ShakeCamera) getInstance().engine.getCamera();
	}

	public static VertexBufferObjectManager getVBO() {
		return getInstance().engine.getVertexBufferObjectManager();
	}
	
	/**
	 * Must run before any load method or any accessor that touches the engine. It stores the
	 * handles on the single instance, enables vibration and creates the runtime status. Calling it
	 * again replaces every stored handle and the runtime status.
	 */
	public static void setup(final PinballActivity pActivity, final Engine pEngine, final Context pContext, 
			final float pCameraWidth, final float pCameraHeight)
	{	
		getInstance().activity = pActivity;
		getInstance().engine = pEngine;
		getInstance().context = pContext;
		getInstance().cameraWidth = pCameraWidth;
		getInstance().cameraHeight = pCameraHeight;

		getInstance().engine.enableVibrator(pContext);
		getInstance().runtime = new RuntimeStatus();
		
		Utils.nf.setMinimumIntegerDigits(9);
		Utils.df.setMinimumFractionDigits(1);
		Utils.df.setMaximumFractionDigits(1);
	}

	/* 
	 * Load all the game-related artifacts  
	 */
	public static void loadGameResources()
	{
		// The flag is set once loadGameTextures returns; an atlas build failure inside it is
		// logged rather than thrown, so the flag is set even then.
		getInstance().loadGameTextures();
		
		gameTexturesLoaded = true;
	}
	
	/* 
	 * Unload the game-related artifacts  
	 */
	public static void unloadGameResources()
	{
		// The release is only queued on the update thread, so the flag reads false before the
		// textures are actually freed.
		getInstance().unloadGameTextures();
		
		gameTexturesLoaded = false;
	}
	
	/* 
	 * Load all the menu-related artifacts  
	 */
	public static void loadMenuResources()
	{
		// Menu textures have no unload method and no loaded flag; calling this again builds fresh
		// atlases and reassigns the menu regions.
		getInstance().loadMenuTextures();
	}
	
	/* 
	 * Load all the help-related artifacts  
	 */
	public static void loadHelpResources()
	{
		// As with the game set, the flag is set even if an atlas build inside failed and was
		// logged.
		getInstance().loadHelpTextures();
		
		helpTexturesLoaded = true;
	}
	
	/* 
	 * Unload the help-related artifacts  
	 */
	public static void unloadHelpResources()
	{
		// The flag is cleared at once, ahead of the queued release.
		getInstance().unloadHelpTextures();
		
		helpTexturesLoaded = false;
	}
	
	/* 
	 * Load all the shared-resources artifacts  
	 */
	public static void loadSharedResources()
	{
		// Loads fonts, colours, sounds and shared textures in that order, then fetches the physics
		// shapes; every step needs setup to have stored the engine and context.
		getInstance().loadFonts();
		getInstance().initColors();
		getInstance().loadSounds();
		getInstance().loadSharedTextures();
		
		/* Get the Physics Shapes library */
        pesl = PinballShapeLibrary.getInstance().getShapes();
	}
	
	/**
	 * Packs the shared icons and the circle shape from gfx/shared/ into one 1024x1024 bilinear
	 * atlas, then builds and uploads it.
	 */
	private void loadSharedTextures()
	{
		// Saved before the switch so the last line can restore the folder the caller had.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/shared/");
		
		this.sharedTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// Every region in this method targets the same atlas, so a single build lays them all out;
		// regions must be created before build, because build only packs sources already added.
		this.mSettingsMenuIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "settings-icon.png");
		this.mAchievementMenuIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "achievement-icon.png");
		this.mLeaderboardsMenuIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "leaderboards-icon.png");
		this.mStatisticsMenuIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "statistics-icon.png");
		this.mFacebookMenuIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "facebook-icon.png");
		this.mGooglePlusMenuIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "google-plus-icon.png");
		this.mShareMenuIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "share-icon.png");		
		this.mLeftArrowIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "left-arrow-icon.png");
		this.mCancelIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "cancel-icon.png");
		this.mOKIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "ok-icon.png");
		this.mStarIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "star-icon.png");
		this.mPlayIconTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "play-icon.png");
		this.mCircleShapeTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sharedTextureAtlas, this.context, "circle_shape.png");
		
		try {
			// BlackPawn packing with no border, 1 pixel of spacing and 1 pixel of padding per
			// image, which keeps bilinear filtering from picking up neighbouring images. build
			// must come before load; if packing fails, the exception skips load and is only
			// logged.
			this.sharedTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			this.sharedTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// Restored even after a build failure, since the catch block does not return.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}
	
	/**
	 * Loads the logo into a 512x256 atlas and the phone shape and welcome image into a 1024x1024
	 * atlas, all from gfx/menu/.
	 */
	private void loadMenuTextures()
	{
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		
		/* Big Menu elements */
		this.bigMenuElementsTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.smallMenuElementsTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
		
		// The small logo goes to the small atlas and the two larger images to the big one.
		this.mChocolateLogoTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallMenuElementsTextureAtlas, this.context, "chocolate_logo.png");
		this.mPhoneShapeTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bigMenuElementsTextureAtlas, this.context, "phone-shape.png");
		this.mWelcomeImageTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bigMenuElementsTextureAtlas, this.context, "welcome_image.jpg");
		
		try 
		{
			this.bigMenuElementsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			this.bigMenuElementsTextureAtlas.load();
			
			// Packed with no spacing or padding. If the big atlas fails to build, the exception
			// jumps past this atlas too, so it is neither built nor loaded.
			this.smallMenuElementsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.smallMenuElementsTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) 
		{
			Debug.e(e);
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}
	
	/**
	 * Places ten help images in five 1024x1024 atlases, two per atlas, from gfx/help/. The pairing
	 * follows the assignments below; the power meter image, for example, goes into the selector
	 * switches atlas.
	 */
	private void loadHelpTextures()
	{
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/help/");
		
		/* Help elements */
		this.helpPlayfieldBumpersAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.helpStopperGatesAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.helpSelectorSwitchesPowerMeterAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.helpTopRightMagnetHoleAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.helpSlingshotsTargetsAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		this.mHelpPlayfieldTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpPlayfieldBumpersAtlas, this.context, "help_playfield.jpg");
		this.mHelpBumpersTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpPlayfieldBumpersAtlas, this.context, "help_bumpers.jpg");
		
		this.mHelpGates = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpStopperGatesAtlas, this.context, "help_gates.jpg");
		this.mHelpStoppers = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpStopperGatesAtlas, this.context, "help_stoppers.jpg");
		
		this.mHelpSelectorSwitches = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpSelectorSwitchesPowerMeterAtlas, this.context, "help_selector-switches.jpg");
		
		this.mHelpTopMagnetHole = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpTopRightMagnetHoleAtlas, this.context, "help_top-magnet-hole.jpg");
		this.mHelpRightMagnetHole = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpTopRightMagnetHoleAtlas, this.context, "help_right-magnet-hole.jpg");
		this.mHelpPowerMeter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpSelectorSwitchesPowerMeterAtlas, this.context, "help_power-meter.jpg");
		this.mHelpSlingshotsTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpSlingshotsTargetsAtlas, this.context, "help_slingshot.jpg");
		this.mHelpTargetsTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.helpSlingshotsTargetsAtlas, this.context, "help_target.jpg");
		
		try 
		{
			// Each atlas is built and then loaded in turn with tight packing; the first builder
			// exception skips every later atlas in this block.
			this.helpPlayfieldBumpersAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.helpPlayfieldBumpersAtlas.load();
			
			this.helpStopperGatesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.helpStopperGatesAtlas.load();
			
			this.helpSelectorSwitchesPowerMeterAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.helpSelectorSwitchesPowerMeterAtlas.load();
			
			this.helpTopRightMagnetHoleAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.helpTopRightMagnetHoleAtlas.load();
			
			this.helpSlingshotsTargetsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.helpSlingshotsTargetsAtlas.load();
		} catch (final TextureAtlasBuilderException e) 
		{
			Debug.e(e);
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}
	
	/**
	 * Fills four atlases from gfx/: smallGameTextures holds most sprites and lights, a 512x1024
	 * atlas holds only the playfield background, bigElementsTextureAtlas holds the power meter and
	 * flipper shadows, and bigElements2TextureAtlas holds the playfield top.
	 */
	private void loadGameTextures()
	{
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		/* Game elements */
		this.smallGameTextures = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.playfieldBaseTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		this.bigElementsTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.bigElements2TextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
		this.mHudBgTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "hud_bg_flat.png");
		this.mHudMultiplierTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "hud_multiplier_bg.png");
		
		this.mShadow_ballTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "ball_shadow.png");
		this.mBallTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "ball.png");
		
		this.mFlipperLeftTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "left_flipper.png");
		this.mFlipperRightTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "right_flipper.png");
		
		/* Find the locale-specific playfield image */
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(this.context.getResources().getConfiguration().locale);
		if (dfs.getDecimalSeparator() == '.'){
			this.mPlayfieldBackgroundTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.playfieldBaseTextureAtlas, this.context, "playfield_base_US_multi.jpg");
		} else {
			this.mPlayfieldBackgroundTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.playfieldBaseTextureAtlas, this.context, "playfield_base_EU_multi.jpg");
		}
		
		/* Get the larger/horizontal elements */
		this.mPlayfieldTopTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bigElements2TextureAtlas, this.context, "playfield_top_larger_off.png");
		
		this.mShadow_plunger = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "plunger_shadow.png");
		
		this.mTopLeftTarget = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_left_target.png");
		this.mTopRightTarget = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_right_target.png");
		this.mBottomLeftTarget = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bottom_left_target.png");
		
		this.mShadow_topLeftTarget = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_target_left_shadow.png");
		this.mShadow_topRightTarget = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_target_right_shadow.png");
		this.mShadow_bottomLeftTarget = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bottom_target_left_shadow.png");
		
		this.mBumper1_yellow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bumper1_yellow.png");
		this.mBumper2_yellow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bumper2_yellow.png");
		this.mBumper3_yellow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bumper3_yellow.png");
		
		this.mBumper1_lightBlue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bumper1_lightblue.png");
		this.mBumper2_lightBlue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bumper2_lightblue.png");
		this.mBumper3_lightBlue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "bumper3_lightblue.png");
		
		this.mHoleHlTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "hole_hl.png");
		this.mLightMultiplierTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "light_multiplier.png");
		this.mLightRightHoleSelectorTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "light_right_hole_selector.png");
		
		this.mSlingshotLeftOnTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "sling_hl_left.png");
		this.mSlingshotRightOnTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "sling_hl_right.png");
		
		// Sliced as 13 columns by 2 rows, which gives 26 equal frames taken from the image size.
		this.mPowerMeterTrAnim = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.bigElementsTextureAtlas, this.context, "power_meter.png", 13, 2);
		
		// Each flipper shadow is a strip of 5 frames in one row.
		this.mShadow_leftFlipperTr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.bigElementsTextureAtlas, this.context, "left_flipper_shadow_soft_tiled.png", 5, 1);
		this.mShadow_RightFlipperTr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.bigElementsTextureAtlas, this.context, "right_flipper_shadow_soft_tiled.png", 5, 1);
		
		// Each stopper and its shadow is a strip of 6 frames in one row.
		this.mRightStopperAnimatedTr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.smallGameTextures, this.context, "right_stopper_animated.png",6, 1);
		this.mRightStopperAnimatedShadowTr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.smallGameTextures, this.context, "right_stopper_animated_shadow.png",6, 1);
		this.mLeftStopperAnimatedTr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.smallGameTextures, this.context, "left_stopper_animated.png", 6, 1);
		this.mLeftStopperAnimatedShadowTr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.smallGameTextures, this.context, "left_stopper_animated_shadow.png", 6, 1);

		// A 4 by 4 grid, which gives 16 frames.
		this.mTopHoleLightAnimatedTr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.smallGameTextures, this.context, "rotate_hole_anim.png", 4, 4);
		
		// Although declared among the static elements, this region sits in the game atlas, so it
		// is released with the game textures.
		this.mRoundedRectangleShapeTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "roundedrectangle_shape.png");
		
		this.light_1x = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_1x.png");
		this.light_2x = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_2x.png");
		this.light_3x = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_3x.png");
		this.light_4x = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_4x.png");
		this.light_A = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_A.png");
		this.light_advance_multiplier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_advance_multiplier.png");
		this.light_C1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_C1.png");
		this.light_C2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_C2.png");
		this.light_E = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_E.png");
		this.light_H = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_H.png");
		this.light_L = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_L.png");
		this.light_left_lane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_left_lane.png");
		this.light_right_lane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_right_lane.png");
		this.light_lites_extra_ball = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_lites_extra_ball.png");
		this.light_lites_multiball = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_lites_multiball.png");
		this.light_lites_top_hole = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_lites_top_hole.png");
		this.light_O1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_O1.png");
		this.light_O2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_O2.png");
		this.light_power = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_power.png");
		this.light_scores_50000 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_scores_50000.png");
		this.light_T = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "yellow_T.png");
		this.light_top_hole = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "blue_top_hole.png");
		
		this.top_hole_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_hole_1.png");
		this.top_hole_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_hole_2.png");
		this.top_hole_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_hole_3.png");
		this.top_hole_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_hole_4.png");
		this.top_hole_5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_hole_5.png");
		this.top_hole_6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.smallGameTextures, this.context, "top_hole_6.png");
		
		try 
		{
			// smallGameTextures and bigElementsTextureAtlas use 1 pixel of spacing and padding,
			// while the other two pack tightly; a failure in any build skips the builds after it.
			this.smallGameTextures.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			this.smallGameTextures.load();
			
			this.playfieldBaseTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.playfieldBaseTextureAtlas.load();
			
			this.bigElementsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			this.bigElementsTextureAtlas.load();	
			
			this.bigElements2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.bigElements2TextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) 
		{
			Debug.e(e);
		}
		
		// Restored whether or not the builds succeeded.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}
	
	/**
	 * Builds fresh Color objects on every call, replacing any earlier ones.
	 */
	private void initColors() {
		
		// Components are red, green and blue in the 0 to 1 range.
		ResourceManager.darkBrownColor = new Color(0.286f, 0.255f, 0.243f);
		ResourceManager.brownColor = new Color(0.584f, 0.439f, 0.408f);
		ResourceManager.lightBrownColor = new Color(0.878f, 0.835f, 0.824f);

		ResourceManager.blueColor = new Color(0f, 0.777f, 0.937f);
		ResourceManager.yellowColor = new Color(0.949f, 0.820f, 0.102f);
		
		ResourceManager.facebookColor = new Color(0.231f, 0.349f, 0.596f);
		ResourceManager.twitterColor = new Color(0f, 0.675f, 0.929f);
		ResourceManager.googlePlusColor = new Color(0.867f, 0.294f, 0.224f);
		// Has the same components as darkBrownColor but is a separate object, so changing one
		// leaves the other unchanged.
		ResourceManager.shareColor = new Color(0.286f, 0.255f, 0.243f);
		
		ResourceManager.greenColor = new Color(0.663f, 0.769f, 0.282f);

	}
	
	/**
	 * Sets the sound factory folder to sfx/ and leaves it there, then creates every effect through
	 * the engine's sound manager inside one try block.
	 */
	private void loadSounds() {
		
		SoundFactory.setAssetBasePath("sfx/");
		
		try {
			// Each call reads one asset file; a file that is missing or unreadable raises
			// IOException.
			sFlipper = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "flipper.ogg");
			sPlunger = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Plunger.ogg");
			sTarget = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Target.ogg");
			sSlingshot = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Slingshot.ogg");
			
			sButtonClick = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "button_click.ogg");
			sPopup = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Popup.ogg");
			
			sGate = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Gate.ogg");			
			sPowerMeter = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "power_meter.ogg");
						
			sLaunchBall = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "LaunchBall.ogg");
			sHoleHit = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "HoleHit.ogg");
			sHoleHitExit = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "HoleHitExit.ogg");
			sFlapOpen = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "flapopen.ogg");
						
			sWelcome = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "welcome.ogg");			
			sCreateBall = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "CreateBall.ogg");
			sLostBall = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "LostBall.ogg");
			
			sStopperActive = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "stopper_active.ogg");
			sStopperInactive = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "stopper_inactive.ogg");
			
			sBumperActive = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "BumperActive.ogg");
			sBumperInactive = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "BumperInactive.ogg");
			
			sAdvanceLetter = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "AdvanceLetter.ogg");
			
			sTimer = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Timer.ogg");
			
			sDing = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Ding.ogg");
						
			sAllLettersDown = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "AllLettersDown.ogg");
			
			sNudge = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Nudge.ogg");
			sWarning = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Warning.ogg");
			sTilt = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "Tilt.ogg");
			
			sAdvanceMultiplier = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "AdvanceMultiplier.ogg");
		} catch (IOException e){
			// An IOException on any file ends the sequence, so the sounds after it are not
			// created; the error is only logged.
			Log.e("Sounds Load", "Exception:"+e.getMessage());
		}
	}
	
	/**
	 * Each font gets its own 512x512 bilinear texture and is loaded at once; the font factory
	 * folder is left at font/.
	 */
	private void loadFonts() {
		
		/* Load "Swiss721 BT" fonts */		
		FontFactory.setAssetBasePath("font/");
		
		ITexture swissTexture = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		// The arguments after the file name are the size, antialiasing switched on, and white as
		// the glyph colour in packed ABGR form.
		ResourceManager.swiss721 = FontFactory.createFromAsset(this.engine.getFontManager(), swissTexture, this.activity.getAssets(), "swiss721_bold.ttf", 20f, true, Color.WHITE_ABGR_PACKED_INT);
		ResourceManager.swiss721.load();
		
		ITexture swissTextureLight = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		ResourceManager.swiss721_light = FontFactory.createFromAsset(this.engine.getFontManager(), swissTextureLight, this.activity.getAssets(), "swiss721_roman.ttf", 40f, true, Color.WHITE_ABGR_PACKED_INT);
		ResourceManager.swiss721_light.load();
		
		ITexture swissTextureBold = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		ResourceManager.swiss721_bold = FontFactory.createFromAsset(this.engine.getFontManager(), swissTextureBold, this.activity.getAssets(), "swiss721_bold.ttf", 40f, true, Color.WHITE_ABGR_PACKED_INT);
		ResourceManager.swiss721_bold.load();
	}
	
	/**
	 * Posts the release to the engine's update thread instead of running it on the caller's
	 * thread. The ten regions share five atlases, so each atlas is asked to unload twice.
	 */
	private void unloadHelpTextures()
	{
		getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					// If a region is null or an unload throws, the exception is caught and
					// ignored, and the unloads after it in the list are skipped.
					mHelpBumpersTr.getTexture().unload();
					mHelpGates.getTexture().unload();
					mHelpTopMagnetHole.getTexture().unload();
					mHelpRightMagnetHole.getTexture().unload();
					mHelpPlayfieldTr.getTexture().unload();
					mHelpPowerMeter.getTexture().unload();
					mHelpSelectorSwitches.getTexture().unload();
					mHelpStoppers.getTexture().unload();
					mHelpSlingshotsTr.getTexture().unload();
					mHelpTargetsTr.getTexture().unload();
					
					System.gc();
				} catch (Exception e){
				}
			}
		});
	}
	
	/**
	 * Follows the same pattern as unloadHelpTextures for the game regions. Most of these regions
	 * sit in smallGameTextures, so that one atlas is asked to unload many times.
	 */
	private void unloadGameTextures()
	{
		getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					// As in unloadHelpTextures, any exception here ends the remaining unloads
					// without being reported.
					mHudBgTr.getTexture().unload();
					mHudMultiplierTr.getTexture().unload();
					mShadow_ballTr.getTexture().unload();
					mBallTr.getTexture().unload();
					mFlipperLeftTr.getTexture().unload();
					mFlipperRightTr.getTexture().unload();
					mPlayfieldBackgroundTr.getTexture().unload();
					mPlayfieldTopTr.getTexture().unload();
					mShadow_plunger.getTexture().unload();
					
					mTopLeftTarget.getTexture().unload();
					mTopRightTarget.getTexture().unload();
					mBottomLeftTarget.getTexture().unload();
					
					mShadow_topLeftTarget.getTexture().unload();
					mShadow_topRightTarget.getTexture().unload();
					mShadow_bottomLeftTarget.getTexture().unload();
					
					mBumper1_yellow.getTexture().unload();
					mBumper2_yellow.getTexture().unload();
					mBumper3_yellow.getTexture().unload();
					
					mBumper1_lightBlue.getTexture().unload();
					mBumper2_lightBlue.getTexture().unload();
					mBumper3_lightBlue.getTexture().unload();
					
					mHoleHlTr.getTexture().unload();
					mLightMultiplierTr.getTexture().unload();
					mLightRightHoleSelectorTr.getTexture().unload();
					
					mSlingshotLeftOnTr.getTexture().unload();
					mSlingshotRightOnTr.getTexture().unload();
					
					mPowerMeterTrAnim.getTexture().unload();
					mShadow_leftFlipperTr.getTexture().unload();
					mShadow_RightFlipperTr.getTexture().unload();
					
					mRightStopperAnimatedTr.getTexture().unload();
					mRightStopperAnimatedShadowTr.getTexture().unload();

					mLeftStopperAnimatedTr.getTexture().unload();
					mLeftStopperAnimatedShadowTr.getTexture().unload();
					
					mTopHoleLightAnimatedTr.getTexture().unload();
					
					mRoundedRectangleShapeTr.getTexture().unload();
					
					light_1x.getTexture().unload();
					light_2x.getTexture().unload();
					light_3x.getTexture().unload();
					light_4x.getTexture().unload();
					light_A.getTexture().unload();
					light_advance_multiplier.getTexture().unload();
					light_C1.getTexture().unload();
					light_C2.getTexture().unload();
					light_E.getTexture().unload();
					light_H.getTexture().unload();
					light_L.getTexture().unload();
					light_left_lane.getTexture().unload();
					light_right_lane.getTexture().unload();
					light_lites_extra_ball.getTexture().unload();
					light_lites_multiball.getTexture().unload();
					light_lites_top_hole.getTexture().unload();
					light_O1.getTexture().unload();
					light_O2.getTexture().unload();
					light_power.getTexture().unload();
					light_scores_50000.getTexture().unload();
					light_T.getTexture().unload();
					light_top_hole.getTexture().unload();
					
					top_hole_1.getTexture().unload();
					top_hole_2.getTexture().unload();
					top_hole_3.getTexture().unload();
					top_hole_4.getTexture().unload();
					top_hole_5.getTexture().unload();
					top_hole_6.getTexture().unload();
					
					System.gc();
				} catch (Exception e){
				}
			}
		});
	}
}
