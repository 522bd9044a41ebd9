/*
 * Shakes the camera sideways for a set time while the game scene is shown, then puts the center,
 * bounds and followed entity back. shake() records duration, intensity and the current bounds
 * once. Each following onUpdate adds the elapsed time, drops the chase entity, widens the x bounds
 * and moves the center along an out-and-back path around x 256, keeping the y of the last followed
 * entity. setChaseEntity remembers that entity so it can be followed again. setupForMenus resets
 * the shared camera for menu screens.
 */
package net.ixdetro.pinball;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Scenes.GameScene;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class ShakeCamera extends SmoothCamera {

    public boolean isShaking() {
        return isShaking;
    }

    /**
     * mX and mY are the center restored when a shake ends; mCurrentDuration is the seconds elapsed
     * in the current shake.
     */
    float mX, mY, mDuration, mIntensity, mCurrentDuration;

    private boolean isShaking;
    /**
     * Bounds saved at shake start and restored at its end.
     */
    private float xMin, xMax, yMin, yMax;

    final float centerX;

    public ShakeCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {

        super(pX, pY, pWidth, pHeight, pMaxVelocityX, pMaxVelocityY, pMaxZoomFactorChange);
        centerX = 256;
        mX = 256;
        mY = getCenterY();

    }

    /**
     * Sets zoom and center both directly and as the smoothed target, so the camera jumps at once
     * and does not drift toward an older target.
     */
    public static void setupForMenus() {
        ShakeCamera ThisCam = ResourceManager.getCamera();
        ThisCam.setHUD(new HUD());
        ThisCam.setBoundsEnabled(true);
        ThisCam.setChaseEntity(null);
        ThisCam.setZoomFactorDirect(1f);
        ThisCam.setZoomFactor(1f);
        ThisCam.setCenterDirect(ResourceManager.getCamera().getWidth() / 2, ResourceManager.getCamera().getHeight() / 2);
        ThisCam.setCenter(ResourceManager.getCamera().getWidth() / 2, ResourceManager.getCamera().getHeight() / 2);
        ThisCam.clearUpdateHandlers();

    }

    public void shake(float pDuration, float pIntensity) {
        // A call during a running shake is ignored; it neither restarts nor extends it.
        if (!isShaking) {
            isShaking = true;
            mDuration = pDuration;
            mIntensity = pIntensity;
            mCurrentDuration = 0;
            xMin = getBoundsXMin();
            xMax = getBoundsXMax();
            yMin = getBoundsYMin();
            yMax = getBoundsYMax();
        }
    }

    private IEntity lastChaseEntity;

    @Override
    public void setChaseEntity(final IEntity pChaseEntity) {
        super.setChaseEntity(pChaseEntity);

        // Null is not stored, so the shake's own setChaseEntity(null) keeps the entity to follow
        // afterwards.
        if(pChaseEntity != null) {
            lastChaseEntity = pChaseEntity;
        }
    }

    @Override
	public void onUpdate(float pSecondsElapsed)
    {

        super.onUpdate(pSecondsElapsed);
        // Only an exact GameScene advances the shake; in any other scene the timer pauses and
        // isShaking stays true.
        if (isShaking && ResourceManager.getEngine().getScene().getClass().equals(GameScene.class) ) {

            mCurrentDuration += pSecondsElapsed;

            setChaseEntity(null);
            // Widens x by |intensity| on each side so the offset center is not clamped by the
            // saved bounds.
            setBounds(xMin - Math.abs(mIntensity), yMin, xMax+Math.abs(mIntensity), yMax);

            if (mCurrentDuration > mDuration) {
                isShaking = false;
                mCurrentDuration = 0;
                setCenter(mX, mY);
                setBounds(xMin, yMin, xMax, yMax);
                setChaseEntity(lastChaseEntity);

            }

            else {

                // swing out during the first half, back during the second half
                if(mCurrentDuration <= mDuration/2.0f)
                {
                    if(mIntensity <0) {
                        setCenter(centerX - Math.abs(mIntensity) * (mCurrentDuration / mDuration) * 2.0f, lastChaseEntity.getY());
                    }
                    else{
                        setCenter(centerX + Math.abs(mIntensity) * (mCurrentDuration / mDuration) * 2.0f, lastChaseEntity.getY());
                    }
                }
                else{

                    if(mIntensity <0) {
                        setCenter(centerX - Math.abs(mIntensity) *(1.0f-(mCurrentDuration / mDuration))*2.0f, lastChaseEntity.getY());
                    }
                    else{
                        setCenter(centerX + Math.abs(mIntensity) *(1.0f-(mCurrentDuration / mDuration))*2.0f, lastChaseEntity.getY());
                    }

                }
            }

        }
    }


}
