// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.camera;

/** Shows getWidthRaw() / zoom factor of the scene around the centre. */
public class ZoomCamera extends BoundCamera {

	protected float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		if (this.isBoundsEnabled()) {
			this.ensureInBounds();
		}
	}

	@Override public float getWidth() { return this.getWidthRaw() / this.mZoomFactor; }
	@Override public float getHeight() { return this.getHeightRaw() / this.mZoomFactor; }
	@Override public float getXMin() { return this.getCenterX() - this.getWidth() / 2; }
	@Override public float getXMax() { return this.getCenterX() + this.getWidth() / 2; }
	@Override public float getYMin() { return this.getCenterY() - this.getHeight() / 2; }
	@Override public float getYMax() { return this.getCenterY() + this.getHeight() / 2; }

	@Override
	public float[] getCameraSceneCoordinatesFromSceneCoordinates(final float pSceneX, final float pSceneY) {
		return new float[] { (pSceneX - this.getXMin()) * this.mZoomFactor, (pSceneY - this.getYMin()) * this.mZoomFactor };
	}
}
