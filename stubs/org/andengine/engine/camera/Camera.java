// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.camera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/** The rectangle of the scene shown on the surface (y grows downwards), with a HUD and a chase entity. */
public class Camera {

	private float mXMin;
	private float mXMax;
	private float mYMin;
	private float mYMax;
	private HUD mHUD;
	private IEntity mChaseEntity;
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.set(pX, pY, pX + pWidth, pY + pHeight);
	}

	public void set(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mXMin = pXMin;
		this.mYMin = pYMin;
		this.mXMax = pXMax;
		this.mYMax = pYMax;
	}

	public float getXMin() { return this.mXMin; }
	public float getXMax() { return this.mXMax; }
	public float getYMin() { return this.mYMin; }
	public float getYMax() { return this.mYMax; }
	public float getWidth() { return this.mXMax - this.mXMin; }
	public float getHeight() { return this.mYMax - this.mYMin; }
	/** Size without zoom. */
	public float getWidthRaw() { return this.mXMax - this.mXMin; }
	public float getHeightRaw() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) / 2; }
	public float getCenterY() { return (this.mYMin + this.mYMax) / 2; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.moveCenter(pCenterX, pCenterY);
	}

	/** Moves the centre, keeping the size; overrides of setCenter use it for the actual move. */
	protected final void moveCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}

	public HUD getHUD() { return this.mHUD; }
	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }
	public IEntity getChaseEntity() { return this.mChaseEntity; }

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void updateChaseEntity() {
		final IEntity chaseEntity = this.mChaseEntity;
		if (chaseEntity != null) {
			final float[] center = chaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	/** Called by the engine each tick, after the HUD and the scene. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		this.updateChaseEntity();
	}

	/** Scene coordinates to coordinates on the camera (those of the HUD). */
	public float[] getCameraSceneCoordinatesFromSceneCoordinates(final float pSceneX, final float pSceneY) {
		return new float[] { pSceneX - this.getXMin(), pSceneY - this.getYMin() };
	}

	/** Surface pixels (surface of the given size) to scene coordinates. */
	public float[] getSceneCoordinatesFromSurfaceCoordinates(final float pSurfaceX, final float pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		return new float[] { this.getXMin() + pSurfaceX / pSurfaceWidth * this.getWidth(), this.getYMin() + pSurfaceY / pSurfaceHeight * this.getHeight() };
	}

	/** Surface pixels (surface of the given size) to camera (HUD) coordinates. */
	public float[] getCameraSceneCoordinatesFromSurfaceCoordinates(final float pSurfaceX, final float pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		return new float[] { pSurfaceX / pSurfaceWidth * this.getWidthRaw(), pSurfaceY / pSurfaceHeight * this.getHeightRaw() };
	}
}
