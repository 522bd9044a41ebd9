/*
 * Per-frame handler that captures the ball when its centre comes within 17 pixels of a magnet
 * point, pulls it in, holds it there for 1.5 seconds, then restores its physics, kicks it with an
 * impulse and notifies the scene. While captured the ball has zero gravity, zero velocity and a
 * very large mass; the mass data read in the constructor is put back on release. magnetEndActive
 * blocks capture again until the ball is more than 30 pixels away, which also resets the hold
 * timer. The hole light's texture region picks which light effect and which scene callbacks run.
 */
package net.ixdetro.pinball.Handlers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.MassData;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Elements.TopHoleMagnetLight;
import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SoundsManager;
import net.ixdetro.pinball.Scenes.GameScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConstants;

public class MagnetHandler implements IUpdateHandler {
    private final Ball ball;
    private boolean magnetEndActive;
    private final float xCmag;
    private final float yCmag;
    private Sprite holeLight;
    private final GameScene sc;
    /**
     * Only mass is set, so the other MassData fields keep their default values while the ball is
     * held.
     */
    private final MassData magnetMass;
    private MassData orgMass;

    public MagnetHandler(Ball ball, float xMag, float yMag, Sprite holeLight, GameScene sc) {
        this.ball = ball;
        this.magnetEndActive = false;
        this.xCmag = xMag;
        this.yCmag = yMag;
        this.holeLight = holeLight;
        this.sc = sc;

        magnetMass = new MassData();
        magnetMass.mass = 10000;
        orgMass = ball.getBody().getMassData();

    }

    /**
     * Seconds the ball has been held at the point; 0 also means the snap, light and sound step has
     * not yet run for this capture.
     */
    private float timePassed = 0;

    private void rotate() {
        // The texture region decides which hole this is: the right hole blinks its light three
        // times, otherwise holeLight must be a TopHoleMagnetLight or the cast fails.
        if (holeLight.getTextureRegion().equals(ResourceManager.mHoleHlTr)) {
            // Each blink lasts 0.2 + 0.05 + 0.2 + 0.05 = 0.5 s, so three blinks cover the 1.5 s
            // hold.
            SequenceEntityModifier subSeq = new SequenceEntityModifier(new AlphaModifier(0.2f, 0, 1), new DelayModifier(0.05f), new AlphaModifier(0.2f, 1, 0), new DelayModifier(0.05f));
            holeLight.registerEntityModifier(
                    new SequenceEntityModifier(subSeq.deepCopy(), subSeq.deepCopy(), subSeq.deepCopy()));
            sc.setRightMagnetActive(true);
        } else {
            TopHoleMagnetLight thml = (TopHoleMagnetLight) holeLight;
            thml.runAnimation();
        }
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {

        // Distance is from the ball's centre (corner plus half size) to the magnet point, in scene
        // pixels.
        float xDiff = xCmag - (this.ball.getX() + this.ball.getWidth() / 2);
        float yDiff = yCmag - (this.ball.getY() + this.ball.getHeight() / 2);

        // rad^2 = (x2-x1)^2 + (y2-y1)^2
        float rad2 = (xDiff * xDiff) + (yDiff * yDiff);

        double distance = Math.sqrt(rad2);

        if (distance <= 17 && !magnetEndActive) {

            // Re-applied on every frame in range, so neither gravity nor earlier velocity can
            // carry the ball away while it is pulled in.
            this.ball.getBody().setGravityScale(0);
            this.ball.getBody().setLinearVelocity(0, 0);
            this.ball.getBody().setAngularVelocity(0);
            this.ball.getBody().setMassData(magnetMass);

            // Each axis moves 5 pixels toward the point separately. Example: magnet at (100, 100)
            // and centre at (110, 95), about 11.2 away, gives a new centre of (105, 100).
            if (distance > 5) {
                float centerX = this.ball.getX() + this.ball.getWidth() / 2;
                float centerY = this.ball.getY() + this.ball.getHeight() / 2;
                if ((this.ball.getX() + this.ball.getWidth() / 2) > xCmag) {
                    centerX -= 5;
                } else if ((this.ball.getX() + this.ball.getWidth() / 2) < xCmag) {
                    centerX += 5;
                }
                if ((this.ball.getY() + this.ball.getHeight() / 2) > yCmag) {
                    centerY -= 5;
                } else if ((this.ball.getY() + this.ball.getHeight() / 2) < yCmag) {
                    centerY += 5;
                }

                // Converts scene pixels to physics metres.
                this.ball.getBody().setTransform(centerX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT
                        , centerY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT
                        , this.ball.getBody().getAngle());
            } else if (distance <= 5) {
                // Runs on the first frame within 5 pixels after a capture, so the snap, light and
                // sound happen once per capture.
                if (timePassed == 0) {
                    this.ball.getBody().setTransform(xCmag / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
                            yCmag / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,

                            this.ball.getBody().getAngle());
                    rotate();
                    SoundsManager.hole_hit();

                }

                timePassed += pSecondsElapsed;

                // Mass and gravity are restored before the impulse, so the kick acts on the ball's
                // normal mass rather than on 10000.
                if (timePassed > 1.5f) {
                    SoundsManager.hole_hit_exit();
                    this.ball.getBody().setMassData(orgMass);
                    this.ball.getBody().setGravityScale(1);
                    this.ball.getBody().applyLinearImpulse(new Vector2(0, 7), this.ball.getBody().getWorldCenter(), true);
                    magnetEndActive = true;

                    // Uses the same texture test as rotate, so the right hole clears the active
                    // flag that was set at capture.
                    if (holeLight.getTextureRegion().equals(ResourceManager.mHoleHlTr)) {
                        sc.handleRightHole();
                        sc.setRightMagnetActive(false);
                    } else {
                        sc.handleTopHole();
                    }
                }

            }

        } else if (distance > 30 && magnetEndActive) {
            // Between 17 and 30 pixels nothing changes, so a just-released ball is not caught
            // again while still near the point.
            magnetEndActive = false;
            timePassed = 0;
        }
    }

    @Override
    public void reset() {

    }
}
