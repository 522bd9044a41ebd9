/*
 * Runs one pinball game as a scene: it builds a Box2D table on the first frame, turns touches into
 * plunger, flipper and nudge input, and turns physics contacts into scoring and table-state
 * changes. The contact listener is the hub. Each ball contact is dispatched on the user data of
 * fixture A, and the handler then updates shared state such as the score, multiplier, selector,
 * letter progress, stoppers and ball count. That state is shown through lights and HUD texts and
 * recorded in a GameStat. Delayed work such as re-serving a ball, multiball launches, letter
 * animations and the special-multiplier countdown runs through entity modifiers and timer handlers
 * on the scene's update thread. When the last ball is lost or the game is forced to end, the scene
 * captures the screen and opens an end-game dialog.
 */
package net.ixdetro.pinball.Scenes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import java.util.Iterator;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.Bumper;
import net.ixdetro.pinball.Elements.BumperSwitcher;
import net.ixdetro.pinball.Elements.CircularLight;
import net.ixdetro.pinball.Elements.Flipper;
import net.ixdetro.pinball.Elements.Light;
import net.ixdetro.pinball.Elements.Plunger;
import net.ixdetro.pinball.Elements.RoundedRectangleLight;
import net.ixdetro.pinball.Elements.Slingshot;
import net.ixdetro.pinball.Elements.Stopper;
import net.ixdetro.pinball.Elements.Target;
import net.ixdetro.pinball.Elements.TopHoleMagnetLight;
import net.ixdetro.pinball.GameStat;
import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Managers.SoundsManager;
import net.ixdetro.pinball.MyScreenCapture;
import net.ixdetro.pinball.PhC;
import net.ixdetro.pinball.PinballHud;
import net.ixdetro.pinball.Pools.PointsTextPool;
import net.ixdetro.pinball.Score;
import net.ixdetro.pinball.StopperPoints;
import net.ixdetro.pinball.Utils;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.FileUtils;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseExponentialIn;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class GameScene extends Scene implements IOnSceneTouchListener {
	
	/**
	 * True from the moment a lost single ball finishes resetting until the next ball has been
	 * served one second later.
	 */
	public boolean isResetRunning() {
		return resetRunning;
	}

	private Text numBallsText;
	private Text pointsText;
	private int numBalls;
	private int gamePoints;
	private AnimatedSprite leftStopperAnimated; // top left stopper animated
	private AnimatedSprite rightStopperAnimated; // top right stopper animated
	private AnimatedSprite shadow_leftStopperAnimated; // shadow left stopper animated
	private AnimatedSprite shadow_rightStopperAnimated; // shadow right stopper animated
	private TopHoleMagnetLight topMagnetHighlightAnimation; // top magnet light
	private Sprite playfieldBottom; // bottom of playfield graphics
	private Sprite playfieldTop; // rest of playfield graphics
	private AnimatedSprite powerMeter; // animated power meter
	/**
	 * Source of the flipper and plunger motor speeds and forces used by the joints and the touch
	 * handler.
	 */
	private PhC phc; // physics constant
	private FixedStepPhysicsWorld world; // physic world
	private Flipper flipper_left; // left flipper
	private Flipper flipper_right; // right flipper
	private Target bottom_target_left; // left bottom target
	private Target top_target_left_1; // left top target 1
	private Target top_target_left_2; // left top target 2
	private Target top_target_right_1; // right top target 1
	private Target top_target_right_2; // right top target 2
	private RevoluteJoint lFlipper_RJ;
	private RevoluteJointDef lFlipper_RJD;
	private RevoluteJoint rFlipper_RJ;
	private RevoluteJointDef rFlipper_RJD;
	private PrismaticJoint plunger_PJ; // plunger prismatic joint
	private PrismaticJointDef plunger_PJD; // plunger prismatic joint definition

	/**
	 * Set while the nine-letter completion animation runs, so that ending the game in that window
	 * can still pay the letter bonus.
	 */
	private boolean isAllLettersDownAnimationRunning;
	private Plunger plunger; // plunger
	private Bumper bumper1; // top left bumper
	private Bumper bumper2; // top right bumper
	private Bumper bumper3; // bottom bumper
	private ArrayList<Ball> ballsList; // ball sprites
	private Slingshot slingshot_left; // left slingshot
	private Slingshot slingshot_right; // right slingshot

	/**
	 * Pointer id of the touch holding the left flipper up, or -1 when no touch holds it; only that
	 * pointer's release or move drops the flipper.
	 */
	private int leftId = -1;
	/**
	 * Pointer id holding the right flipper, or -1; mirrors leftId.
	 */
	private int rightId = -1;

	private Stopper stopper_left; // left stopper
	private Stopper stopper_right; // right stopper
	private boolean isRightMagnetActive;
	private Sprite rightMagnetHighlight; // top right hole magnet
	private Light light_top_hole; // light top hole
	private Light light_1x; // light 1x
	private Light light_2x; // light 2x
	private Light light_3x; // light 3x
	private Light light_4x; // light 4x
	/**
	 * Current multiplier from 1 to 4, shown by the 1x to 4x lights; it becomes ten times larger
	 * while the special multiplier runs.
	 */
	private int numMultiplier;
	private Light light_advance_multiplier; // advance multiplier light
	private Light light_lites_extra_ball; // extra ball light
	private Light light_lites_multiball; // multiball light
	private Light light_lites_top_hole; // top hole light
	private Light light_scores_50000; // scores 50000 light
	/**
	 * Which of the five selector lights is lit; slingshot hits rotate it and the right hole acts
	 * on it.
	 */
	private selectorLights curSelectorLight;
	private Light light_power; // light power

	private Light light_C1; // light C
	private Light light_H; // light H
	private Light light_O1; // light O
	private Light light_C2; // light C
	private Light light_O2; // light O
	private Light light_L; // light L
	private Light light_A; // light A
	private Light light_T; // light T
	private Light light_E; // light E
	/**
	 * Last letter light turned on in the current spelling; none means no letter is lit yet or a
	 * full word was just completed.
	 */
	private letterLight curLetterLight;
	private Light[] lettersActive; // array containing all the letter lights
	private long lastShakeTime = 0;
	private float lastShakeZ = 0;
	
	private boolean canShakeAgain = true;

	private RoundedRectangleLight light_left_lane;
	private RoundedRectangleLight light_right_lane;
	/**
	 * Set by handleLostBall during the delay before the next ball is served.
	 */
	private boolean resetRunning;
	/**
	 * Touch input drives the plunger only while this is true, that is from serving a ball until it
	 * crosses the flipper activator sensor.
	 */
	private boolean plungerControlsActive;
	private boolean flippersControlsActive;

	private PointsTextPool pointsPool;

	/**
	 * Set once a ball first reaches the flipper activator; the half-second timer only counts ball
	 * seconds while it is true.
	 */
	private boolean isBallOnPlayfield;

	private boolean isSpecialMultiplierActive;

	/**
	 * Seconds the current ball has been in play, accumulated in half-second steps and cleared when
	 * a new ball is served.
	 */
	private float ballSeconds;

	/**
	 * While true, nudges are ignored and the flippers stay disabled until the next ball is served.
	 */
	private boolean isTilt;

	private Sprite extraMultiplierHudBg;

	private Text extraMultiplierTimeLeft;
	
	private final GameStat currentGameStat;

	private float lastShakeX;

	private float lastShakeY;

	/**
	 * Seconds elapsed in the current special-multiplier run; a value of 30 or more means no run is
	 * active, which is why it starts at 30.
	 */
	private float specialMultiplierTimePassed;

	/**
	 * Countdown ticks since the scene was created; the timer sound plays when this is a multiple
	 * of ten, so about once per second at 0.1 s ticks.
	 */
	private int specialMultiplierCountdown;

	private final TimerHandler specialMultiplierHandler;

	/**
	 * Times in milliseconds of recent nudges; entries older than five seconds are dropped on each
	 * nudge, and the remaining count decides warning and tilt.
	 */
	private ArrayList<Long> bumpTimestamps;
	
	/**
	 * Sets only the flags and the countdown handler here; the playfield itself is built by
	 * konstruktor on the first update, once the scene is being updated by the engine.
	 */
	public GameScene() {
		ResourceManager.getActivity().hideAds();
		isAllLettersDownAnimationRunning = false;
		resetRunning = false;
		plungerControlsActive = true;
		flippersControlsActive = false;
		isBallOnPlayfield = false;
		isSpecialMultiplierActive = false;
		ballSeconds = 0F;
		isTilt = false;
		currentGameStat = new GameStat();
		specialMultiplierTimePassed = 30F;
		specialMultiplierCountdown = 0;
		// Ticks every 0.1 s while registered and adds the tick length to the elapsed time. At 30 s
		// it ends the special multiplier, unregisters itself and slides the HUD panel away; before
		// that it shows the remaining seconds, e.g. 12.4 s elapsed shows 17.6.
		specialMultiplierHandler = new TimerHandler(0.1F, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				specialMultiplierTimePassed += pTimerHandler.getTimerSeconds();
				if(specialMultiplierCountdown%10 == 0) {
					SoundsManager.timer();					
				}
				specialMultiplierCountdown++;
				
				if(specialMultiplierTimePassed >= 30F) {
					isSpecialMultiplierActive = false;
					unregisterUpdateHandler(pTimerHandler);
					showHideSpecialMultiplier(false);
				} else {
					extraMultiplierTimeLeft.setText(Utils.formatNumberWithoutZeros(30F-specialMultiplierTimePassed));					
				}
			}
		});
		bumpTimestamps = new ArrayList<Long>();
		
		// builds the playfield on the first update
		Entity e = new Entity(){
			// Guards konstruktor so it runs on exactly one frame; the entity stays attached but
			// does nothing afterwards.
			boolean hasloaded = false;
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);
				if(!hasloaded) {
					hasloaded = true;
					konstruktor();
				}
			}
		};
		attachChild(e);
		
	}
	
	public GameStat getCurrentGameStat() {
		return currentGameStat;
	}

	/**
	 * Adds points to the score and, for awards of 100 or more, floats a pooled text at (x, y).
	 * Unless ignoreMultiplier is set the value is scaled first. For example, 500 points at
	 * multiplier 3 become 1500, or 15000 while the special multiplier runs. Callers that already
	 * applied a multiplier pass true to avoid scaling twice.
	 */
	public void handlePoints(float x, float y, int nPoints, boolean ignoreMultiplier) {
		
		if(!ignoreMultiplier) {
			if(isSpecialMultiplierActive) {
				nPoints = (numMultiplier*nPoints)*10;
			} else {
				nPoints = (numMultiplier*nPoints);
			}
		}
		
		gamePoints += nPoints;
		
		// update stats
		currentGameStat.setnPoints(gamePoints);
		
		pointsText.setText(Utils.formatNubmer(gamePoints));
		// Smaller awards only update the HUD score, which keeps frequent low-value hits from
		// filling the screen with texts.
		if(nPoints >= 100) {
			final Text t = pointsPool.obtainPoolItem();
			float textScale = 1.3F;
			if(nPoints >= 1000000) {
				textScale = 2.3F;
			}
			t.setText(""+nPoints);
			// Centres the text on the hit point using its scaled size, before the scale animation
			// starts.
			t.setPosition(x-t.getWidthScaled()/2F,y-t.getHeightScaled()/2F);
			// Over 0.7 s the text rises 40 px, fades out and grows to 1.3 times its size, or 2.3
			// times for a million points or more. The finish callback returns it to the pool so
			// the same few Text objects are reused.
			t.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.7F, t.getY(), t.getY()-40F), new AlphaModifier(0.7F, 1F, 0F, EaseCircularIn.getInstance()), new ScaleModifier(0.7F, 1F, textScale)){

				@Override
				protected void onModifierFinished(IEntity pItem) {
					pointsPool.recyclePoolItem((Text) pItem);
				}
				
			});
		}
	}

	/**
	 * Serves one more ball every 0.25 s by re-calling itself after each launch, and stops when
	 * getNextBall finds no inactive ball. With six balls this fills the table with every ball not
	 * already in play.
	 */
	private void initMultiBall() {
		DelayModifier d = new DelayModifier(0.25F) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				Ball b = getNextBall();
				if (b != null) {
					b.addBall(true); // animated
					initMultiBall();
				}
			}
		};
		registerEntityModifier(d);
	}

	/**
	 * Adds one life to the remaining ball count and refreshes the "Nx" HUD text.
	 */
	private void addExtraBall() {
		numBalls++;
		numBallsText.setText(numBalls + "x");
		currentGameStat.incrementnExtraBalls();
	}

	/**
	 * Returns the first ball in list order that is not in play, or null when all six are active.
	 */
	private Ball getNextBall() {
		for (Ball ball : ballsList) {
			if (!ball.isActive()) {
				return ball;
			}
		}
		return null;
	}

	/**
	 * Counts the balls in play by scanning the whole list.
	 */
	private int getNumberOfActiveBalls() {
		int nActive = 0;
		for (Ball ball : ballsList) {
			if (ball.isActive()) {
				nActive++;
			}
		}
		return nActive;
	}

	/**
	 * Must run after the plunger and both flippers have bodies in the world. The plunger slides
	 * along the y axis between 0 and 2.8125 m with its motor driving it. Each flipper pivots on
	 * its pivot body's centre within a one-radian limit.
	 */
	private void setupJoints() {
		plunger_PJD = new PrismaticJointDef();
		plunger_PJD.initialize(plunger.getPlungerHolderBody(),
				plunger.getBody(), plunger.getBody().getWorldCenter(),
				new Vector2(0F, 1F));
		plunger_PJD.lowerTranslation = 0.0f;
		plunger_PJD.upperTranslation = 2.8125f;
		plunger_PJD.enableLimit = true;
		plunger_PJD.maxMotorForce = phc.plunger_maxMotorForce;
		plunger_PJD.motorSpeed = phc.plunger_motorSpeed;
		plunger_PJD.enableMotor = true;
		// Disabling collideConnected stops the plunger from colliding with its own holder body.
		plunger_PJD.collideConnected = false;
		plunger_PJ = (PrismaticJoint) world.createJoint(plunger_PJD);

		// The motor signs below are matched to these bodies.
		lFlipper_RJD = new RevoluteJointDef();
		lFlipper_RJD.initialize(flipper_left.getPivotBody(),
				flipper_left.getBody(), flipper_left.getPivotBody()
						.getWorldCenter());
		lFlipper_RJD.enableMotor = true;
		lFlipper_RJD.motorSpeed = phc.flipper_motorSpeed; // rotate
		lFlipper_RJD.maxMotorTorque = phc.flipper_maxMotorTorque;
		lFlipper_RJD.enableLimit = true;
		// The left flipper is limited to -1..0 rad, so a negative motor speed raises it and a
		// positive one lowers it.
		lFlipper_RJD.lowerAngle = -1F;
		lFlipper_RJD.upperAngle = 0F;

		lFlipper_RJ = (RevoluteJoint) world.createJoint(lFlipper_RJD);

		rFlipper_RJD = new RevoluteJointDef();
		rFlipper_RJD.initialize(flipper_right.getPivotBody(),
				flipper_right.getBody(), flipper_right.getPivotBody()
						.getWorldCenter());
		rFlipper_RJD.enableMotor = true;
		// The right flipper is limited to 0..1 rad, the mirror of the left one, so its motor signs
		// are opposite.
		rFlipper_RJD.motorSpeed = -phc.flipper_motorSpeed; // rotate completely
															// upwards
		rFlipper_RJD.maxMotorTorque = phc.flipper_maxMotorTorque;
		rFlipper_RJD.enableLimit = true;
		rFlipper_RJD.lowerAngle = 0F;
		rFlipper_RJD.upperAngle = 1F;

		rFlipper_RJ = (RevoluteJoint) world.createJoint(rFlipper_RJD);
	}

	/**
	 * Attaches entities in draw order, bottom first: the playfield art, then the lights created by
	 * initLights, then every shadow and the magnet highlights, so all of them render under the
	 * parts attached by attachUpperLayer.
	 */
	private void attachBottomLayer() {
		attachChild(playfieldBottom);
		initLights();
		for (Ball b : ballsList) {
			attachChild(b.getShadow());
		}
		attachChild(plunger.getShadow());

		attachChild(shadow_rightStopperAnimated);
		attachChild(shadow_leftStopperAnimated);

		attachChild(bottom_target_left.getShadow());
		attachChild(top_target_left_1.getShadow());
		attachChild(top_target_left_2.getShadow());
		attachChild(top_target_right_1.getShadow());
		attachChild(top_target_right_2.getShadow());

		attachChild(topMagnetHighlightAnimation.getPart_1());
		attachChild(topMagnetHighlightAnimation.getPart_2());
		attachChild(topMagnetHighlightAnimation.getPart_3());
		attachChild(topMagnetHighlightAnimation.getPart_4());
		attachChild(topMagnetHighlightAnimation.getPart_5());
		attachChild(topMagnetHighlightAnimation.getPart_6());
		attachChild(rightMagnetHighlight);
	}

	/**
	 * Attached after attachBottomLayer, so these draw above the shadows. Balls go before the
	 * playfield top art so that art covers them where they pass under it.
	 */
	private void attachUpperLayer() {
		attachChild(powerMeter);

		for (Ball b : ballsList) {
			attachChild(b);
		}

		attachChild(playfieldTop);

		attachChild(flipper_left);
		attachChild(flipper_right);

		attachChild(bumper1);
		attachChild(bumper2);
		attachChild(bumper3);

		attachChild(bottom_target_left);
		attachChild(top_target_left_1);
		attachChild(top_target_left_2);
		attachChild(top_target_right_1);
		attachChild(top_target_right_2);

		attachChild(slingshot_left);
		attachChild(slingshot_right);

		attachChild(plunger);
		attachChild(rightStopperAnimated);
		attachChild(leftStopperAnimated);
	}

	/**
	 * When all five drop targets are down, it waits 0.7 s, raises them all again and advances one
	 * letter. The delay lets the last target's hit play out before it returns.
	 */
	private void checkTargets() {
		if (bottom_target_left.isOff() && 
			top_target_left_1.isOff() && 
			top_target_left_2.isOff() && 
			top_target_right_1.isOff() && 
			top_target_right_2.isOff()) {
			
			registerEntityModifier(new DelayModifier(0.7F) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);

					bottom_target_left.activate();
					top_target_left_1.activate();
					top_target_left_2.activate();
					top_target_right_1.activate();
					top_target_right_2.activate();

					advanceLetter();
				}
			});
		}
	}

	/**
	 * Tests whether the sprite lies below the line through the two right-stopper points. It
	 * computes slope m and intercept c from the points, truncated to ints, then compares the
	 * sprite's y with m*x + c at the sprite's x. Screen y grows downwards, so a greater y means
	 * below the line.
	 */
	private boolean isBelowRightStopper(Sprite s) {
		// y = mx + c

		// b is below y1 = mx1 + c
		// b is above y1 = mx1 + c
		int ax = (int) StopperPoints.right2b.x;
		int ay = (int) StopperPoints.right2b.y;
		int bx = (int) StopperPoints.right2u.x;
		int by = (int) StopperPoints.right2u.y;

		// calculate the slope
		float slope = (float) (by - ay) / (bx - ax);
		// calculate the y-intercept (c)
		float yIntercept = ay - ax * slope;

		// for the current x of ball, what is the above c line...
		// substitute x in y=mx+c => y = mx1+c

		float cSolution = s.getX() * slope + yIntercept;

		if (s.getY() > cSolution) {
			return true;
		}
		return false;
	}

	/**
	 * Same line test as isBelowRightStopper, using the two left-stopper points.
	 */
	private boolean isBelowLeftStopper(Sprite s) {
		// y = mx + c

		// b is below y1 = mx1 + c
		// b is above y1 = mx1 + c
		int ax = (int) StopperPoints.left6b.x;
		int ay = (int) StopperPoints.left6b.y;
		int bx = (int) StopperPoints.left6u.x;
		int by = (int) StopperPoints.left6u.y;

		// calculate the slope
		float slope = (float) (by - ay) / (bx - ax);
		// calculate the y-intercept (c)
		float yIntercept = ay - ax * slope;

		// for the current x of ball, what is the above c line...
		// substitute x in y=mx+c => y = mx1+c

		float cSolution = s.getX() * slope + yIntercept;

		if (s.getY() > cSolution) {
			return true;
		}
		return false;
	}

	/**
	 * Drops both flippers at 70% of full motor speed and forgets the pointers holding them, so a
	 * later touch-up from an old pointer cannot drop them again.
	 */
	private void resetFlippers() {
		lFlipper_RJ.setMotorSpeed(phc.flipper_motorSpeed * 0.7f); // rotate
		// flipper
		// down
		leftId = -1;
		rFlipper_RJ.setMotorSpeed(-phc.flipper_motorSpeed * 0.7f); // rotate
		// flipper
		// down
		rightId = -1;
	}

	/**
	 * Turning the motor back on lets the plunger return to its rest limit once the ball has left
	 * the lane.
	 */
	private void resetPlunger() {
		plunger_PJ.enableMotor(true);
	}

	/**
	 * Handles three kinds of input in order: the plunger, nudges from the upper area of the
	 * screen, and flippers from the lower area split at half the camera width. It returns false in
	 * every case, so the event is not marked as consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		int pId = pSceneTouchEvent.getPointerID();
		
		// Converts the touch y into camera coordinates, because the control-area threshold is
		// defined relative to the visible screen and not to the scrolling table; only the y
		// component of the result is used.
		float realpY =  ResourceManager.getCamera()
                .getCameraSceneCoordinatesFromSceneCoordinates(250F, pSceneTouchEvent.getY())[1];
		
		if (plungerControlsActive) {
			// The motor is off while a finger is down and comes back on at release, when the
			// plunger sound plays.
			if (pSceneTouchEvent.isActionDown()) {
				plunger_PJ.enableMotor(false);
			} else if (pSceneTouchEvent.isActionUp()) {
				plunger_PJ.enableMotor(true);
				SoundsManager.plunger();
			}
		}
		
		// touches above the flipper control area nudge the table
		if(pSceneTouchEvent.isActionDown() && 
				realpY < ResourceManager.getCamera().getHeight()*(1-(SharedPreferencesManager.getRatioControlScreen()/100F)) && !areTestTouchesVisible) {
			
			// take care of inverse settings
			if(pSceneTouchEvent.getX() < ResourceManager.getCamera().getWidth()*0.5F) {
				// left side			
				if(SharedPreferencesManager.isInvertedControls()) {
					nudge(0); 
				} else {
					nudge(1);
				}
			} else {
				// right side
				if(SharedPreferencesManager.isInvertedControls()) {
					nudge(1);
				} else {
					nudge(0);
				}
			} 						
			// Returns before the flipper code so a nudge touch never moves a flipper.
			return false;
		} 
		
		if (flippersControlsActive) {
			if (pSceneTouchEvent.getX() < ResourceManager.getCamera().getWidth() / 2) {
				if (pSceneTouchEvent.isActionDown()) {
					leftId = pId;
					lFlipper_RJ.setMotorSpeed(-phc.flipper_motorSpeed);
					SoundsManager.flipper();
				} else if (pSceneTouchEvent.isActionUp() && leftId == pId) {
					lFlipper_RJ.setMotorSpeed(phc.flipper_motorSpeed * 0.7f);
					leftId = -1;
				}
			} else {
				if (pSceneTouchEvent.isActionDown()) {
					rightId = pId;
					rFlipper_RJ.setMotorSpeed(phc.flipper_motorSpeed);
					SoundsManager.flipper();
				}
				else if(pSceneTouchEvent.isActionUp() && rightId == pId){
					rFlipper_RJ.setMotorSpeed(-phc.flipper_motorSpeed*0.7F);
					rightId = -1;
				}
			}
			// A held finger that slides across the middle of the screen releases the flipper on
			// the side it left. Without this, its later touch-up would be read as the other side
			// and the first flipper would stay up.
			if (pSceneTouchEvent.isActionMove()) {
				if (pSceneTouchEvent.getX() < ResourceManager.getCamera().getWidth() / 2) {
					if (pId == rightId) {
						rFlipper_RJ.setMotorSpeed(-phc.flipper_motorSpeed * 0.7f);
						rightId = -1;
					}
				} else {
					if (pId == leftId) {
						leftId = -1;
						lFlipper_RJ.setMotorSpeed(phc.flipper_motorSpeed * 0.7f);
					}
				}
			}
		}
		return false;
	}

	/**
	 * Pushes the ball away from the bumper's centre with an impulse of random strength between 13
	 * and 15, plus an extra 2 toward negative y, which is up on screen since gravity is +20 in y.
	 * For example, with the ball 1 m directly right of the centre, the impulse is about (14, -2).
	 * Scoring depends on whether the bumper is lit.
	 */
	private void bumperForce(Contact c, Body bumperBody, Body ballBody, Bumper b, Ball conBall) {
		Vector2 ballpos = ballBody.getWorldCenter();
		Vector2 thisPos = bumperBody.getPosition();
		// get the vector between the centers of each body
		float ix = ballpos.x - thisPos.x;
		float iy = ballpos.y - thisPos.y;

		// normalize it and multiply it by the impulse
		float mag = (float) Math.sqrt(ix * ix + iy * iy);
		// Dividing by the distance normalises the centre-to-centre vector, so the impulse strength
		// does not depend on how deep the overlap is.
		float scale = (13.0f + ((float) Math.random()) * 2.0f) / mag;

		Vector2 force = new Vector2(ix * scale, iy * scale - 2.0f);

		// apply it
		ballBody.applyLinearImpulse(force, ballBody.getWorldCenter(), true);

		// also points...
		if (b.isActive()) {
			handlePoints(conBall.getX(), conBall.getY(), Score.bumper_active.getvalue(), false);
			SoundsManager.bumper_active();
		} else {
			handlePoints(conBall.getX(), conBall.getY(), Score.bumper_inactive.getvalue(), false);
			SoundsManager.bumper_inactive();
		}
	}

	/**
	 * Damps the ball to 70% of its velocity and 30% of its spin, then kicks it along the contact
	 * normal with a strength of about 12 times its mass plus up to 2. The vertical part is cut to
	 * 40%, and the impulse is applied at the first contact point.
	 */
	private void slingForce(Contact c, Body slingBody, Body ballBody) {
		ballBody.setLinearVelocity(ballBody.getLinearVelocity().scl(0.7f)); // slow
		ballBody.setAngularVelocity(ballBody.getAngularVelocity() * 0.3f); // spin

		WorldManifold wm = c.getWorldManifold();
		// we want the normal (vector perpendicular to the collison planes)
		Vector2 force = wm.getNormal();

		// impart our new force...
		force
				.scl(ballBody.getMass() * 12F + ((float) Math.random()) * 2.0f);

		// and hack it up a bit to make it feel a little more fun
		force.y *= 0.4f;

		// then have it occur at the point of collision
		ballBody.applyLinearImpulse(force, wm.getPoints()[0], true);
	}

	/**
	 * Runs when a ball touches an outer-lane stopper, whose Stopper object is read from fixture A.
	 * An armed stopper stops the ball, kicks it 12 up, then awards multiball on the left or an
	 * extra ball on the right and disarms itself. An unarmed one only plays a sound.
	 */
	private void outerLaneForce(Contact c, Body ball) {
		Stopper currentStopper = (Stopper) c.getFixtureA().getBody().getUserData();
		if (currentStopper.isActive()) {
			
			SoundsManager.stopper_active();
			
			// on stopper break - reset ball
			ball.setLinearVelocity(0.0f, 0.0f);
			ball.applyLinearImpulse(new Vector2(0.0f, -12.0f),
					ball.getWorldCenter(), true);

			if (currentStopper.getSide().equals(Stopper.StopperSide.left)) {
				// left stopper then do multiball
				light_left_lane.turnOff();
				initMultiBall();
				currentGameStat.incrementnMultiBalls();
			} else {
				light_right_lane.turnOff();
				addExtraBall();
			}
			currentStopper.setActive(false);
		} else {
			SoundsManager.stopper_inactive();
		}
	}

	/**
	 * Plays the power meter up to a peak frame scaled from the ball's speed and back down, and
	 * awards points chosen by that peak. For example, a speed of 10 gives maxFrame 6+1 = 7. The
	 * frames run 0..6, then 7 held for 500 ms, then 6 down to 0, so 14 frames in all. Power is
	 * (7+1)/25 = 32%, the animation lasts 30 ms * 14 + 0.5 = 0.92 s, and the award is the entry at
	 * index 7, which is 80.
	 */
	private void createPowerAnimation(float ySpeed) {
		int maxFrame = (int) (ySpeed * 0.65F);
		// The increment makes the lowest peak frame 1, even for a speed of 0.
		maxFrame++;

		int duration = 30;

		// Caps the peak at frame 24, the last index of the 25-entry points table (20000 points,
		// 100% power).
		if (maxFrame >= 25) {
			maxFrame = 24;
		}

		// convert frames to percent:
		float pctPower = (maxFrame + 1F) / 25F * 100F;
		
		// update stats
		currentGameStat.setPower((int) pctPower);
		
		int[] frames = new int[maxFrame * 2];
		long[] durations = new long[maxFrame * 2];

		for (int i = 0; i < maxFrame; i++) {
			frames[i] = i;
			durations[i] = duration;
		}
		int j = maxFrame;
		// Starts one slot early and overwrites the last rising entry. That slot becomes the peak
		// frame held for 500 ms, and the rest count back down to frame 0, filling exactly
		// maxFrame*2 slots.
		for (int i = maxFrame - 1; i < maxFrame * 2; i++) {
			frames[i] = j--;
			if (i == maxFrame - 1) {
				durations[i] = 500;
			} else {
				durations[i] = duration;
			}
		}

		final int peakFrame = maxFrame;

		powerMeter.animate(durations, frames, false,
				new AnimatedSprite.IAnimationListener() {
					@Override
					public void onAnimationStarted(
							final AnimatedSprite pAnimatedSprite,
							final int pInitialLoopCount) {
					}

					@Override
					public void onAnimationLoopFinished(
							final AnimatedSprite pAnimatedSprite,
							final int pRemainingLoopCount,
							final int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							final AnimatedSprite pAnimatedSprite,
							final int pOldFrameIndex,
							final int pNewFrameIndex) {
						// Passes the peak frame so the sound can depend on where each frame lies
						// relative to the top.
						SoundsManager.power_meter(pNewFrameIndex, peakFrame);

					}

					@Override
					public void onAnimationFinished(
							final AnimatedSprite pAnimatedSprite) {
					}
				});

		// Total run time in seconds plus half a second. The points arrive halfway through, and the
		// power light stays on for the whole span.
		float animd = duration / 1000F * frames.length + 0.5F;

		final int earnedPoints = new int[] { 10, 20, 30, 40, 50, 60, 70, 80,
				90, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1500, 2500, 5000, 8000, 10000, 20000 }[maxFrame];

		registerEntityModifier(new DelayModifier(animd / 2F) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				handlePoints(82F, 376F, earnedPoints, false);
			}
		});

		//turn on the power light! 
		light_power.registerEntityModifier(new DelayModifier(animd) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);								
				light_power.turnOn();
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);								
				light_power.turnOff();				
			}
		});
	}

	/**
	 * Resets the ball that reached the drain sensor. The multiball flag is read before the reset,
	 * so the draining ball still counts as active. Losing one of several balls therefore costs
	 * nothing, and only the last ball in play takes a life.
	 */
	private void handleLostBall(Ball coBall) {
		final boolean isMultiBallActive = isMultiballActive();

		coBall.resetBall(new Ball.IResetBallCallback() {

			@Override
			public void onResetFinished() {

				SoundsManager.lost_ball();
				

				if (!isMultiBallActive) {
					
					// Setting the elapsed time to 30 makes the countdown handler's next tick end
					// any running special multiplier.
					specialMultiplierTimePassed = 30F;
					numBalls--;
					numBallsText.setText(numBalls + "x");
					
					// update stats
					currentGameStat.setCurrentBallSeconds((int) ballSeconds);
					
					// With lives left, it serves the next ball after one second and returns the
					// table to plunger mode. It also clears the multiplier, lanes and top-hole
					// light, the nudge history and any tilt.
					if (numBalls > 0) {
						resetRunning = true;

						registerEntityModifier(new DelayModifier(1F) {
							@Override
							protected void onModifierFinished(IEntity pItem) {
								SoundsManager.create_ball();
								resetLightsAfterBallLost();

								getNextBall().addBall(false);
								plungerControlsActive = true;
								flippersControlsActive = false;
								resetFlippers();
								ballSeconds = 0F;

								// clear replay bumps
								bumpTimestamps.clear();

								// reset tilt
								isTilt = false;

								resetRunning = false;
							}
						});
					} else {
						// No lives left: the end-game sequence starts after half a second.
						handleEndGame(0.5F);
					}
				}
			}

		});
	}

	/**
	 * Effective multiplier, the same rule handlePoints applies: for example 3 normally, or 30
	 * during the special multiplier.
	 */
	private int getMultiplier() {
		return isSpecialMultiplierActive ? numMultiplier*10 : numMultiplier;
	}

	/**
	 * After the delay it settles any pending letter bonus, saves the stats and moves the score HUD
	 * background into the scene so it appears in the screenshot. It then hides the HUD and starts
	 * the capture that opens the end-game dialog.
	 */
	private void handleEndGame(float delay) {
		
		// check if all letters down
		final int collectMultiplier = getMultiplier();
		
		// wait for it
		
		registerEntityModifier(new DelayModifier(delay) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				if(isAllLettersDownAnimationRunning) {
					handleAllLettersDown(collectMultiplier);
				}
				
				currentGameStat.save(true);
				
				canShakeAgain = false;
				
				// Takes the second HUD child, which createHud attached as the score background
				// after the special-multiplier panel. It is placed at the top of the current
				// camera view before being attached to the scene.
				final Sprite hudBg = (Sprite) ResourceManager.getCamera().getHUD().getChildByIndex(1);
				ResourceManager.getCamera().getHUD().detachChild(hudBg);
				hudBg.setY(ResourceManager.getCamera().getCenterY() - ResourceManager.getCamera().getHeight()/2F);
				ResourceManager.getCamera().getHUD().setVisible(false);
				
				attachChild(hudBg);
								
				CaptureAndShare();
			}
		});	
	}

	/**
	 * True when two or more balls are in play; one or none counts as normal play.
	 */
	private boolean isMultiballActive() {
		int nactive = 0;
		for (Ball b : ballsList) {
			if (b.isActive()) {
				nactive++;
			}
		}

		if (nactive <= 1)
			return false;

		return true;
	}

	/**
	 * Creates every playfield light at fixed table coordinates. Only 1x and the extra-ball
	 * selector start lit, which matches the initial multiplier of 1 and the initial selector
	 * value. It also turns on two bumpers, so the bumpers must exist before this runs from
	 * attachBottomLayer.
	 */
	private void initLights() {
		light_1x = new CircularLight(249F, 769F,
				ResourceManager.light_1x, this, 1.8F, true);
		light_2x = new CircularLight(249F, 744F,
				ResourceManager.light_2x, this, 1.8F, false);
		light_3x = new CircularLight(249F, 718F,
				ResourceManager.light_3x, this, 1.8F, false);
		light_4x = new CircularLight(249F, 692F,
				ResourceManager.light_4x, this, 1.8F, false);

		light_advance_multiplier = new CircularLight(392F, 458F,
				ResourceManager.light_advance_multiplier, this,
				1.8F, false);
		light_lites_extra_ball = new CircularLight(363F, 508F,
				ResourceManager.light_lites_extra_ball, this,
				1.8F, true);
		light_lites_multiball = new CircularLight(401F, 432F,
				ResourceManager.light_lites_multiball, this, 1.8F,
				false);
		light_lites_top_hole = new CircularLight(408F, 405F,
				ResourceManager.light_lites_top_hole, this, 1.8F,
				false);
		light_scores_50000 = new CircularLight(379F, 483F,
				ResourceManager.light_scores_50000, this, 1.8F,
				false);

		light_power = new CircularLight(56F, 371F,
				ResourceManager.light_power, this, 1.8F, false);

		light_C1 = new CircularLight(111F, 552F,
				ResourceManager.light_C1, this, 1.6F, false );
		light_H = new CircularLight(162F, 552F,
				ResourceManager.light_H, this, 1.6F, false );
		light_O1 = new CircularLight(214F, 552F,
				ResourceManager.light_O1, this, 1.6F, false );
		light_C2 = new CircularLight(265F, 552F,
				ResourceManager.light_C2, this, 1.6F, false );
		light_O2 = new CircularLight(317F, 552F,
				ResourceManager.light_O2, this, 1.6F, false );
		light_L = new CircularLight(139F, 623F,
				ResourceManager.light_L, this, 1.6F, false);
		light_A = new CircularLight(191F, 623F,
				ResourceManager.light_A, this, 1.6F, false );
		light_T = new CircularLight(242F, 623F,
				ResourceManager.light_T, this, 1.6F, false);
		light_E = new CircularLight(294F, 623F,
				ResourceManager.light_E, this, 1.6F, false );

		light_top_hole = new CircularLight(217F, 102F,
				ResourceManager.light_top_hole, this, 1.5F, false);

		light_left_lane = new RoundedRectangleLight(22F, 704F,
				ResourceManager.light_left_lane, this, 1.6F, false);
		light_right_lane = new RoundedRectangleLight(425F, 704F,
				ResourceManager.light_right_lane, this, 1.6F, false);

		bumper2.turnOn();
		bumper3.turnOn();
	}

	/**
	 * Sets each of the three bumpers on or off independently with even odds, so any of the eight
	 * on/off combinations can result.
	 */
	public void switchBumpers() {
		int firstB = (Math.random() < 0.5) ? 0 : 1;
		int secondB = (Math.random() < 0.5) ? 0 : 1;
		int thirdB = (Math.random() < 0.5) ? 0 : 1;
		if (firstB == 1) {
			bumper1.turnOn();
		} else {
			bumper1.turnOff();
		}
		if (secondB == 1) {
			bumper2.turnOn();
		} else {
			bumper2.turnOff();
		}
		if (thirdB == 1) {
			bumper3.turnOn();
		} else {
			bumper3.turnOff();
		}
	}

	/**
	 * Lights the next of the nine letter lights in order and awards the letter score beside it.
	 * The ninth letter instead starts the completion animation and resets progress to none, so the
	 * next call starts a new word.
	 */
	public void advanceLetter() {
		// update stats
		currentGameStat.incrementnAllTargetsDown();
		
		SoundsManager.advance_letter();
		

		switch (curLetterLight) {
		  case none:
			  light_C1.turnOn();
			  curLetterLight = letterLight.c1;
				handlePoints(light_C1.getX()+20F, light_C1.getY(), Score.advance_letter.getvalue(), false);
			  break;	
		  case c1:
			  light_H.turnOn();
			  curLetterLight = letterLight.h;
				handlePoints(light_H.getX()+20F, light_H.getY(), Score.advance_letter.getvalue(), false);
			  break;
		  case h:
			  light_O1.turnOn();
			  curLetterLight = letterLight.o1;
				handlePoints(light_O1.getX()+20F, light_O1.getY(), Score.advance_letter.getvalue(), false);
			  break;
		  case o1:
			  light_C2.turnOn();
			  curLetterLight = letterLight.c2;
				handlePoints(light_C2.getX()+20F, light_C2.getY(), Score.advance_letter.getvalue(), false);
			  break;			
		  case c2:
			  light_O2.turnOn();
			  curLetterLight = letterLight.o2;
				handlePoints(light_O2.getX()+20F, light_O2.getY(), Score.advance_letter.getvalue(), false);
			  break;
		  case o2:
			  light_L.turnOn();
			  curLetterLight = letterLight.l;
				handlePoints(light_L.getX()+20F, light_L.getY(), Score.advance_letter.getvalue(), false);
			  break;
		  case l:
			  light_A.turnOn();
			  curLetterLight = letterLight.a;
				handlePoints(light_A.getX()+20F, light_A.getY(), Score.advance_letter.getvalue(), false);
			  break;
		  case a:
			  light_T.turnOn();
			  curLetterLight = letterLight.t;
				handlePoints(light_T.getX()+20F, light_T.getY(), Score.advance_letter.getvalue(), false);
			  break;			  
		  case t:
			  light_E.turnOn();
				handlePoints(light_E.getX() + 20F, light_E.getY(), Score.advance_letter.getvalue(), false);
			  // Progress is reset before the animation, so letters earned during the 2.2 s
			  // animation start the next word straight away.
			  curLetterLight = letterLight.none;
			  
			  //we want to store multiplier
			  final int totalMultiplierToCollect = getMultiplier();
			  
				// do all targets animation and add points
				isAllLettersDownAnimationRunning = true;
				// Ticks every 0.2 s. From the third tick on it turns off one letter per tick, with
				// a ding, and on the eleventh tick it turns off the last letter, unregisters
				// itself and pays the bonus.
				registerUpdateHandler(new TimerHandler(.2F, true,
						new ITimerCallback() {
							int seq = 0;

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								if (seq > 2) {
									SoundsManager.ding();
								}

								if (seq == 2) {
									// The first three letters may already have been relit by the
									// new word that began during the animation, so each is turned
									// off only if it is not the current letter.
									if(curLetterLight != letterLight.c1) {
										light_C1.turnOff();
									}		
								} else if (seq == 3) {
									if(curLetterLight != letterLight.h) {
										light_H.turnOff();
									}
								} else if (seq == 4) {
									if(curLetterLight != letterLight.o1) {
										light_O1.turnOff();
									}
								} else if (seq == 5) {
									light_C2.turnOff();
								} else if (seq == 6) {
									light_O2.turnOff();
								} else if (seq == 7) {
									 light_L.turnOff();
								} else if (seq == 8) {
									 light_A.turnOff();
								} else if (seq == 9) {
									 light_T.turnOff();
								} else if (seq == 10) {
									 light_E.turnOff();
									 unregisterUpdateHandler(pTimerHandler);
									 handleAllLettersDown(totalMultiplierToCollect);
								}

								seq++;
							}
						}));

			  break;
		default:
			break;
		}
		
	}
	
	/**
	 * Pays the all-letters bonus times the given multiplier. ignoreMultiplier is true because the
	 * multiplier is already included; for example a base of 10000 at multiplier 30 pays 300000.
	 * Clearing the flag afterwards prevents handleEndGame from paying it again.
	 */
	public void handleAllLettersDown(int multiplier) {
		// increment score
		handlePoints(240F, 550F, Score.all_letters_down.getvalue()*multiplier, true);
		this.currentGameStat.incrementnSpellChocolate();
		SoundsManager.all_letters_down();
		isAllLettersDownAnimationRunning = false;
	}
	
	/**
	 * Applies the action named by the currently lit selector light when a ball enters the right
	 * hole; the selector itself does not move here.
	 */
	public void handleRightHole() {
		switch (curSelectorLight) {
			  case litesTopHole:
				  litTopMagnet();
				  break;			
			  case litesMultiball:
				  enableMultiballLane();
				  break;
			  case advanceMultiplier:
				  advanceMultiplier();
				  break;
			  case scores50000:
				  handlePoints(432F, 226F, 50000, false);
				  break;			  
			  case litesExtraBall:
				  enableExtraBallLane();
				  break;
			default:
				break;
		}
	}
	
	/**
	 * With the top-hole light on, the hole starts or restarts the special multiplier, turns the
	 * light off and pays the active value. Otherwise it pays only the inactive value.
	 */
	public void handleTopHole() {
		
		// update stats
		currentGameStat.incrementTopHoleHit();
		
		if(this.getLight_top_hole().isOn()) {
			currentGameStat.setTotalMultiplier(numMultiplier*10);
			currentGameStat.incrementSpecialMultiplierEarned();
			
			enableSpecialMultiplier();
			this.getLight_top_hole().turnOff();
			handlePoints(232F, 118F, Score.top_hole_active_hit.getvalue(), false);
		} else {
			handlePoints(232F, 118F, Score.top_hole_inactive_hit.getvalue(), false);
		}
	}
	
	/**
	 * Starts a 30 s run of tenfold scoring, or restarts the clock from 0 if a run is already
	 * going. The handler is registered only when a new run starts, so it never ticks twice per
	 * interval.
	 */
	public void enableSpecialMultiplier() {
		if(specialMultiplierTimePassed >= 30F) {
			specialMultiplierTimePassed = 0F;
			isSpecialMultiplierActive = true;
			showHideSpecialMultiplier(true);
			
			registerUpdateHandler(specialMultiplierHandler);
			
			SoundsManager.special_multiplier();
		} else {
			specialMultiplierTimePassed = 0F;
		}
	}
	
	/**
	 * Arms the right outer-lane stopper and its light; its next ball contact gives an extra ball.
	 * Calling it while already armed does nothing.
	 */
	public void enableExtraBallLane() {
		if (!stopper_right.isActive()) {
			stopper_right.setActive(true);
			light_right_lane.turnOn();
		}
	}

	/**
	 * Arms the left outer-lane stopper; its next ball contact starts multiball.
	 */
	public void enableMultiballLane() {
		if (!stopper_left.isActive()) {
			stopper_left.setActive(true);
			light_left_lane.turnOn();
		}
	}
	
	/**
	 * Raises the multiplier by one, moving the lit light with it, up to 4. At 4 it neither plays
	 * the sound nor changes anything, but still records the value in the stats.
	 */
	public void advanceMultiplier() {
		if(numMultiplier != 4) {
			SoundsManager.advance_multiplier();
		}
		switch (numMultiplier) {
		case 1:
			numMultiplier++;
			light_1x.turnOff();
			light_2x.turnOn();
			break;
		case 2:
			numMultiplier++;
			light_2x.turnOff();
			light_3x.turnOn();
			break;
		case 3:
			numMultiplier++;
			light_3x.turnOff();
			light_4x.turnOn();
			break;
		default:
			break;
		}
		
		// update stats
		currentGameStat.setMultiplier(numMultiplier);
		if(isSpecialMultiplierActive) {
			currentGameStat.setTotalMultiplier(numMultiplier*10);			
		}
	}

	/**
	 * Returns the multiplier to 1 with only the 1x light on.
	 */
	private void resetMultiplier() {
		numMultiplier = 1;
		light_4x.turnOff();
		light_3x.turnOff();
		light_2x.turnOff();
		light_1x.turnOn();
	}

	/**
	 * Clears the progress that belongs to a single ball (multiplier, armed lanes, top-hole light)
	 * before the next ball is served; score and letters carry over.
	 */
	private void resetLightsAfterBallLost() {
		//reset multiplier
		resetMultiplier();
		
		//turn off side lanes
		light_right_lane.turnOff();
		light_left_lane.turnOff();
		//disable side lanes
		stopper_left.setActive(false);
		stopper_right.setActive(false);
		//disable top hole highlight
		light_top_hole.turnOff();
	}

	public void litTopMagnet() {
		if (light_top_hole.isOff()) {
			light_top_hole.turnOn();
		}
	}
	
	/**
	 * Rotates the lit selector one step in the cycle extra ball, 50000, advance multiplier,
	 * multiball, top hole, then back to extra ball.
	 */
	public void advance_selector() {
		switch (curSelectorLight) {
		case litesTopHole:
			light_lites_top_hole.turnOff();
			light_lites_extra_ball.turnOn();
			curSelectorLight = selectorLights.litesExtraBall;
			break;
		case litesMultiball:
			light_lites_multiball.turnOff();
			light_lites_top_hole.turnOn();
			curSelectorLight = selectorLights.litesTopHole;
			break;
		case advanceMultiplier:
			light_advance_multiplier.turnOff();
			light_lites_multiball.turnOn();
			curSelectorLight = selectorLights.litesMultiball;
			break;
		case scores50000:
			light_scores_50000.turnOff();
			light_advance_multiplier.turnOn();
			curSelectorLight = selectorLights.advanceMultiplier;
			break;
		case litesExtraBall:
			light_lites_extra_ball.turnOff();
			light_scores_50000.turnOn();
			curSelectorLight = selectorLights.scores50000;
		default:
			break;
		}
	}

	public enum selectorLights {
		litesTopHole, litesMultiball, advanceMultiplier, scores50000, litesExtraBall;
	}
	
	public enum letterLight {
		none, c1, h, o1, c2, o2, l, a, t, e;
	}
	
	
	// PRIVATES
	private void initPlayFieldStatus() {
		numMultiplier = 1;
		curSelectorLight = selectorLights.litesExtraBall;
		curLetterLight = letterLight.none;
		lettersActive = new Light[] { light_C1, light_H, light_O1, light_C2, light_O2, 
						light_L, light_A, light_T, light_E };
		numBalls = 5;
		gamePoints = 0;
	}

	/**
	 * Slides the special-multiplier panel down by its own height over 0.3 s so it shows below the
	 * score bar, or slides it back up behind the bar.
	 */
	public void showHideSpecialMultiplier(boolean show) {
		if(show) {
			extraMultiplierHudBg.registerEntityModifier(
					new MoveYModifier(0.3F, 
							ResourceManager.mHudBgTr.getHeight()-8F-ResourceManager.mHudMultiplierTr.getHeight(), 
							ResourceManager.mHudBgTr.getHeight()-8F));
		} else {
			extraMultiplierHudBg.registerEntityModifier(
					new MoveYModifier(0.3F, 
							ResourceManager.mHudBgTr.getHeight()-8F, 
							ResourceManager.mHudBgTr.getHeight()-8F-ResourceManager.mHudMultiplierTr.getHeight()));
		}
	}
	
	/**
	 * Builds the HUD and installs it on the camera. The special-multiplier panel is attached
	 * before the score background, so it is drawn underneath and stays hidden until it is moved
	 * down. Also starts the half-second timer that adds up ball time.
	 */
	private void createHud() {
		PinballHud pinballHUD = new PinballHud();
		
		extraMultiplierHudBg = new Sprite(0F, 
				ResourceManager.mHudBgTr.getHeight()-10F-ResourceManager.mHudMultiplierTr.getHeight(), 
				ResourceManager.mHudMultiplierTr, 
				ResourceManager.getVBO());
		pinballHUD.attachChild(extraMultiplierHudBg);
		
		// Capacity is 5 characters, enough for remaining-seconds values such as 17.6. Like the
		// other HUD texts, setText is overridden to reapply scale and position, because changing
		// the text resets the entity's size.
		extraMultiplierTimeLeft = new Text(430F, 8F, ResourceManager.swiss721_light, Utils.formatNumberWithoutZeros(30F), 5,
				ResourceManager.getVBO()) {
			@Override
			public void setText(CharSequence pText) throws OutOfCharactersException {
				super.setText(pText);
				setScaleCenter(0F,0F);
				setScale(0.5F);
				setPosition(430F, 8F);
			}
		};
		extraMultiplierTimeLeft.setColor(ResourceManager.darkBrownColor);
		extraMultiplierTimeLeft.setText(numBalls + "x");
		extraMultiplierTimeLeft.setAlpha(0.9F);
		
		Text extraMultiplierLabelText = new Text(19F, 8F, ResourceManager.swiss721_light, "Special multiplier active", ResourceManager.getVBO());
		extraMultiplierLabelText.setScaleCenter(0F,0F);
		extraMultiplierLabelText.setScale(0.5F);
		extraMultiplierLabelText.setPosition(19F, 8F);
		extraMultiplierLabelText.setColor(ResourceManager.darkBrownColor);
		extraMultiplierLabelText.setAlpha(0.9F);
		
		extraMultiplierHudBg.attachChild(extraMultiplierTimeLeft);
		extraMultiplierHudBg.attachChild(extraMultiplierLabelText);
		
		Sprite hud_bg = new Sprite(0, 0, ResourceManager.mHudBgTr, ResourceManager.getVBO());
		pinballHUD.attachChild(hud_bg);
		
		// Holds at most 5 characters for the "Nx" ball count.
		numBallsText = new Text(430F, 16F, ResourceManager.swiss721_bold, numBalls + "x", 5,
				ResourceManager.getVBO()) {
			@Override
			public void setText(CharSequence pText) throws OutOfCharactersException {
				super.setText(pText);
				setScaleCenter(0F,0F);
				setScale(0.65F);
				setPosition(430F, 16F);
			}
		};
		numBallsText.setColor(ResourceManager.darkBrownColor);
		numBallsText.setText(numBalls + "x");
		numBallsText.setAlpha(0.9F);
		hud_bg.attachChild(numBallsText);
		
		// Holds at most 16 characters of formatted score.
		pointsText = new Text(19F, 16F, ResourceManager.swiss721_bold, Utils.formatNubmer(gamePoints), 16,
				ResourceManager.getVBO()) {
			@Override
			public void setText(CharSequence pText) throws OutOfCharactersException {
				super.setText(pText);
				setScaleCenter(0F,0F);
				setScale(0.65F);
				setPosition(19F, 16F);
			}
		};
		pointsText.setColor(ResourceManager.darkBrownColor);
		pointsText.setAlpha(0.9F);
		hud_bg.attachChild(pointsText);
		
		final Rectangle brownLine = new Rectangle(190F, 33F, 220F, 1.5F, ResourceManager.getVBO());
		brownLine.setColor(ResourceManager.darkBrownColor);
		hud_bg.attachChild(brownLine);
		
		// create dim elements
		pinballHUD.createDim();
		
		ResourceManager.getCamera().setHUD(pinballHUD);

		// Adds 0.5 s per tick to the ball time once a ball has reached the playfield.
		registerUpdateHandler(new TimerHandler(0.5F, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (isBallOnPlayfield) {
					ballSeconds += pTimerHandler.getTimerSeconds();
					
					currentGameStat.getTotalTimePlayedSeconds();
				}
			}
		}));
		
		
	}
	
	/**
	 * Nudges the table left for direction 0 and right otherwise. It runs at most once per 100 ms,
	 * and not while tilted or before the flippers are active. The third nudge within five seconds
	 * shows a warning, and the fifth or more tilts. For example, nudges at 0, 1 and 2 s give a
	 * warning, and further ones at 3 and 4 s give a tilt.
	 */
	private void nudge(final int direction) { // called from nudge handler
		final long currentTime = System.currentTimeMillis();
		//only if 100 ms have passed since last nudge!
		if( currentTime - lastShakeTime > 100 && !isTilt && flippersControlsActive){
			
			SoundsManager.nudge();
				
			lastShakeTime = currentTime;
			
			// forget nudges older than 5 seconds
			Iterator<Long> i = bumpTimestamps.iterator();
			// Old timestamps are pruned before the new one is added, so the size checks below only
			// see the last five seconds.
			while (i.hasNext()) {
				Long ts = i.next();	
				if((currentTime - ts) > 5000) {
					i.remove();
				}
			}
			bumpTimestamps.add(lastShakeTime);
			
			if(bumpTimestamps.size() == 3) {
				warningTiltAnimation(false);
				SoundsManager.warning();
			} else if (bumpTimestamps.size() >= 5) {
				
				warningTiltAnimation(true);
				
				// The tilt drops both flippers and blocks flipper input and further nudges until
				// handleLostBall serves the next ball.
				isTilt = true;
				flippersControlsActive = false;
				
				rFlipper_RJ.setMotorSpeed(-phc.flipper_motorSpeed*0.7f);
				rightId = -1;
				leftId = -1;
				lFlipper_RJ.setMotorSpeed(phc.flipper_motorSpeed*0.7f);					
				
				// update stats
				currentGameStat.incrementTilts();
				
				SoundsManager.tilt();
			}
			
			float fx = 20F;
			float force = 3F;
			if(direction == 0) {
				// left;
				fx = -fx;
				force = -force;
			}
			 
			// shake safety
			canShakeAgain = false;
			// The camera shakes opposite to the push direction, and the ball chase is paused while
			// it shakes.
			ResourceManager.getCamera().shake(0.1F, -fx);
			
			// update stats
			currentGameStat.incrementPinballBumps();

			// Two impulses are applied to each active ball, force and then -0.2 times force,
			// giving a net 0.8 times force. For example, +3 becomes a net horizontal push of 2.4.
			for(Ball ball : ballsList) {
				if(ball.isActive()) {
					ball.getBody().applyLinearImpulse(new Vector2(force, 0f),ball.getBody().getWorldCenter(), true);
					ball.getBody().applyLinearImpulse(new Vector2(-force*0.2F, 0f),ball.getBody().getWorldCenter(), true);							
				}
			}
		}
	}
	
	/**
	 * Attaches a capture entity, saves a screenshot at the device's display size to a file in
	 * external app storage, and then opens the end-game dialog with that path.
	 */
	public void CaptureAndShare() {
		final MyScreenCapture screenCapture = new MyScreenCapture();
		final int width = (int) ResourceManager.getCamera().getWidth();
		final int height = (int) ResourceManager.getCamera().getHeight();
		attachChild(screenCapture);
		
		String fPath = null;		
		// If the storage path cannot be prepared, fPath stays null and the exception is ignored,
		// so the capture is still attempted.
		try {
			FileUtils.ensureDirectoriesExistOnExternalStorage(ResourceManager.getContext(), "");
			fPath = FileUtils.getAbsolutePathOnExternalStorage(ResourceManager.getContext(), "ChocolatePinball_Share.png");
		} catch (Exception e) {}

		screenCapture.capture(ResourceManager.getActivity().dmWidth, ResourceManager.getActivity().dmHeight, fPath , new MyScreenCapture.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
				// The end-game dialog still opens, or the game would be left without one.
				onScreenCaptured(pFilePath);
			}

			@Override
			public void onScreenCaptured(final String pFilePath) {
				EndGameDialogScene egds = new EndGameDialogScene(
						getCurrentGameStat(), 0.5F, pFilePath);
				ResourceManager.getEngine().getScene().setChildScene(
						egds, false, true, true);
			}
		});
	}
	
	// END PRIVATES
	
	private void konstruktor() {
		ResourceManager.getCamera().setMaxVelocityY(500F);
		
		initPlayFieldStatus();
		
		isRightMagnetActive = false;
		ballsList = new ArrayList<Ball>();
		
		createHud();

		phc = new PhC();

		shadow_rightStopperAnimated = new AnimatedSprite(
				338F,
				38F,
				ResourceManager.mRightStopperAnimatedShadowTr,
				ResourceManager.getVBO());
		
		shadow_leftStopperAnimated = new AnimatedSprite(
				61F,
				56F,
				ResourceManager.mLeftStopperAnimatedShadowTr,
				ResourceManager.getVBO());
		
		rightStopperAnimated = new AnimatedSprite(367F, 70F,
				ResourceManager.mRightStopperAnimatedTr,
				ResourceManager.getVBO());
		leftStopperAnimated = new AnimatedSprite(88F, 84F,
				ResourceManager.mLeftStopperAnimatedTr,
				ResourceManager.getVBO());

		topMagnetHighlightAnimation = new TopHoleMagnetLight();
		
		rightMagnetHighlight = new Sprite(415F, 211F,
				ResourceManager.mHoleHlTr,
				ResourceManager.getVBO());
		playfieldBottom = new Sprite(0F, 0F,
				ResourceManager.mPlayfieldBackgroundTr,
				ResourceManager.getVBO());
		playfieldTop = new Sprite(-20F, 0F,
				ResourceManager.mPlayfieldTopTr,
				ResourceManager.getVBO());
		powerMeter = new AnimatedSprite(28F, 114F,
				ResourceManager.mPowerMeterTrAnim,
				ResourceManager.getVBO());

		// Steps the physics at a fixed 50 steps per second, with gravity of 20 toward positive y,
		// which is down on screen, and sleeping disabled.
		world = new FixedStepPhysicsWorld(50, new Vector2(0, 20), false);

		// left bottom target
		bottom_target_left = new Target("top_left_target", 42F, 462F, 32F, 29F, ResourceManager.mBottomLeftTarget, ResourceManager.mShadow_bottomLeftTarget, world);
		// left top target 1
		top_target_left_1 = new Target("top_left_target", 122F, 183F, 32F, 32F, ResourceManager.mTopLeftTarget, ResourceManager.mShadow_topLeftTarget, world);
		// left top target 2
		top_target_left_2 = new Target("top_left_target", 87F, 212F, 32F, 32F, ResourceManager.mTopLeftTarget, ResourceManager.mShadow_topLeftTarget, world);
		// right top target 1
		top_target_right_1 = new Target("top_right_target", 299F, 177F, 31F, 32F, ResourceManager.mTopRightTarget,
				ResourceManager.mShadow_topRightTarget, world);
		// right top target 2
		top_target_right_2 = new Target("top_right_target", 336F, 205F, 31F, 32F, ResourceManager.mTopRightTarget,
				ResourceManager.mShadow_topRightTarget, world);

		// left flipper
		flipper_left =  new Flipper("flipper_left", Flipper.FlipperType.left, 131F, 847F, ResourceManager.mFlipperLeftTr, ResourceManager.mShadow_leftFlipperTr, world);
		// right flipper
		flipper_right = new Flipper("flipper_right", Flipper.FlipperType.right, 256F, 847F, 
				ResourceManager.mFlipperRightTr, ResourceManager.mShadow_RightFlipperTr, world);

		bumper1 = new Bumper(145F, 238F, ResourceManager.mBumper1_lightBlue, ResourceManager.mBumper1_yellow, world);
		bumper2 = new Bumper(256F, 238F, ResourceManager.mBumper2_lightBlue, ResourceManager.mBumper2_yellow, world);
		bumper3 = new Bumper(199F, 324F, ResourceManager.mBumper3_lightBlue, ResourceManager.mBumper3_yellow, world);

		// create balls
		ballsList.add(new Ball(468F, 810F, world, this));
		ballsList.add(new Ball(468F, 760F, world, this));
		ballsList.add(new Ball(468F, 710F, world, this));
		ballsList.add(new Ball(468F, 660F, world, this));
		ballsList.add(new Ball(468F, 510F, world, this));
		ballsList.add(new Ball(468F, 460F, world, this));
		// end create balls

		plunger = new Plunger(467F, 855F, world);
		rightMagnetHighlight.setAlpha(0F);
		stopper_left = new Stopper(14F, 752F, world);
		stopper_right = new Stopper(418F, 752F, world);
		slingshot_left = new Slingshot(77F, 660F,
				ResourceManager.mSlingshotLeftOnTr, world,
				"slingshot_left", playfieldBottom);

		slingshot_right = new Slingshot(317F, 660F,
				ResourceManager.mSlingshotRightOnTr, world,
				"slingshot_right", playfieldBottom);

		Rectangle lOneWayStopper = new Rectangle(82F, 110F, 36F, 2F,
				ResourceManager.getVBO());

		Rectangle rOneWayStopper = new Rectangle(390F, 72F, 2F, 36F,
				ResourceManager.getVBO());

		ResourceManager.pesl.createBody("playfield_outer",
				playfieldBottom, world);
		ResourceManager.pesl.createBody("lane_left",
				playfieldBottom, world);
		ResourceManager.pesl.createBody("lane_right",
				playfieldBottom, world);
		ResourceManager.pesl.createBody("playfield_top",
				playfieldBottom, world);

		new BumperSwitcher("sensor_bottom_left",
				BumperSwitcher.SwitcherType.bottom_left, playfieldBottom, world);
		new BumperSwitcher("sensor_bottom_right",
				BumperSwitcher.SwitcherType.bottom_right, playfieldBottom, world);
		new BumperSwitcher("sensor_middle_left",
				BumperSwitcher.SwitcherType.middle_left, playfieldBottom, world);
		new BumperSwitcher("sensor_middle_right",
				BumperSwitcher.SwitcherType.middle_right, playfieldBottom, world);
		new BumperSwitcher("sensor_top_left",
				BumperSwitcher.SwitcherType.top_left, playfieldBottom, world);
		new BumperSwitcher("sensor_top_right",
				BumperSwitcher.SwitcherType.top_right, playfieldBottom, world);

		// =================================
		// create sensors
		FixtureDef areaFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
				0);
		// Sensor fixtures report contacts but produce no collision response, so the ball passes
		// through the trigger areas below.
		areaFixtureDef.isSensor = true;

		final Rectangle flipperActivatorShape = new Rectangle(349F, 51F, 5F, 65F,
				ResourceManager.getVBO());
		final Body flipperActivatorBody = PhysicsFactory.createBoxBody(world, flipperActivatorShape,
						BodyDef.BodyType.StaticBody, areaFixtureDef);
		// This sensor at the top of the launch lane switches input from the plunger to the
		// flippers when the ball crosses it.
		flipperActivatorBody.setUserData("ACTIVATE_FLIPPERS");
		
		// END create sensors
		// =================================

		attachBottomLayer();
		attachUpperLayer();

		// register listeners and handlers
		setOnSceneTouchListener(this);
		
		registerTouchArea(plunger);
		registerUpdateHandler(world); // runs the physics system
		
		setupJoints();

		/////////////////////////////////
		lOneWayStopper.setRotation(60F);
		Body lOneWayStopperBody = PhysicsFactory.createBoxBody(world,
				lOneWayStopper, BodyDef.BodyType.StaticBody,
				PhysicsFactory.createFixtureDef(1F, 0f, 0.0f));

		rOneWayStopper.setRotation(30F);
		Body rOneWayStopperBody = PhysicsFactory.createBoxBody(world,
				rOneWayStopper, BodyDef.BodyType.StaticBody,
				PhysicsFactory.createFixtureDef(1F, 0f, 0.0f));

		lOneWayStopperBody.setUserData("lStopper");
		rOneWayStopperBody.setUserData("rStopper");
		///////////////////////////////////		

		// register collisions
		Rectangle sensorPowerSpeed = new Rectangle(25F, 318F, 38F, 4F,
				ResourceManager.getVBO());
		sensorPowerSpeed.setRotation(-15F);
		Body sensorBodyPowerSpeed = PhysicsFactory.createBoxBody(world,
				sensorPowerSpeed, BodyDef.BodyType.StaticBody, areaFixtureDef);
		// Launch-lane sensor whose crossing speed drives the power meter.
		sensorBodyPowerSpeed.setUserData("speedTrap");

		Rectangle sensorLostBall = new Rectangle(213F, 1004F, 36F, 14F,
				ResourceManager.getVBO());
		sensorLostBall.setColor(Color.PINK);
		Body sensorLostBallBody = PhysicsFactory.createBoxBody(world,
				sensorLostBall, BodyDef.BodyType.StaticBody, areaFixtureDef);
		// Drain sensor below the flippers; any ball touching it is treated as lost.
		sensorLostBallBody.setUserData("lostBall");
		
		Rectangle sensorActivateHoleHandlerForMultiball = new Rectangle(416F, 279F, 32F, 6F,
				ResourceManager.getVBO());
		Body sensorActivateHoleHandlerForMultiballBody = PhysicsFactory.createBoxBody(world,
				sensorActivateHoleHandlerForMultiball, BodyDef.BodyType.StaticBody, areaFixtureDef);
		sensorActivateHoleHandlerForMultiballBody.setUserData("activateHoleHandler");

		pointsPool = new PointsTextPool(this);
			
		// preallocate points texts
		pointsPool.batchAllocatePoolItems(6);

		// fixture A holds the playfield element, fixture B the ball
		world.setContactListener(new ContactListener() {
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				
				// preSolve runs before each contact is resolved, so disabling the contact here
				// lets the ball pass through a gate or a lowered target for that step.
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				// Walls and other bodies without user data are ignored, which also keeps the Ball
				// cast below from touching them.
				if (fixtureA.getBody().getUserData() == null
						|| fixtureB.getBody().getUserData() == null) {
					return;
				}

				final Ball curBall = (Ball) fixtureB.getBody().getUserData();

				// case 1 == left stopper

				if (fixtureA.getBody().getUserData().equals("lStopper")) {

					// if we are moving fast and the stopper is up
					if (fixtureB.getBody().getLinearVelocity().x > 1f
							&& fixtureB.getBody().getLinearVelocity().y < 1f) {

						// then process NO COLLISION
						contact.setEnabled(false);

						// Passing the gate while below its line switches on the ball's left
						// stopper handler.
						if (isBelowLeftStopper(curBall)) {
							curBall.getLeftStopperHandler().setActive(true);
						}

					} else {
						contact.setEnabled(true);
					}

				} else if (fixtureA.getBody().getUserData().equals("rStopper")) { // right
					// The right gate lets the ball through only when it is moving left and up, or
					// is still, in both axes.
					if (fixtureB.getBody().getLinearVelocity().x <= 0f
							&& fixtureB.getBody().getLinearVelocity().y <= 0f) {

						contact.setEnabled(false);

						if (isBelowRightStopper(curBall)) {
							curBall.getRightStopperHandler().setActive(true);
						}

					} else {
						contact.setEnabled(true);
					}
				} else if (fixtureA.getBody().getUserData().getClass().equals(Target.class)) {
					Target t = (Target) fixtureA.getBody().getUserData();
					// A raised target blocks the ball and scores once; a lowered target lets the
					// ball pass, so it cannot score twice.
					if (t.isOn()) {
						contact.setEnabled(true);
						SoundsManager.target();
						t.hit();
						
						handlePoints(t.getX(), t.getY(), Score.target_hit.getvalue(), false);
						
						// when all targets are down, reactivate them
						checkTargets();
					} else {
						contact.setEnabled(false);
					}
				}
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}

			@Override
			public void endContact(Contact contact) { // end contact
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				if (fixtureA.getBody().getUserData() == null || fixtureB.getBody().getUserData() == null) {
					return;
				}

				// Clearing the slingshot's active flag when the ball leaves re-arms it, because
				// beginContact only kicks while the slingshot is inactive.
				if (fixtureA.getBody().getUserData().getClass().equals(Slingshot.class)) {
					Slingshot conSling = (Slingshot) fixtureA.getBody().getUserData();
					conSling.setActive(false);
				}
			}

			@Override
			public void beginContact(Contact contact) {

				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				if (fixtureA.getBody().getUserData() == null
						|| fixtureB.getBody().getUserData() == null) {
					return;
				}

				final Ball conBall = (Ball) fixtureB.getBody().getUserData();

				// circular bumpers		
				if (fixtureA.getBody().getUserData().getClass().equals(Bumper.class)) {
					final Bumper curBumper = (Bumper) fixtureA.getBody().getUserData();
					
					curBumper.blink();
					bumperForce(contact, fixtureA.getBody(),fixtureB.getBody(), curBumper, conBall);
					currentGameStat.incrementnBumperHit();
					
				} else if (fixtureA.getBody().getUserData().equals("speedTrap")) {
					final float yspeed = fixtureB.getBody().getLinearVelocity().y;
					// Only a ball moving up (negative y) or almost stopped triggers the meter. A
					// rising ball's speed is passed as its absolute value, e.g. -12 becomes 12.
					if (yspeed < 0.2f) {
						createPowerAnimation(Math.abs(yspeed));
						
						// update stats
						currentGameStat.incrementPowerMeterActivation();
					}
				} else if (fixtureA.getBody().getUserData().getClass().equals(Slingshot.class)) {
					Slingshot conSling = (Slingshot) fixtureA.getBody().getUserData();
					// Kicks only when the ball is between x 100 and 360 and above y 791, and the
					// slingshot is not already active. The active flag prevents repeated kicks
					// during one touch.
					if (conBall.getX() > 100F 
							&& conBall.getX() < 360F
							&& conBall.getY() < 791F
							&& !conSling.isActive()) {
						
						conSling.setActive(true);
						// Each call scales the velocity and adds the normal impulse, so two calls
						// leave 0.49 of the velocity and 0.09 of the spin and apply the impulse
						// twice.
						slingForce(contact, fixtureA.getBody(),
								fixtureB.getBody());
						slingForce(contact, fixtureA.getBody(),
								fixtureB.getBody());
						SoundsManager.slingshot();
						conSling.blink();
						// handle points
						currentGameStat.incrementnSlingshotHit();
						handlePoints(conBall.getX(), conBall.getY(), Score.slingshot.getvalue(), false);
						// advance the selector
						if (!isRightMagnetActive()) {
							advance_selector();
						}
					}
				} else if (fixtureA.getBody().getUserData().getClass().equals(Stopper.class)) {
					outerLaneForce(contact, fixtureB.getBody());
				} else if (fixtureA.getBody().getUserData().equals("lostBall")) {
					handleLostBall(conBall);
				} else if (fixtureA.getBody().getUserData().equals("activateHoleHandler")) {
					conBall.addHoleHandler();
				} else if (fixtureA.getBody().getUserData().equals("ACTIVATE_FLIPPERS")) {
					// From here on touches drive the flippers, the ball timer runs, and the
					// plunger motor is restored.
					flippersControlsActive = true;
					plungerControlsActive = false;
					isBallOnPlayfield = true;		
					
					resetPlunger();
				} else if (fixtureA.getBody().getUserData().getClass().equals(BumperSwitcher.class)) {

					
					// Off-screen coordinates; the award is below 100 in its usual use, so the
					// position only matters if a larger value produces a popup.
					handlePoints(-100F,-100F, Score.bumper_switcher.getvalue(), false);
					
					BumperSwitcher current = (BumperSwitcher) fixtureA.getBody().getUserData();
					// Each switcher toggles a fixed set of bumpers: the top ones toggle one
					// bumper, the middle ones toggle a side bumper plus the bottom one, and both
					// bottom ones toggle all three.
					switch (current.getType()) {
					case top_left:
						bumper1.switchOnOff();
						break;
					case top_right:
						bumper2.switchOnOff();
						break;
					case middle_left:
						bumper1.switchOnOff();
						bumper3.switchOnOff();
						break;
					case middle_right:
						bumper2.switchOnOff();
						bumper3.switchOnOff();
						break;
					case bottom_left:
						bumper1.switchOnOff();
						bumper2.switchOnOff();
						bumper3.switchOnOff();
						break;
					case bottom_right:
						bumper1.switchOnOff();
						bumper2.switchOnOff();
						bumper3.switchOnOff();
						break;
					}

				}
			}
		});

		// Flipper and plunger sprites follow their bodies' position and rotation. The sensor and
		// stopper connectors below pass false for both, so their shapes are not moved by their
		// static bodies.
		final PhysicsConnector rightFlipperPhysicsConnector = new PhysicsConnector(
				flipper_right, flipper_right.getBody(), true, true);
		world.registerPhysicsConnector(rightFlipperPhysicsConnector);

		final PhysicsConnector leftFlipperPhysicsConnector = new PhysicsConnector(
				flipper_left, flipper_left.getBody(), true, true);
		world.registerPhysicsConnector(leftFlipperPhysicsConnector);

		final PhysicsConnector plungerPhysicsConnector = new PhysicsConnector(
				plunger, plunger.getBody(), true, true);
		world.registerPhysicsConnector(plungerPhysicsConnector);

		final PhysicsConnector plungerHolderPhysicsConnector = new PhysicsConnector(
				plunger.getPlungerHolder(), plunger.getPlungerHolderBody(),
				false, false);
		world.registerPhysicsConnector(plungerHolderPhysicsConnector);

		final PhysicsConnector outerLeftStopperPhysicsConnector = new PhysicsConnector(
				stopper_left, stopper_left.getBody(), false, false);
		world.registerPhysicsConnector(outerLeftStopperPhysicsConnector);

		final PhysicsConnector outerRightStopperPhysicsConnector = new PhysicsConnector(
				stopper_right, stopper_right.getBody(), false, false);
		world.registerPhysicsConnector(outerRightStopperPhysicsConnector);

		final PhysicsConnector powerSpeedTrapPhysicsConnector = new PhysicsConnector(
				sensorPowerSpeed, sensorBodyPowerSpeed, false, false);
		world.registerPhysicsConnector(powerSpeedTrapPhysicsConnector);

		final PhysicsConnector flipperActivatorPhysicsConnector = new PhysicsConnector(
				flipperActivatorShape, flipperActivatorBody,
				false, false);
		world.registerPhysicsConnector(flipperActivatorPhysicsConnector);
		
		
		final PhysicsConnector lostBallPhysicsConnector = new PhysicsConnector(
				sensorLostBall, sensorLostBallBody, false, false);
		world.registerPhysicsConnector(lostBallPhysicsConnector);

		final PhysicsConnector activateHoleHandlerPhysicsConnector = new PhysicsConnector(
				sensorActivateHoleHandlerForMultiball, sensorActivateHoleHandlerForMultiballBody, false, false);
		world.registerPhysicsConnector(activateHoleHandlerPhysicsConnector);
		
		////////////////////////////
		registerEntityModifier(new DelayModifier(0.5F) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
				SoundsManager.create_ball();
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				
				getNextBall().addBall(false);

				registerEntityModifier(new DelayModifier(0.5F) {
					@Override
					protected void onModifierFinished(final IEntity pItem) {
						SoundsManager.welcome();
						super.onModifierFinished(pItem);						
					}
				});
											
			}
		});
		///////////////////////////
		
		final IUpdateHandler cameraChase = new IUpdateHandler(){
			// camera follows the ball with the highest y value
			@Override
			public void onUpdate(float delta){
				// Follows the active ball that is lowest on screen, meaning the largest y, so the
				// camera tracks the ball closest to the drain. With no active ball, or while the
				// camera shakes, the chase target is left unchanged.
				float maxY=0f;
					if(!ResourceManager.getCamera().isShaking()) {
						for(Ball b : ballsList){
							
							if(b.isActive() && b.getY() > maxY){ // check for active, else base = 0
								maxY = b.getY();
								ResourceManager.getCamera().setChaseEntity(b);
							}
						}
					}
			}

			@Override
			public void reset() {
				
			}
		};
		registerUpdateHandler(cameraChase);
	}
	
	/**
	 * Shows a centred "WARNING" or "TILT" box on the HUD together with a white screen flash. The
	 * box scales in over 0.25 s, holds for 0.35 s and scales out over 0.12 s. The flash pulses to
	 * 0.4 and then 0.2 alpha over 0.74 s.
	 */
	private void warningTiltAnimation(final boolean tilt) {
		String msg = "WARNING";
		if(tilt) {
			msg = "TILT";
		}
		Text t = new Text(10,10, ResourceManager.swiss721,msg, ResourceManager.getVBO());
		final Rectangle rect = new Rectangle(ResourceManager.getCamera().getWidth()/2F-150F, ResourceManager.getCamera().getHeight()/2F-50F, 
				300F, 100F, ResourceManager.getVBO());
		rect.setColor(ResourceManager.darkBrownColor);
		rect.setScale(0F);
		rect.setAlpha(0.95F);
		rect.attachChild(t);
		t.setPosition(rect.getWidth()/2F-t.getWidth()/2F, rect.getHeight()/2-t.getHeight()/2F);
		rect.registerEntityModifier(new SequenceEntityModifier(
											new ScaleModifier(0.25F, 0F, 1F, EaseExponentialOut.getInstance()), 
											new DelayModifier(0.35F), 
											new ScaleModifier(0.12F, 1F, 0F, EaseExponentialIn.getInstance())) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Detaching and disposing happen on the update thread, not inside the modifier
				// callback that is still running on the entity being removed.
				ResourceManager.getActivity().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						ResourceManager.getCamera().getHUD().detachChild(rect);
						rect.dispose();
					}
				});
			}
		});
		
		// create flash
		final Rectangle highLightFlash = new Rectangle(0F, 0F,
				ResourceManager.getCamera().getWidthRaw(), ResourceManager.getCamera().getHeightRaw(), 
				ResourceManager.getVBO());
		highLightFlash.setColor(Color.WHITE);
		highLightFlash.setAlpha(0F);		
		ResourceManager.getCamera().getHUD().attachChild(highLightFlash);
		
		highLightFlash.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.22F, 0F, 0.4F), 
				new AlphaModifier(0.22F, 0.4F, 0F), 
				new AlphaModifier(0.15F,0F, 0.2F),
				new AlphaModifier(0.15F,0.2F, 0F)){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				ResourceManager.getActivity().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						ResourceManager.getCamera().getHUD().detachChild(highLightFlash);
						highLightFlash.dispose();
					}
				});
			}
		}
		);
		
		
		
		
		// Attached after the flash so the message box draws above it.
		ResourceManager.getCamera().getHUD().attachChild(rect);
	}
	
	
	public Light getLight_top_hole() {
		return light_top_hole;
	}

	public TopHoleMagnetLight getTopHole() {
		return topMagnetHighlightAnimation;
	}

	public boolean isRightMagnetActive() {
		return isRightMagnetActive;
	}

	public void setRightMagnetActive(boolean isRightMagnetActive) {
		this.isRightMagnetActive = isRightMagnetActive;
	}

	public Sprite getHoleHl() {
		return rightMagnetHighlight;
	}

	public AnimatedSprite getRightStopperAnimated() {
		return rightStopperAnimated;
	}

	public AnimatedSprite getShadow_rightStopperAnimated() {
		return shadow_rightStopperAnimated;
	}

	public AnimatedSprite getLeftStopperAnimated() {
		return leftStopperAnimated;
	}

	public AnimatedSprite getShadow_leftStopperAnimated() {
		return shadow_leftStopperAnimated;
	}
	
	/**
	 * Adds a hidden square button on the HUD in a three-column grid. Each side is a third of the
	 * camera width, with 10 px gaps and a 50 px top offset. For example, on a 480 px camera,
	 * column 2, row 1 sits at (336.8, 218.4) with side 158.4. A release on a visible button runs
	 * its callback and then hides all buttons.
	 */
	private void createTestButton(final String lab, final int column, final int row, final IButtonCallBack iButtonCallBack) {
		float buttonSize = ResourceManager.getCamera().getWidth()*0.33F;
		
		final Rectangle rect = new Rectangle(column*10 + column*buttonSize, row*10 + (row*buttonSize + 50F), buttonSize, buttonSize, ResourceManager.getVBO()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
				// An invisible button only passes the touch to the default handling, so hidden
				// buttons do nothing.
				if(!isVisible()) {
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				
				if(pSceneTouchEvent.isActionUp()){
					iButtonCallBack.buttonPress();
					toggleTestTouches();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		rect.setAlpha(0.4F);
		
		Text label = new Text(10F, 10F, ResourceManager.swiss721, lab, ResourceManager.getVBO());
		label.setColor(Color.BLACK);
		rect.attachChild(label);
		rect.setVisible(false);

		ResourceManager.getCamera().getHUD().registerTouchArea(rect);
		ResourceManager.getCamera().getHUD().attachChild(rect);

		this.rectangles.add(rect);
	}
	
	private final ArrayList<Rectangle> rectangles = new ArrayList<Rectangle>();
	public interface IButtonCallBack {
		public void buttonPress();
	}
	
	/**
	 * Builds a 3 by 5 grid of hidden buttons that trigger table features directly;
	 * toggleTestTouches shows or hides them.
	 */
	public void testTouch(){
		createTestButton("Multiball", 0, 0, new IButtonCallBack() {
			@Override
			public void buttonPress() {
				initMultiBall();
				currentGameStat.incrementnMultiBalls();
			}
		});
		createTestButton("Extra ball", 1, 0, new IButtonCallBack() {
			@Override
			public void buttonPress() {
				addExtraBall();
			}
		});
		
		createTestButton("Advance letter", 2, 0, new IButtonCallBack() {
			@Override
			public void buttonPress() {
				advanceLetter();
			}
		});
		
		createTestButton("Light top magnet", 0, 1, new IButtonCallBack() {
			@Override
			public void buttonPress() {
				light_top_hole.turnOn();
			}
		});
		
		createTestButton("Advance selector", 1, 1, new IButtonCallBack() {
			@Override
			public void buttonPress() {
				advance_selector();
			}
		});
		
		createTestButton("Advance multiplier", 2, 1, new IButtonCallBack() {
			@Override
			public void buttonPress() {
				advanceMultiplier();
			}
		});
		
		createTestButton("Left Lane", 0, 2, new IButtonCallBack() {
			public void buttonPress() {
			// Resets only the first active ball in the list and places it again at the given table
			// position once its reset finishes.
			for (final Ball b : ballsList) {
				if (b.isActive()) {
					b.resetBall(new Ball.IResetBallCallback() {
						@Override
						public void onResetFinished() {
							b.addBallPos(15F, 652F);
						}
					});
					break;
				}
			}
		}});
		
		createTestButton("Right Lane", 1, 2, new IButtonCallBack() {
			public void buttonPress() {
			for(final Ball b : ballsList) {
				if(b.isActive()) {
					b.resetBall(new Ball.IResetBallCallback() {
						@Override
						public void onResetFinished() {
							b.addBallPos(418F, 652F);
						}
					});
					break;
				}
			}
		}});
		
		createTestButton("Light multiball Lane", 2, 2, new IButtonCallBack() {
			public void buttonPress() {
			enableMultiballLane();
		}});
		
		createTestButton("Light extra ball Lane", 0, 3, new IButtonCallBack() {
			public void buttonPress() {
			enableExtraBallLane();
		}});
		
		createTestButton("50000", 1, 3, new IButtonCallBack() {
			public void buttonPress() {
			handlePoints(432F, 226F, 50000, false);
		}});
		
		createTestButton("Power Animation", 2, 3, new IButtonCallBack() {
			public void buttonPress() {
			// A speed of 100 gives a peak above 24, so this always plays the full meter and pays
			// the top award.
			createPowerAnimation(100F);
		}});
		
		createTestButton("Above top hole", 0, 4, new IButtonCallBack() {
			public void buttonPress() {
			for(final Ball b : ballsList) {
				if(b.isActive()) {
					b.resetBall(new Ball.IResetBallCallback() {
						@Override
						public void onResetFinished() {
							b.addBallPos(224F, 66F);
						}
					});
					break;
				}
			}
		}});
				
		createTestButton("Slingshot 990", 1, 4, new IButtonCallBack() {
			public void buttonPress() {
			SharedPreferencesManager.writeIntToSharedPreferences(SharedPreferencesManager.statNumberOfSlingshotHit, 990);
		}});
		
		createTestButton("Reset tutorial", 2, 4, new IButtonCallBack() {
			public void buttonPress() {
			SharedPreferencesManager.writeIntToSharedPreferences(SharedPreferencesManager.hasUserSeenTutorial, 0);
		}});
	}
	
	/**
	 * Besides showing the test buttons, this also disables nudging in onSceneTouchEvent while it
	 * is true.
	 */
	private boolean areTestTouchesVisible=false;
	
	/**
	 * Flips the visibility of every test button together and keeps areTestTouchesVisible matching
	 * it.
	 */
	public void toggleTestTouches(){
		boolean setTo = false;
		
		if(areTestTouchesVisible) {
			setTo = false;
		} else {
			setTo = true;
		}
		areTestTouchesVisible = setTo;
		for(Rectangle r : rectangles) {
			r.setVisible(setTo);
		}
	}
	
	
	
	@Override
	public void back() {
		ResourceManager.getCamera().setMaxVelocityY(500F);
		((PinballHud) ResourceManager.getCamera().getHUD()).removeDim();
		ResourceManager.getActivity().hideAds();
		super.back();
	}

	
	/**
	 * Ends the game at once: lives go to 0, the ball time is recorded and every active ball is
	 * reset. The end-game sequence starts from the reset callback that finds no active balls left.
	 * If no ball is active when this is called, no callback runs and handleEndGame is not called
	 * here.
	 */
	public void forceEndGame() {
		this.numBalls = 0;
		numBallsText.setText(numBalls + "x");
		
		// update stats
		currentGameStat.setCurrentBallSeconds((int) ballSeconds);
		
		for (Ball ball : ballsList) {
			if (ball.isActive()) {
				ball.resetBall(new Ball.IResetBallCallback() {
					public void onResetFinished() {
						if(getNumberOfActiveBalls() == 0) {
							handleEndGame(0);
						}
					}
				});
			}
		}
	}

	@Override
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		super.setChildScene(pChildScene, pModalDraw, pModalUpdate, pModalTouch);
		ResourceManager.getActivity().showAds();
	}
	
}
