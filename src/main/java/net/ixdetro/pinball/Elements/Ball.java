/*
 * Ball is the pinball ball: a sprite with a shadow whose Box2D body, physics connector and four
 * per-ball update handlers exist only between an add call and resetBall. The constructor leaves it
 * hidden and inactive. addBall or addBallPos then builds the body at a start point and registers
 * the handlers with the scene. resetBall later tears all of it down on the update thread and
 * reports back through IResetBallCallback. The flag isRightHandlerActive records whether the
 * handler for the second hole is registered, so addHoleHandler can add it later, once.
 */
package net.ixdetro.pinball.Elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import net.ixdetro.pinball.Handlers.IStopperUpdateHandler;
import net.ixdetro.pinball.Handlers.MagnetHandler;
import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Scenes.GameScene;
import net.ixdetro.pinball.StopperPoints;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Ball extends Sprite {
    private final GameScene scene;
    /**
     * Density 1, elasticity 0.05, friction 0.2: a heavy, barely bouncy ball, so the bumpers and
     * slingshots supply most of the rebound.
     */
    private final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.05f, 0.2f);
    private final Sprite shadow;
    private PhysicsConnector connector;
    private Body body;
    /**
     * Both magnet handlers and both stopper handlers are rebuilt on every add call, and these
     * fields always hold the latest set, which is the set resetBall unregisters.
     */
    private MagnetHandler rotateHoleMagnetHandler, holeHlMagnetHandler;
    private IStopperUpdateHandler leftStopperHandler, rightStopperHandler;
    private final PhysicsWorld world;
    private boolean isActive;
    /**
     * True only while holeHlMagnetHandler is registered with the scene; it guards addHoleHandler
     * against registering it twice.
     */
    private boolean isRightHandlerActive;

    public Ball(float pX, float pY, PhysicsWorld world, GameScene scene) {
        super(pX, pY, ResourceManager.mBallTr.getWidth(),
                ResourceManager.mBallTr.getHeight(), ResourceManager.mBallTr,
                ResourceManager.getVBO());
        this.scene = scene;
        this.world = world;
        // The shadow sits 16 left and 15 above the ball, and the setPosition override below keeps
        // that offset.
        shadow = new Sprite(pX - 16f, pY - 15f, ResourceManager.mShadow_ballTr, ResourceManager.getVBO());

        // Until an add call the ball is hidden, skipped by updates and inactive, and has no body
        // yet.
        setVisible(false);
        setIgnoreUpdate(true);
        setActive(false);
        setRightHandlerActive(false);
    }

    public boolean isRightHandlerActive() {
        return isRightHandlerActive;
    }

    public void setRightHandlerActive(boolean isRightHandlerActive) {
        this.isRightHandlerActive = isRightHandlerActive;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public IStopperUpdateHandler getLeftStopperHandler() {
        return leftStopperHandler;
    }

    public IStopperUpdateHandler getRightStopperHandler() {
        return rightStopperHandler;
    }


    public Body getBody() {
        return body;
    }


    public Sprite getShadow() {
        return shadow;
    }

    public void initBall() {
    }

    /**
     * Places the ball at an arbitrary point, then does the same setup as a single-ball addBall,
     * including the hole handler.
     */
    public void addBallPos(float x, float y) {
        // The position must be set first, because createCircleBody places the body at the sprite's
        // current position.
        this.setPosition(x, y);
        body = PhysicsFactory.createCircleBody(world, this, BodyDef.BodyType.DynamicBody, BALL_FIXTURE_DEF);
        body.setUserData(this);
        // Bullet mode turns on continuous collision detection in Box2D, so a fast ball does not
        // tunnel through thin walls or flippers.
        body.setBullet(true);
        // The connector copies the body's position onto the sprite but not its rotation, so the
        // ball texture never spins.
        connector = new PhysicsConnector(this, body, true, false);
        rotateHoleMagnetHandler = new MagnetHandler(this, 232.5f, 117f, scene.getTopHole(), scene);
        holeHlMagnetHandler = new MagnetHandler(this, 433f, 229f, scene.getHoleHl(), scene);
        leftStopperHandler = new IStopperUpdateHandler(this, scene.getLeftStopperAnimated(), scene.getShadow_leftStopperAnimated(), StopperPoints.leftPoints);
        rightStopperHandler = new IStopperUpdateHandler(this, scene.getRightStopperAnimated(), scene.getShadow_rightStopperAnimated(), StopperPoints.rightPoints);
        scene.registerUpdateHandler(rightStopperHandler);
        scene.registerUpdateHandler(leftStopperHandler);
        scene.registerUpdateHandler(holeHlMagnetHandler);
        setRightHandlerActive(true);
        scene.registerUpdateHandler(rotateHoleMagnetHandler);
        world.registerPhysicsConnector(connector);
        setVisible(true);
        setIgnoreUpdate(false);
        body.setAwake(true);
        setActive(true);
    }

    /**
     * A multiball ball starts at (418.5, 215); otherwise the ball starts at (468, 700).
     */
    public void addBall(boolean multiBall) {
        if (multiBall)
            this.setPosition(418.5f, 215f);
        else
            this.setPosition(468.0f, 700.0f);
        body = PhysicsFactory.createCircleBody(world, this, BodyDef.BodyType.DynamicBody, BALL_FIXTURE_DEF);
        body.setUserData(this);
        body.setBullet(true);
        connector = new PhysicsConnector(this, body, true, false);
        rotateHoleMagnetHandler = new MagnetHandler(this, 232.5f, 117f, scene.getTopHole(), scene);
        holeHlMagnetHandler = new MagnetHandler(this, 433f, 229f, scene.getHoleHl(), scene);
        leftStopperHandler = new IStopperUpdateHandler(this, scene.getLeftStopperAnimated(), scene.getShadow_leftStopperAnimated(), StopperPoints.leftPoints);
        rightStopperHandler = new IStopperUpdateHandler(this, scene.getRightStopperAnimated(), scene.getShadow_rightStopperAnimated(), StopperPoints.rightPoints);
        scene.registerUpdateHandler(rightStopperHandler);
        scene.registerUpdateHandler(leftStopperHandler);
        // In multiball the hole handler is left out and the flag stays false, so addHoleHandler
        // can register it later exactly once.
        if (!multiBall) {
            scene.registerUpdateHandler(holeHlMagnetHandler);
            setRightHandlerActive(true);
        }
        scene.registerUpdateHandler(rotateHoleMagnetHandler);
        world.registerPhysicsConnector(connector);
        setVisible(true);
        setIgnoreUpdate(false);
        body.setAwake(true);
        setActive(true);
    }

    /**
     * No-op if the handler is already registered; otherwise it sets the flag and registers the
     * handler built by the last add call.
     */
    public void addHoleHandler() {
        if (!isRightHandlerActive()) {
            setRightHandlerActive(true);
            scene.registerUpdateHandler(holeHlMagnetHandler);
        }
    }

    /**
     * Must follow an add call, since it uses that call's body and connector; the callback runs
     * only after teardown is done.
     */
    public void resetBall(final IResetBallCallback callback) {
        // The work runs on the update thread, so the world is not changed in the middle of a
        // physics step.
        ResourceManager.getActivity().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                scene.unregisterUpdateHandler(rightStopperHandler);
                scene.unregisterUpdateHandler(leftStopperHandler);
                scene.unregisterUpdateHandler(holeHlMagnetHandler);
                scene.unregisterUpdateHandler(rotateHoleMagnetHandler);
                // The connector is unregistered before destroyBody, so it never reads a destroyed
                // body.
                world.unregisterPhysicsConnector(connector);
                setVisible(false);
                setIgnoreUpdate(true);
                setRightHandlerActive(false);
                body.setAwake(false);
                world.destroyBody(body);
                setActive(false);
                System.gc();
                callback.onResetFinished();
            }
        });
    }

    /**
     * Moves the shadow with the ball; for example, a ball at (468, 700) puts its shadow at (452,
     * 685).
     */
    public void setPosition(float pX, float pY) {
        super.setPosition(pX, pY);
        shadow.setPosition(pX - 16, pY - 15);
    }

    public void setVisible(boolean pVisible) {
        super.setVisible(pVisible);
        shadow.setVisible(pVisible);
    }

    public void setIgnoreUpdate(boolean pIgnoreUpdate) {
        super.setIgnoreUpdate(pIgnoreUpdate);
        shadow.setIgnoreUpdate(pIgnoreUpdate);
    }

    /**
     * Makes the camera follow this ball.
     */
    public void chaseEntity() {
        ResourceManager.getCamera().setChaseEntity(this);
    }


    public interface IResetBallCallback {
        public void onResetFinished();
    }

}
