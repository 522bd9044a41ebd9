// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.camera;

/** With bounds enabled, the centre is kept so that the camera stays inside the bounds. */
public class BoundCamera extends Camera {

	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsXMax;
	private float mBoundsYMin;
	private float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public boolean isBoundsEnabled() { return this.mBoundsEnabled; }
	public void setBoundsEnabled(final boolean pBoundsEnabled) { this.mBoundsEnabled = pBoundsEnabled; }
	public float getBoundsXMin() { return this.mBoundsXMin; }
	public float getBoundsXMax() { return this.mBoundsXMax; }
	public float getBoundsYMin() { return this.mBoundsYMin; }
	public float getBoundsYMax() { return this.mBoundsYMax; }

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.moveCenter(pCenterX, pCenterY);
		if (this.mBoundsEnabled) {
			this.ensureInBounds();
		}
	}

	/** A camera wider (higher) than the bounds is centred on them. */
	protected void ensureInBounds() {
		final float halfWidth = this.getWidth() / 2;
		final float halfHeight = this.getHeight() / 2;
		final float centerX = Math.max(this.mBoundsXMin + halfWidth, Math.min(this.mBoundsXMax - halfWidth, this.getCenterX()));
		final float centerY = Math.max(this.mBoundsYMin + halfHeight, Math.min(this.mBoundsYMax - halfHeight, this.getCenterY()));
		this.moveCenter(
				this.mBoundsXMax - this.mBoundsXMin < 2 * halfWidth ? (this.mBoundsXMin + this.mBoundsXMax) / 2 : centerX,
				this.mBoundsYMax - this.mBoundsYMin < 2 * halfHeight ? (this.mBoundsYMin + this.mBoundsYMax) / 2 : centerY);
	}
}
