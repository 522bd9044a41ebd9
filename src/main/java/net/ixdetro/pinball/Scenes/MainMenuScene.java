/*
 * Builds the home menu with a logo, a column of four labelled main buttons, a row of four icon
 * buttons beneath them and a bottom row of three text buttons. The free vertical height is divided
 * into equal gaps between these blocks. addButton stacks the main buttons by list index and routes
 * their clicks by comparing label text. When the runtime status allows it, a "please rate" banner
 * slides in beside the rate icon for ten seconds. While the banner sits fully in place, the two
 * icon buttons under it ignore clicks.
 */
package net.ixdetro.pinball.Scenes;

import android.content.Intent;

import java.util.ArrayList;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SceneManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.ShakeCamera;
import net.ixdetro.pinball.UI.Button;
import net.ixdetro.pinball.UI.ButtonLabel;
import net.ixdetro.pinball.UI.ButtonLabelIcon;
import net.ixdetro.pinball.UI.IconButton;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBounceIn;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MainMenuScene extends Scene {

	/**
	 * This stays null unless the rate banner was created. Two icon buttons read its x to decide
	 * whether to act on a click.
	 */
	private Rectangle rateRectangle;
	private final float leftRightMargin;

	private final float buttonHeight;
	private final float buttonMargin;
	private final float mainButtonsSize;
	private final float bottomButtonsSize;
	private ArrayList<ButtonLabelIcon> buttons;
	private ArrayList<Button> squareButtons;
	private Entity mHomeMenuScreen;

	private Rectangle buttonsContainer;
	private Rectangle bottomContainer;

	public MainMenuScene() {
		this.leftRightMargin = 40f;
		// Layout constants are in scene units. Main buttons are 70 high with a gap of 5, so the
		// button at index n starts at y n*75.
		this.buttonHeight = 67.833f;
		this.buttonMargin = 5f;
		this.mainButtonsSize = 70f;
		this.bottomButtonsSize = 52f;

		// With binding on down and move, a touch stays tied to the area where it started, even if
		// the finger drifts off that area.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setBackground(new Background(Color.WHITE));

		buttons = new ArrayList<ButtonLabelIcon>();
		squareButtons = new ArrayList<Button>();

		ResourceManager.getActivity().showAds();

		// hasloaded makes ShakeCamera.setupForMenus run once, on this entity's first update,
		// rather than on every frame.
		mHomeMenuScreen = new Entity() {

			boolean hasloaded = false;

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if (!hasloaded) {
					hasloaded = true;
					ShakeCamera.setupForMenus();
				}
			}
		};
		this.setBackground(new Background(Color.WHITE));

		buttonsContainer = new Rectangle(0, 0, 512, 512, ResourceManager.getVBO());

		// Logo...
		Sprite chocolateLogo = new Sprite(leftRightMargin, 100, ResourceManager.mChocolateLogoTr, ResourceManager.getVBO());

		chocolateLogo.setScaleCenter(0, 0);
		chocolateLogo.setScale(.7f);
		// The logo is scaled to 0.7 from its top-left corner first, so getWidthScaled gives the
		// drawn width. That puts the logo's right edge leftRightMargin from the camera's right.
		chocolateLogo.setX(ResourceManager.getCamera().getWidth() - leftRightMargin - chocolateLogo.getWidthScaled());

		bottomContainer = new Rectangle(0, 0, 512, bottomButtonsSize, ResourceManager.getVBO());

		addButton(buttonsContainer, "PLAY GAME", ResourceManager.mPlayIconTr);
		addButton(buttonsContainer, "ACHIEVEMENTS", ResourceManager.mAchievementMenuIconTr);
		addButton(buttonsContainer, "LEADERBOARD", ResourceManager.mLeaderboardsMenuIconTr);
		addButton(buttonsContainer, "STATISTICS", ResourceManager.mStatisticsMenuIconTr);

		// The icon row starts one slot below the last main button. With four buttons, that is 3*75
		// + 75 = 300.
		float posY = buttons.get(buttons.size() - 1).getY() + mainButtonsSize + buttonMargin;

		// The hard-coded icon x values 185.668, 258.501, 331.334 and 404.167 are 72.833 apart,
		// which is buttonHeight plus 5. The last icon ends at 472, the same right edge as the
		// 432-wide main buttons that start at 40.
		IconButton shareIcon = new IconButton(404.167f, posY, buttonHeight, ResourceManager.mShareMenuIconTr, ResourceManager.blueColor) {

			@Override
			public void actionClick() {
				// The share chooser is built and started inside a Runnable posted to the
				// activity's UI thread, not directly in the touch handler.
				ResourceManager.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
								"https://play.google.com/store/apps/details?id=net.ixdetro.pinball");
						sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Chocolate Pinball");
						ResourceManager.getActivity().startActivity(Intent.createChooser(sharingIntent, "Share using"));
					}
				});

			}
		};

		IconButton facebookIcon = new IconButton(185.668f, posY, buttonHeight, ResourceManager.mFacebookMenuIconTr,
				ResourceManager.facebookColor) {

			@Override
			public void actionClick() {
				// The banner rests at x 40 after sliding in from -472. A click acts when there is
				// no banner, or while the banner is left of 40 (entering, leaving, or gone). It is
				// ignored only while the banner sits fully in place.
				if (rateRectangle == null) {

					SceneManager.getInstance().showFacebook();

				} else {

					if (rateRectangle != null) {
						if (rateRectangle.getX() < 40) {
							SceneManager.getInstance().showFacebook();

						}
					}
				}

			}
		};

		IconButton rateIcon = new IconButton(331.33398f, posY, buttonHeight, ResourceManager.mStarIconTr, ResourceManager.yellowColor) {

			@Override
			public void actionClick() {
				// The rated flag is saved right after rateApp is called, whether or not the user
				// actually rates.
				SceneManager.getInstance().rateApp();

				SharedPreferencesManager.setHasRatedApp(true);

			}
		};

		IconButton googlePlusIcon = new IconButton(258.501f, posY, buttonHeight, ResourceManager.mGooglePlusMenuIconTr,
				ResourceManager.googlePlusColor) {

			@Override
			public void actionClick() {
				if (rateRectangle == null) {

					SceneManager.getInstance().showGooglePlus();

				} else {

					if (rateRectangle != null) {
						if (rateRectangle.getX() < 40) {
							SceneManager.getInstance().showGooglePlus();

						}
					}
				}
			}
		};

		buttonsContainer.attachChild(shareIcon);
		buttonsContainer.attachChild(facebookIcon);
		buttonsContainer.attachChild(rateIcon);
		buttonsContainer.attachChild(googlePlusIcon);

		// Each bottom button gets a third of the width between the margins, minus 3. If the camera
		// were 512 wide, each would be 141 wide, placed at x 40, 186 and 332 with 5-unit gaps.
		float bottomButtonWidth = (ResourceManager.getCamera().getWidth() - leftRightMargin - leftRightMargin) / 3 - 3;

		ButtonLabel settingsButton = new ButtonLabel(leftRightMargin, 0, bottomButtonWidth, bottomButtonsSize, ResourceManager.blueColor, "SETTINGS") {

			@Override
			public void actionClick() {
				ResourceManager.getEngine().setScene(new SettingsScene("SETTINGS"));

			}
		};

		ButtonLabel howToPlayButton = new ButtonLabel(settingsButton.getX() + settingsButton.getWidth() + 5, 0, bottomButtonWidth, bottomButtonsSize,
				ResourceManager.blueColor, "HELP") {

			@Override
			public void actionClick() {
				SceneManager.getInstance().showHelpScene();

			}
		};

		ButtonLabel moreGamesButton = new ButtonLabel(howToPlayButton.getX() + howToPlayButton.getWidth() + 5, 0, bottomButtonWidth, bottomButtonsSize,
				ResourceManager.brownColor, "MORE GAMES") {

			@Override
			public void actionClick() {
				SceneManager.getInstance().moreGames();

			}
		};

		registerTouchArea(settingsButton);
		registerTouchArea(howToPlayButton);
		registerTouchArea(moreGamesButton);

		bottomContainer.attachChild(settingsButton);
		bottomContainer.attachChild(howToPlayButton);
		bottomContainer.attachChild(moreGamesButton);

		// containerHeight is the icon row's bottom edge within buttonsContainer plus 80. The
		// height left after the logo, this block and the bottom row is split into quarters. One
		// quarter goes above the logo, one between the logo and the buttons, and one between the
		// buttons and the bottom row. For example, a camera height of 800 and a logo height of 100
		// give (800 - 447.833 - 100 - 52) / 4 ≈ 50.
		float containerHeight = shareIcon.getY() + shareIcon.getHeight() + 80;
		float logoHeight = chocolateLogo.getHeightScaled();

		float containersMargin = (ResourceManager.getCamera().getHeight() - containerHeight - logoHeight - bottomButtonsSize) / 4f;

		chocolateLogo.setY(0 + containersMargin);
		buttonsContainer.setY(chocolateLogo.getY() + chocolateLogo.getHeightScaled() + containersMargin);
		// The icon's y is local to buttonsContainer, so the container's own y is added to get the
		// bottom row's scene position.
		bottomContainer.setY(buttonsContainer.getY() + googlePlusIcon.getY() + googlePlusIcon.getHeightScaled() + containersMargin);

		mHomeMenuScreen.attachChild(buttonsContainer);
		mHomeMenuScreen.attachChild(chocolateLogo);
		mHomeMenuScreen.attachChild(bottomContainer);

		this.attachChild(mHomeMenuScreen);

		// The dialog is marked as shown as soon as it is created, so this branch depends on the
		// runtime status to avoid repeating it.
		if (ResourceManager.getRuntimeStatus().canDisplayRateDialog()) {
			pleaseRateTheGameNotify(40, rateIcon.getY(), rateIcon.getX() - 40, rateIcon.getHeight(), ResourceManager.greenColor,
					Color.WHITE);
			ResourceManager.getRuntimeStatus().setWasRateDialogShown(true);
		}

		this.registerTouchArea(facebookIcon);
		this.registerTouchArea(shareIcon);
		this.registerTouchArea(rateIcon);
		this.registerTouchArea(googlePlusIcon);

		this.sortChildren();
	}

	private void pleaseRateTheGameNotify(float x, float y, float width, float height, Color color, Color textColor) {
		// The banner is created 512 units left of its target, off screen, and lives in
		// buttonsContainer's coordinates. With x 40 and the rate icon at 331.334, its width is
		// 291.334, so it ends exactly where the rate icon begins.
		rateRectangle = new Rectangle(x - 512, y, width, height, ResourceManager.getVBO()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				// Only the release of the first pointer counts as a tap. Returning true consumes
				// every touch on the banner, including presses and moves.
				if (pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getPointerID() == 0) {

					SceneManager.getInstance().rateApp();

					SharedPreferencesManager.setHasRatedApp(true);

				}

				return true;

			}
		};

		rateRectangle.setColor(color);
		this.registerTouchArea(rateRectangle);

		// The arrow is a square a quarter of the banner's height, rotated 45 degrees and centred
		// on the banner's right edge. Half of it sticks out toward the rate icon as a pointer.
		Rectangle arrow = new Rectangle(0, 0, .25f * height, .25f * height, ResourceManager.getVBO());
		arrow.setRotation(45);
		arrow.setX(rateRectangle.getWidth() - arrow.getWidth() / 2);
		arrow.setY(rateRectangle.getHeight() / 2 - arrow.getHeight() / 2);
		arrow.setColor(color);
		rateRectangle.attachChild(arrow);

		Text label = new Text(20, 20, ResourceManager.swiss721_bold, "PLEASE RATE THE GAME", ResourceManager.getVBO());
		label.setScaleCenter(0, 0);
		label.setScale(.4f);
		// The label is centred using its scaled size, because scaling about the top-left corner
		// leaves its position at that corner.
		label.setPosition((width / 2) - label.getWidthScaled() / 2, (height / 2) - label.getHeightScaled() / 2);
		label.setColor(textColor);
		rateRectangle.attachChild(label);

		buttonsContainer.attachChild(rateRectangle);

		// The timeline waits 1 second, bounces in over 0.5 seconds, and holds for 10 seconds. When
		// the hold ends, a new modifier slides the banner back out over 0.5 seconds. The banner
		// stays registered as a touch area after it leaves.
		rateRectangle.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1f), new MoveXModifier(.5f, x - 512, x,
				EaseBounceIn.getInstance()), new DelayModifier(10f) {

			@Override
			protected void onModifierFinished(IEntity pItem) {

				super.onModifierFinished(pItem);

				rateRectangle.registerEntityModifier(new MoveXModifier(.5f, x, x - 512, EaseBounceOut.getInstance()));
			}
		}));

	}

	private void addButton(Rectangle container, final String label, ITextureRegion texture) {

		// The slot comes from the current list size, so each new button must be added to buttons
		// before the next call to land one step lower. The first button is at y 0, the second at
		// 75, and so on.
		int nButton = buttons.size();
		ButtonLabelIcon b = new ButtonLabelIcon(leftRightMargin, nButton * mainButtonsSize + nButton * buttonMargin, 432, mainButtonsSize,
				ResourceManager.brownColor, label, texture) {

			@Override
			public void actionClick() {
				// Clicks are dispatched by the exact label string, so a label that matches none of
				// these cases produces a button that does nothing. PLAY GAME opens the tutorial
				// instead of the game until the user has seen it.
				if (label.equals("STATISTICS")) {
					ResourceManager.getEngine().setScene(new StatisticsScene("STATISTICS"));
				} else if (label.equals("PLAY GAME")) {
					if (SharedPreferencesManager.hasUserSeenTutorial()) {
						SceneManager.getInstance().showGameScene();
					} else {
						ResourceManager.getEngine().setScene(new HelpScene("TUTORIAL"));
					}
				} else if (label.equals("LEADERBOARD")) {
					SceneManager.getInstance().showLeaderBoards();
				} else if (label.equals("ACHIEVEMENTS")) {
					SceneManager.getInstance().showAchievements();
				}

			}
		};
		registerTouchArea(b);
		container.attachChild(b);
		buttons.add(b);

	}
}
