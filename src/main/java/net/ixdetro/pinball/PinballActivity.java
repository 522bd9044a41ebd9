/*
 * Hosts the pinball game and its ads. It sizes a camera that keeps the scene 512 units wide and
 * stretches its height to the screen, then sets up the resource and scene managers. It also wraps
 * the render surface in a layout with a bottom banner and an interstitial ad. Back presses, pause,
 * resume and sign-in results all read the engine's current scene and the shared RuntimeStatus to
 * pick a dialog or an action. The static ad views are driven through the show, hide and load
 * methods, which all post their work to the UI thread.
 */
package net.ixdetro.pinball;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import net.ixdetro.pinball.Managers.AchievementManager;
import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SceneManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Scenes.ConfirmDialogScene;
import net.ixdetro.pinball.Scenes.EndGameDialogScene;
import net.ixdetro.pinball.Scenes.GameScene;
import net.ixdetro.pinball.Scenes.HelpScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;
import net.ixdetro.pinball.Scenes.SettingsScene;
import net.ixdetro.pinball.Scenes.SplashScreen;
import net.ixdetro.pinball.Scenes.StatisticsScene;
import net.ixdetro.pinball.google.service.GBaseGameActivity;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public class PinballActivity extends GBaseGameActivity {

	public static final boolean debugmode = false;

	public static final String SHARED_PREFS_MAIN = "CHOCOLATE_PINBALL_SETTINGS";

	/**
	 * Camera width and height in scene units, computed in onCreateEngineOptions and handed to
	 * ResourceManager.setup; CW is always 512, and CH depends on the screen's aspect ratio.
	 */
	private float CW, CH;

	// ===========================================================
	// Fields
	// ===========================================================

	public static InterstitialAd interstitial;
	/**
	 * Root layout built in onSetContentView, holding the render surface with the banner on top of
	 * it.
	 */
	public static FrameLayout mFrameLayout;

	/**
	 * Created in onSetContentView; startAds, showAds and hideAds assume it already exists.
	 */
	public static PublisherAdView adView;

	/**
	 * screenRatio is pixel height over pixel width; screenRatioX and screenRatioY are pixels per
	 * scene unit on each axis.
	 */
	public float screenRatioX, screenRatioY, screenRatio;

	public int dmWidth;

	public int dmHeight;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		dmWidth = dm.widthPixels;
		dmHeight = dm.heightPixels;

		// Integer pixels are cast to float first, so a 1080x1920 screen gives about 1.778 rather
		// than an integer quotient.
		screenRatio = ((float) dmHeight / dmWidth);

		// Scene width is fixed at 512; height is stretched to fit the screen's aspect ratio
		float mScale = dm.widthPixels / 512.0f;
		float c = 1024 * mScale;
		float offsetOfCustomHeight = (dm.heightPixels - c);
		// Worked example on 1080x1920: mScale = 1080/512 ≈ 2.109, c = 2160 pixels for a 1024-tall
		// scene, offset = -240, so h = 1024 - 240/2.109 ≈ 910.2. This reduces to h = height * 512
		// / width.
		float h = 1024 + (offsetOfCustomHeight / mScale);
		CW = 512.0f;
		CH = h;

		screenRatioX = (dm.widthPixels / 512.0f);
		// Since h equals height divided by mScale, screenRatioY always equals screenRatioX (about
		// 2.109 in the example), so scaling is uniform.
		screenRatioY = (dm.heightPixels / h);

		ShakeCamera mCamera = new ShakeCamera(0, 0, CW, CH, 500, 500, 0.6f);

		// Lets the camera travel vertically from -50 to 1024, which is the whole 1024-tall table
		// plus 50 units above it, while showing CH units at a time.
		mCamera.setBounds(0, -50, CW, 1024);
		mCamera.setBoundsEnabled(true);

		// FillResolutionPolicy stretches the camera over the whole surface; because CH was derived
		// from the screen's aspect ratio, nothing is distorted.
		EngineOptions engopts = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				mCamera);
		engopts.getRenderOptions().setDithering(true);
		engopts.getAudioOptions().setNeedsSound(true);
		engopts.getAudioOptions().getSoundOptions()
				.setMaxSimultaneousStreams(5);
		engopts.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engopts.getTouchOptions().setNeedsMultiTouch(true);
		return engopts;
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// ResourceManager must receive the activity, engine, context and camera size before shared
		// resources load and before any other method here calls ResourceManager.getEngine() or
		// getRuntimeStatus().
		ResourceManager.setup(this, this.getEngine(), this
				.getApplicationContext(), CW, CH);

		ResourceManager.loadSharedResources();
		// Counts this launch; RuntimeStatus.canDisplayRateDialog uses the count to offer the rate
		// dialog on every fifth launch.
		SharedPreferencesManager.incrementNLaunches();

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// The game starts on the splash screen, and the callback receives that same scene through
		// mEngine.
		ResourceManager.getEngine().setScene(new SplashScreen());
		pOnCreateSceneCallback.onCreateSceneFinished(this.mEngine.getScene());
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Must be called after onSetContentView has created adView and interstitial. Android views may
	 * only be touched on the UI thread, which is why the work is posted there. It makes the banner
	 * visible and requests a banner and an interstitial.
	 */
	public void startAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("AF3B149B2CC7FF47374C5CB3655ECB2F")
						.build();

				adView.loadAd(adRequest);

				AdRequest adRequestInterestitial = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("AF3B149B2CC7FF47374C5CB3655ECB2F")
						.build();

				interstitial.loadAd(adRequestInterestitial);

				// When a banner finishes loading, hiding it and restoring its current visibility
				// forces a re-layout without changing whether it shows.
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// Toggle visibility to force the banner to re-layout
						int visibility = adView.getVisibility();
						adView.setVisibility(View.GONE);
						adView.setVisibility(visibility);

					}
				});

			}
		});

	}

	public void showAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);

			}
		});

	}

	public void hideAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.GONE);

			}
		});

	}

	/**
	 * Shows the interstitial only when a load has already finished; otherwise it does nothing, and
	 * nothing here retries.
	 */
	public void displayInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});

	}

	/**
	 * Skips the request while a loaded ad is still waiting, so only a shown or never-loaded
	 * interstitial is replaced.
	 */
	public void loadNewInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (!interstitial.isLoaded()) {
					interstitial.loadAd(new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice("AF3B149B2CC7FF47374C5CB3655ECB2F")
							.build());
				}

			}
		});

	}

	/**
	 * Replaces the default content view. The render surface fills the frame with the superclass's
	 * layout parameters, and the smart banner sits at the bottom center.
	 */
	@Override
	protected void onSetContentView() {

		super.onSetContentView();

		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
				Gravity.CENTER);

		// Create the BannerView
		adView = new PublisherAdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSizes(AdSize.SMART_BANNER);

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface, so the banner draws over the game.
		frameLayout.addView(adView, adViewLayoutParams);

		/** Create an interstitial ad */
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		this.setContentView(frameLayout, frameLayoutLayoutParams);
		mFrameLayout = frameLayout;

	}

	/**
	 * Back is routed by the current scene. An open child dialog is checked first, then the scene's
	 * exact class, so subclasses of these scenes don't match. With no engine or no scene, the
	 * default back handling runs.
	 */
	@Override
	public void onBackPressed() {

		try {
			System.out.println("ResourceManager.getEngine(): "
					+ ResourceManager.getEngine());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			System.out.println("ResourceManager.getEngine(),getScene(): "
					+ ResourceManager.getEngine().getScene());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ResourceManager.getEngine() != null) {
			if (ResourceManager.getEngine().getScene() != null) {
				if (ResourceManager.getEngine().getScene().getChildScene() != null) {
					// An open dialog is dismissed by calling back() on the main scene, except an
					// EndGameDialogScene, which ignores back.
					if (!ResourceManager.getEngine().getScene()
							.getChildScene().getClass()
							.equals(EndGameDialogScene.class)) {
						ResourceManager.getEngine().getScene().back();
					}
				} else if (ResourceManager.getEngine().getScene().getClass()
						.equals(MainMenuScene.class)) {
					// On the main menu, back asks for confirmation, and YES ends the whole
					// process.
					ConfirmDialogScene confirm = new ConfirmDialogScene(
							"EXIT GAME?", "Do you really want to exit game?",
							"YES", "NO", .3f) {
						@Override
						public void okPressed() {
							System.exit(0);

						}
					};

					// The flags keep the scene underneath drawn but block its updates and touches
					// while the dialog is open.
					ResourceManager.getEngine().getScene()
							.setChildScene(confirm, false, true, true);
				} else if (ResourceManager.getEngine().getScene().getClass()
						.equals(SettingsScene.class)
						|| ResourceManager.getEngine().getScene().getClass()
								.equals(HelpScene.class)
						|| ResourceManager.getEngine().getScene().getClass()
								.equals(StatisticsScene.class)) {
					// Back from settings, help or statistics returns to the menu.
					SceneManager.getInstance().showMenuScene();
				} else if (ResourceManager.getEngine().getScene().getClass()
						.equals(GameScene.class)) {
					// During play, back opens the pause dialog; any other scene, such as
					// SplashScreen, ignores back.
					handleEndGameDialog();

				}
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		return super.onKeyDown(pKeyCode, pEvent);

	}

	@Override
	public void onSignInFailed() {

	}

	/**
	 * Carries out the action queued in RuntimeStatus before sign-in. Every choice except nothing
	 * syncs incremental and then normal achievements, and may then open the achievements or
	 * leaderboards screen. If help is showing, its sign-in section is hidden. Resetting the queue
	 * to nothing makes the action run only once, and any exception is discarded.
	 */
	@Override
	public void onSignInSucceeded() {

		try {
			if (ResourceManager.getRuntimeStatus().getWhatToDoAfterSignIn()
					.equals(RuntimeStatus.AfterSignIn.syncOnly)) {

				AchievementManager.getInstance()
						.syncIncrementalAchievements();
				AchievementManager.getInstance().syncNormalAchievements();

			} else if (ResourceManager.getRuntimeStatus()
					.getWhatToDoAfterSignIn()
					.equals(RuntimeStatus.AfterSignIn.showAchievementsAndSync)) {

				AchievementManager.getInstance()
						.syncIncrementalAchievements();
				AchievementManager.getInstance().syncNormalAchievements();
				SceneManager.getInstance().showAchievements();

			} else if (ResourceManager.getRuntimeStatus()
					.getWhatToDoAfterSignIn()
					.equals(RuntimeStatus.AfterSignIn.showLeaderBoardsAndSync)) {

				AchievementManager.getInstance()
						.syncIncrementalAchievements();
				AchievementManager.getInstance().syncNormalAchievements();
				SceneManager.getInstance().showLeaderBoards();

			}

			if (ResourceManager.getEngine() != null
					&& ResourceManager.getEngine().getScene() != null
					&& ResourceManager.getEngine().getScene().getClass()
							.equals(HelpScene.class))
				((HelpScene) ResourceManager.getEngine().getScene())
						.hideSignInOnLastSection();

			ResourceManager.getRuntimeStatus().setWhatToDoAfterSignIn(
					RuntimeStatus.AfterSignIn.nothing);
		} catch (Exception e) {
		}
	}

	/**
	 * When the app is paused mid-game with no dialog open, the pause dialog is opened so play is
	 * still halted on return. This is skipped after this session showed an interstitial, since
	 * showInterestitalIfTimePassed sets that flag and onResumeGame clears it. A missing engine or
	 * scene throws and is only printed.
	 */
	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();

		try {

			if (ResourceManager.getEngine().getScene().getClass()
					.equals(GameScene.class)) {
				if (!ResourceManager.getRuntimeStatus()
						.isInterestitalWasDisplayed()) {
					if (ResourceManager.getEngine().getScene().getChildScene() == null) {
						handleEndGameDialog();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If a share was started, it counts only when the user was away more than 10 seconds. In that
	 * case the share is saved and the share achievement is checked. The click flag is cleared
	 * either way, and the interstitial flag resets so the next pause opens the pause dialog again.
	 */
	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();

		try {
			if (ResourceManager.getRuntimeStatus().isShareScoreWasClicked()) {

				if (ResourceManager.getRuntimeStatus()
						.didTheUserReallySharedTheScore()) {

					SharedPreferencesManager.setHasSharedScore(true);

					AchievementManager.getInstance().checkAchievement(
							R.string.achievement_share_the_score, 1);

				}

				ResourceManager.getRuntimeStatus().setShareScoreWasClicked(
						false);
			}

			ResourceManager.getRuntimeStatus().setInterestitalWasDisplayed(
					false);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * The current scene must be a GameScene, or the cast throws. Nothing happens while the game's
	 * reset is running. END GAME closes the pause dialog and opens a second confirmation, whose
	 * YES closes itself and forces the game to end.
	 */
	private void handleEndGameDialog() {
		final GameScene curGame = (GameScene) ResourceManager.getEngine()
				.getScene();

		if (!curGame.isResetRunning()) {
			final ConfirmDialogScene confirm = new ConfirmDialogScene("PAUSED",
					"Game is paused", "END GAME", "RESUME", .3f) {
				@Override
				public void okPressed() {
					curGame.back();

					ConfirmDialogScene confirmExit = new ConfirmDialogScene(
							"END GAME?", "Do you want to end this game?",
							"YES", "NO", .3f) {
						@Override
						public void okPressed() {
							GameScene curGame = (GameScene) ResourceManager
									.getEngine().getScene();
							curGame.back();
							curGame.forceEndGame();
						}
					};

					ResourceManager.getEngine().getScene()
							.setChildScene(confirmExit, false, true, true);

				}
			};

			ResourceManager.getEngine().getScene()
					.setChildScene(confirm, false, true, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the process after the activity is destroyed, so no state outlives it.
		System.exit(0);

	}

}
