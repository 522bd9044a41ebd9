/*
 * Builds the settings menu: toggles for sound, vibration and inverted controls, a slider for the
 * controls size ratio, a button that opens a controls preview, and a Google+ sign-in/sign-out
 * button. Each widget's interactive part is registered as a touch area, and each widget is
 * attached to the scene at the end. The sign-in path and the sign-out path share the
 * canClickGplusButton flag. Each path clears the flag before sending a request, and the request's
 * callback sets it again, so taps in between are ignored.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SceneManager;
import net.ixdetro.pinball.UI.ButtonLabel;
import net.ixdetro.pinball.UI.ButtonLabelIcon;
import net.ixdetro.pinball.UI.ButtonSliderLabel;
import net.ixdetro.pinball.UI.ButtonToggleLabel;

public class SettingsScene extends SubMenuScene {
	/**
	 * Shared by the sign-in path and the confirm dialog's sign-out path. It stays false from the
	 * moment a request is sent until that request's callback runs.
	 */
	private boolean canClickGplusButton = true; //lock for google plus button.
	
	public SettingsScene(String header) {
		super(header);
		
		////////// GENERAL APP SETTINGS ///////////////
		ButtonToggleLabel soundBTL = new ButtonToggleLabel(0, headerHeight + 20, "SOUND", "SOUND");
		// The row's toggle is the registered touch area, not the row itself. Rows sit 80 px apart,
		// starting 20 px below the header.
		registerTouchArea(soundBTL.getToggle());
		ButtonToggleLabel vibrationdBTL = new ButtonToggleLabel(0, headerHeight + 20 + 80, "VIBRATION", "VIBRATION");
		registerTouchArea(vibrationdBTL.getToggle());
		// The slider row gets 130 px of height (from 160 to 290), instead of the 80 px used by the
		// toggle rows above it.
		ButtonSliderLabel controlsRatioBSL = new ButtonSliderLabel(0, headerHeight + 20 + 160, "CONTROLS SIZE RATIO", "RATIO_CONTROL_SCREEN");
		registerTouchArea(controlsRatioBSL.getSlider());
		
		ButtonToggleLabel invertControls = new ButtonToggleLabel(0, headerHeight + 20 + 290, "INVERT CONTROLS", "INVERT_CONTROLS");
		registerTouchArea(invertControls.getToggle());
		
		ButtonLabel previewControls = new ButtonLabel(80, headerHeight + 20 + 370, 352, 70, ResourceManager.brownColor, "PREVIEW CONTROLS") {
			@Override
			public void actionClick() {
				// The preview is stacked as a child of whatever scene the engine currently shows,
				// rather than replacing that scene.
				ResourceManager.getEngine().getScene().setChildScene(new ControlSettingsScene("CONTROLS PREVIEW"), false, true, true);
			}
		};
		registerTouchArea(previewControls);
		
		////////////// SOCIAL ///////////////////////
		String googlePlusSignInText;
		// The initial label reflects the sign-in state only at construction time. After that, the
		// callbacks below keep the label in step.
		if (ResourceManager.getActivity().getGameHelper().isSignedIn()) {
			googlePlusSignInText = "SIGN OUT";
		}else {
			googlePlusSignInText = "SIGN IN WITH GOOGLE PLUS";
		}
		float ratioAdVsResolution = ResourceManager.getActivity().dmWidth / 350f;
		float bottomY = ResourceManager.getCamera().getHeight() - 50 * ratioAdVsResolution - 70 - 40;
		// Placed 40 px from the left edge, at 80% of the camera height.
		ButtonLabelIcon googlePlusButton = new ButtonLabelIcon(40, 0.8f*ResourceManager.getCamera().getHeight(), 432, 70, ResourceManager.googlePlusColor, googlePlusSignInText, ResourceManager.mGooglePlusMenuIconTr) {
			@Override
			public void actionClick() {
				if (!ResourceManager.getActivity().getGameHelper().isSignedIn()) { //we are not signed in yet to gplus so sign in
					if (canClickGplusButton) { //ignore clicks while a sign in/out is in progress
						SceneManager.ISignIncallback sIncb = new SceneManager.ISignIncallback() {
							@Override
							public void onSignInFinished() {
								setText("SIGN OUT");
								canClickGplusButton = true;
							}
						};

						// The flag is cleared before the request starts. The label switches to
						// SIGN OUT at once instead of waiting for onSignInFinished, which sets the
						// label again and re-enables clicks.
						canClickGplusButton = false;
						SceneManager.getInstance().googlePlusSignIn(sIncb);
						setText("SIGN OUT");
					}
				}else { //we already signed in to google plus so sign out 
					// Sign-out goes through a confirmation dialog, and only the dialog's okPressed
					// sends the request.
					ConfirmDialogScene confirm = new ConfirmDialogScene("GOOGLE+ SIGN OUT?", "Do you really want to sign out\nfrom Google+?", "YES", "NO", 0.3f) {
						@Override
						public void okPressed() {
							if (canClickGplusButton) { //ignore clicks while a sign in/out is in progress
								SceneManager.ISignOutcallback sOutcb = new SceneManager.ISignOutcallback() {
									@Override
									public void onSignOutFinished() {
										setText("SIGN IN WITH GOOGLE PLUS");
										canClickGplusButton = true;
										ResourceManager.getEngine().getScene().back(); //back because we already signed out
									}
								};
								
								canClickGplusButton = false;
								SceneManager.getInstance().googlePlusSignOut(sOutcb);
							}
						}
					};
					// The dialog is shown as a child of the engine's current scene; the sign-out
					// callback closes it with back().
					ResourceManager.getEngine().getScene().setChildScene(confirm, false, true, true);
				}
			}
		};
		
		registerTouchArea(googlePlusButton);

		/////////////// ATTACH CHILDREN TO SCENE ///////////////////////
		attachChild(soundBTL);
		attachChild(vibrationdBTL);
		attachChild(controlsRatioBSL);
		attachChild(invertControls);
		attachChild(previewControls);
		attachChild(googlePlusButton);

	}
	
	@Override
	protected void onBackClicked() {
		// Back returns to the main menu through SceneManager.
		SceneManager.getInstance().showMenuScene();
	}
	
	
	
}
