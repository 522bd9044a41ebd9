package net.ixdetro.pinball.Managers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.games.Games;

import net.ixdetro.pinball.R;
import net.ixdetro.pinball.RuntimeStatus;
import net.ixdetro.pinball.Scenes.GameScene;
import net.ixdetro.pinball.Scenes.GoogleSignInDialogScene;
import net.ixdetro.pinball.Scenes.HelpScene;
import net.ixdetro.pinball.Scenes.LoadingScene;
import net.ixdetro.pinball.Scenes.MainMenuScene;
import net.ixdetro.pinball.Scenes.ManagedScene;
import net.ixdetro.pinball.Scenes.SubMenuScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;

public class SceneManager {
	
	private static final SceneManager INSTANCE = new SceneManager();
	
	/** the scene that is currently displayed, or, once the loading screen finishes, WILL be displayed */
	public ManagedScene mCurrentScene;
	
	/** the engine instance. */
	private Engine mEngine = ResourceManager.getInstance().engine;
	
	/**
	 * Never read or written.
	 */
	private Scene mPlaceholderModalScene;
	
	/**
	 * number of frames passed since the loading screen has again been placed as the current scene
	 * of the engine
	 */
	private int mNumFamesPassed = -1;
	
	/**
	 * this is the scene, that we will actually show CURRENTLY inside the engine, but it only
	 * becomes the current scene after the loading screen has been hidden.
	 */
	private ManagedScene mNextScene;
	
	/** has the loading screen update handler been registered already? */
	private boolean mLoadingScreenHandlerRegistered = false;
	
	
	/**
	 * Drives the loading screen: on the first frame after it is shown, the current scene is
	 * hidden and unloaded and the next scene starts loading. From the following frame on, once
	 * the minimum loading screen time has passed and the next scene is loaded, the loading screen
	 * is hidden, the next scene is shown and this handler unregisters itself.
	 */
	private IUpdateHandler mLoadingScreenHandler = new IUpdateHandler() {
		
		@Override
		public void reset() {
		}
		
		@Override
		public void onUpdate(final float pSecondsElapsed) {
			
			// Frame 0 only lets the loading screen render. Frame 1 swaps out the old scene. Frames
			// 2 and later wait for the load to finish.
			mNumFamesPassed++;
			// The elapsed time is kept on the scene and reset to 0 when the switch completes, so
			// every loading screen enforces minLoadingScreenTime from zero.
			mNextScene.elapsedLoadingScreenTime += pSecondsElapsed;
			
			if (mNumFamesPassed == 1) {
				
				/**
				 * this IF statement is basically equivalent to calling #onShowManagedScene() on the
				 * loading screen, since this is the next frame the loading screen is shown!
				 */
				if (mCurrentScene != null) {
					// The old scene is torn down one frame after the loading screen is set. The
					// loading screen is already drawn by then, so the teardown is hidden behind
					// it.
					mCurrentScene.onHideManagedScene();
					mCurrentScene.onUnloadManagedScene();
				}
				// now we can start initializing the next scene, because the loading
				// screen is already (being) displayed
				mNextScene.onLoadManagedScene();
			} 

			if (mNumFamesPassed > 1) {
				// this is the next frame from the initialization of the next scene
				// it makes sense to check if the loading screen time is over AND we have loaded the target scene
				if (mNextScene.elapsedLoadingScreenTime >= mNextScene.minLoadingScreenTime && mNextScene.isLoaded) {
					// The loading layer was attached as this scene's child scene in showScene, so
					// clearing it reveals the scene.
					mNextScene.clearChildScene();
					mNextScene.onLoadingScreenUnloadAndHidden();	// now we hide the loading screen
					mNextScene.onShowManagedScene();
					// mCurrentScene only changes once the next scene is shown. Until then it still
					// refers to the scene being left.
					mCurrentScene = mNextScene;
					
					mNextScene.elapsedLoadingScreenTime = 0;
				
					mNumFamesPassed = -1;
					
					// The handler unregisters itself, and the flag is cleared with it so the next
					// showScene registers it again.
					mEngine.unregisterUpdateHandler(mLoadingScreenHandler);
					mLoadingScreenHandlerRegistered = false;
				}
			}
			
		}
	};
	
	
	public static SceneManager getInstance(){
		return INSTANCE;
	}

	
	
	
	
	/**
	 * Shows the game scene, or a loading scene if the game textures are not loaded yet.
	 */
	public void showGameScene() {
		if (ResourceManager.gameTexturesLoaded) {
			ResourceManager.getEngine().setScene(new GameScene());
			
		} else {
			ResourceManager.getEngine().setScene(new LoadingScene(LoadingScene.LoadingTodo.game));
		}
	}
	
	/**
	 * This shows the main menu. 
	 */
	public void showMenuScene() {
		ResourceManager.getEngine().setScene(new MainMenuScene());
	}
	
	/**
	 * Shows the HelpScene, or a loading scene if the help textures are not loaded yet.
	 */
	public void showHelpScene() {
		if (ResourceManager.helpTexturesLoaded) {
			ResourceManager.getEngine().setScene(new HelpScene("HELP"));
		} else {
			ResourceManager.getEngine().setScene(new LoadingScene(LoadingScene.LoadingTodo.help));
		}
	}
		
	
	/**
	 * shows the provided managed scene.
	 * @param pManagedScene
	 */
	public void showScene(ManagedScene pManagedScene){
		
		// before we change the scene, lets reset the camera properies so that if the 
		// camera has been modified (e.g. by earthquake screen shake, etc), during
		// the scene switching process the camera has initalized values
		mEngine.getCamera().set(
			-ResourceManager.getInstance().cameraWidth / 2.0f, 
			-ResourceManager.getInstance().cameraHeight / 2.0f, 
			ResourceManager.getInstance().cameraWidth / 2.0f, 
			ResourceManager.getInstance().cameraHeight / 2.0f);
		
		if(pManagedScene.hasLoadingScreen){			
			// add the loading layer
			pManagedScene.setChildScene(pManagedScene.onLoadingScreenLoadAndShown(), true, true, true);
			// When a new scene arrives while another loading screen is still running, the handler
			// is reused and its frame count restarted. The loading layer of the scene being
			// replaced is removed, and that scene is never shown; if it has already started
			// loading, it takes the old scene's place, to be hidden and unloaded at frame 1.
			if (mLoadingScreenHandlerRegistered) {
				if (mNumFamesPassed >= 1) mCurrentScene = mNextScene;
				mNumFamesPassed = -1;
				mNextScene.clearChildScene();
				mNextScene.onLoadingScreenUnloadAndHidden();	// now we hide the loading screen
			} else {
				mEngine.registerUpdateHandler(mLoadingScreenHandler);
				mLoadingScreenHandlerRegistered = true; 
			}
			
			// mNextScene must be set before the next frame, because the handler reads it on every
			// update.
			mNextScene = pManagedScene;
			mEngine.setScene(pManagedScene);
		} else {
			
			// Without a loading screen, the new scene is set on the engine before the old one is
			// hidden and unloaded, then loaded and shown in the same call. A loading screen still
			// running is stopped and its layer removed, as above.
			if (mLoadingScreenHandlerRegistered) {
				mEngine.unregisterUpdateHandler(mLoadingScreenHandler);
				mLoadingScreenHandlerRegistered = false;
				if (mNumFamesPassed >= 1) mCurrentScene = mNextScene;
				mNumFamesPassed = -1;
				mNextScene.clearChildScene();
				mNextScene.onLoadingScreenUnloadAndHidden();
			}
			mNextScene = pManagedScene;
			mEngine.setScene(mNextScene);
			
			if (mCurrentScene != null) {
				mCurrentScene.onHideManagedScene();
				mCurrentScene.onUnloadManagedScene();
			}
			mNextScene.onLoadManagedScene();
			mNextScene.onShowManagedScene();
			mCurrentScene = mNextScene;	
		}
	}
	
	
	/*******************************************************************
	 *
	 * This section contains methods dealing with showing of certain
	 * dialogs (eg facebook page, etc) that need to be run on the UI
	 * thread, and the method does not require a scene change (eg game
	 * over, game screen, etc) where the current scene needs to be kept.
	 *
	 */
	
	/**
	 * a small interface to notify the caller once the sign in has been started on the UI thread.
	 */
	public interface ISignIncallback {
		public void onSignInFinished();
	}
	
	/**
	 * pretty much same thing as ISignIncallback, for signing out
	 */
	public interface ISignOutcallback {
		public void onSignOutFinished();
	}
	
	/**
	 * method to be called on the UI thread so that the user may SIGN IN with his/her google+ account
	 */
	public void googlePlusSignIn(ISignIncallback signInFinished){
		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// we need to sync
				ResourceManager.getRuntimeStatus().setWhatToDoAfterSignIn(RuntimeStatus.AfterSignIn.syncOnly);
				// The sign-in flow only starts here. The callback fires right after it is started,
				// before the result is known. What happens after sign-in is chosen by the
				// AfterSignIn value set just before.
				ResourceManager.getActivity().getGameHelper().beginUserInitiatedSignIn();
				// now notify
				signInFinished.onSignInFinished();
			}
		});
	}
	
	/**
	 * method to be called on the UI thread so that the user may SIGN OUT with his/her google+ account
	 */
	public void googlePlusSignOut(ISignOutcallback signOutFinished){
		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// sign out
				ResourceManager.getActivity().getGameHelper().signOut();
				// now notify
				signOutFinished.onSignOutFinished();
			}
		});
	}
	
	/**
	 * Shows the google play games achievement intent
	 */
	public void showAchievements(){
		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (ResourceManager.getActivity().getGameHelper().isSignedIn()) {
					// The request code 5001 is handed to startActivityForResult. Any result
					// handling must use the same code.
					ResourceManager.getActivity().startActivityForResult(Games.Achievements.getAchievementsIntent(
				    		ResourceManager.getActivity().getGameHelper().getApiClient()), 5001);
				} else {
					GoogleSignInDialogScene googlePlusSignIn = new GoogleSignInDialogScene(
							"SIGN IN WITH GOOGLE+", 
							"Please sign-in with your Google+\naccount to activate \nleaderboards and achievements", 
							"SIGN IN", 
							"NOT NOW", 0.3f) {
						
						@Override
						public void okPressed() {
							// sign in
							ResourceManager.getActivity().getEngine().getScene().back();
							ResourceManager.getRuntimeStatus().setWhatToDoAfterSignIn(RuntimeStatus.AfterSignIn.showAchievementsAndSync);
							ResourceManager.getActivity().getGameHelper().beginUserInitiatedSignIn();
						}
					};
					ResourceManager.getEngine().getScene().setChildScene(googlePlusSignIn, false, true, true);
				}
			}
		});
	}
	
	/**
	 * Shows the google play games leaderboard intent
	 */
	public void showLeaderBoards(){
		ResourceManager.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				if (ResourceManager.getActivity().getGameHelper().isSignedIn()) {
					 ResourceManager.getActivity().startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
							 ResourceManager.getActivity().getGameHelper().getApiClient(), 
							 ResourceManager.getActivity().getString(R.string.leaderboard_highscore)), 0);
				} else {
					GoogleSignInDialogScene googlePlusSignIn = new GoogleSignInDialogScene(
							"SIGN IN WITH GOOGLE+", 
							"Please sign-in with your Google+\naccount to activate \nleaderboards and achievements", 
							"SIGN IN", 
							"NOT NOW", 0.3f) {
						
						@Override
						public void okPressed() {
							// sign in
							ResourceManager.getActivity().getEngine().getScene().back();
							ResourceManager.getRuntimeStatus().setWhatToDoAfterSignIn(RuntimeStatus.AfterSignIn.showLeaderBoardsAndSync);
							ResourceManager.getActivity().getGameHelper().beginUserInitiatedSignIn();
						}
					};
					ResourceManager.getEngine().getScene().setChildScene(googlePlusSignIn, false, true, true);
				}
			}
		});
	}
	
	/**
	 * Shows the facebook page, in the facebook app if it is installed, otherwise in the browser.
	 */
	public void showFacebook() {
		ResourceManager.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String address = "pages/Example-Studio/100000000000000";
				try {
					// getPackageInfo throws when the Facebook app is not installed, so the catch
					// opens the web page instead.
					ResourceManager.getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
					ResourceManager.getActivity().startActivity(new Intent(
							Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")
							));
				} catch (Exception e) {
					ResourceManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse("http://facebook.com/" + address)));
				} 
			}
		});
		
	}
	
	/**
	 * Shows the google plus community page as an intent.
	 */
	public void showGooglePlus() {
		ResourceManager.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
			    String communityPage = "000000000000000000000/posts";
			    try {
			          Intent intent = new Intent(Intent.ACTION_VIEW);
			          intent.setClassName("com.google.android.apps.plus",
			                              "com.google.android.apps.plus.phone.UrlGatewayActivity");
			          intent.putExtra("customAppUri", communityPage);
			          ResourceManager.getActivity().startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			    	// This branch is taken only when the Google+ app activity is missing.
			    	ResourceManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
			    			Uri.parse("https://plus.google.com/" + communityPage)));
			    }
			}
		});
		
	}
	
	/**
	 * Launch the google play store page of this app so the user can rate it
	 */
	public void rateApp() {
		ResourceManager.getActivity().runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// This market URI needs a store app to handle it. No fallback is provided here.
				Uri address = Uri.parse("market://details?id=net.ixdetro.pinball");
				Intent openlink = new Intent(Intent.ACTION_VIEW,address);
				ResourceManager.getActivity().startActivity(openlink);
			}
		});
	}
	
	/**
	 * Launch the google play store with a intent to download more games from this developer
	 */
	public void moreGames() {
		ResourceManager.getActivity().runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				Uri address = Uri.parse("market://search?q=pub:Example Developer | Example Studio");
				Intent openlink = new Intent(Intent.ACTION_VIEW,address);
				ResourceManager.getActivity().startActivity(openlink);
			}
		});
	}
	
	public boolean mIsLayerShown = false;
	
	
	private boolean mCameraHadHud = false;
	
	
	/**
	 * displays the given scene as a child scene right on the current scene.
	 * @param subSettings
	 */
	public void setSubMenuScene(SubMenuScene subSettings) {
		// The submenu starts one camera width to the right and slides to x=0 over 0.3 seconds.
		subSettings.setX(ResourceManager.getCamera().getWidth());
        ResourceManager.getEngine().getScene().setChildScene(subSettings, false, true, true);
        subSettings.registerEntityModifier(new MoveXModifier(0.3f, subSettings.getX(), 0.0f));
	}
	
}
