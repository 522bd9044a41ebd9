// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.camera;

/**
 * setCenter and setZoomFactor only set targets; each update moves the centre towards its target by at
 * most the maximum velocity (units per second) and the zoom by at most the maximum zoom change per
 * second. The Direct setters move at once.
 */
public class SmoothCamera extends ZoomCamera {

	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setMaxVelocityY(final float pMaxVelocityY) { this.mMaxVelocityY = pMaxVelocityY; }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	public void setZoomFactorDirect(final float pZoomFactor) {
		super.setZoomFactor(pZoomFactor);
		this.mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mZoomFactor != this.mTargetZoomFactor) {
			super.setZoomFactor(this.mZoomFactor + SmoothCamera.limit(this.mTargetZoomFactor - this.mZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		}
		final float centerX = this.getCenterX();
		final float centerY = this.getCenterY();
		if (centerX != this.mTargetCenterX || centerY != this.mTargetCenterY) {
			super.setCenter(
					centerX + SmoothCamera.limit(this.mTargetCenterX - centerX, this.mMaxVelocityX * pSecondsElapsed),
					centerY + SmoothCamera.limit(this.mTargetCenterY - centerY, this.mMaxVelocityY * pSecondsElapsed));
		}
	}

	private static float limit(final float pValue, final float pMaximum) {
		return Math.max(-pMaximum, Math.min(pMaximum, pValue));
	}
}
