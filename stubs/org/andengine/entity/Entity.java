// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Node of the scene tree. Children, modifiers and update handlers are copy-on-write lists, so the UI
 * thread may attach and detach while the update thread walks them.
 * Local to parent: scale about the scale centre, rotate about the rotation centre, then move by (x, y);
 * both centres default to the centre of the entity's size.
 */
public class Entity implements IEntity {

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	private boolean mRotationCenterSet;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private boolean mScaleCenterSet;
	private float mScaleCenterX;
	private float mScaleCenterY;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected int mZIndex;
	protected IEntity mParent;
	private Object mUserData;

	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// Position and size

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public void setX(final float pX) { this.mX = pX; }
	@Override public void setY(final float pY) { this.mY = pY; }

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override public float getWidth() { return this.mWidth; }
	@Override public float getHeight() { return this.mHeight; }
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public void setHeight(final float pHeight) { this.mHeight = pHeight; }

	@Override public float getWidthScaled() { return this.getWidth() * this.mScaleX; }
	@Override public float getHeightScaled() { return this.getHeight() * this.mScaleY; }

	// Rotation and scale

	@Override public float getRotation() { return this.mRotation; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterSet = true;
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public float getRotationCenterX() { return this.mRotationCenterSet ? this.mRotationCenterX : this.getWidth() / 2; }
	public float getRotationCenterY() { return this.mRotationCenterSet ? this.mRotationCenterY : this.getHeight() / 2; }

	@Override public float getScaleX() { return this.mScaleX; }
	@Override public float getScaleY() { return this.mScaleY; }

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterSet = true;
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public float getScaleCenterX() { return this.mScaleCenterSet ? this.mScaleCenterX : this.getWidth() / 2; }
	public float getScaleCenterY() { return this.mScaleCenterSet ? this.mScaleCenterY : this.getHeight() / 2; }

	// Colour and flags

	@Override public Color getColor() { return this.mColor; }
	public float getRed() { return this.mColor.getRed(); }
	public float getGreen() { return this.mColor.getGreen(); }
	public float getBlue() { return this.mColor.getBlue(); }
	@Override public float getAlpha() { return this.mColor.getAlpha(); }

	/** Takes all four components, alpha included. */
	@Override
	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue, this.mColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.set(this.mColor.getRed(), this.mColor.getGreen(), this.mColor.getBlue(), pAlpha);
	}

	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	@Override public boolean isIgnoreUpdate() { return this.mIgnoreUpdate; }
	@Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	@Override public int getZIndex() { return this.mZIndex; }
	@Override public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	@Override public Object getUserData() { return this.mUserData; }
	@Override public void setUserData(final Object pUserData) { this.mUserData = pUserData; }
	/**
	 * Does nothing in this stub, unlike AndEngine's Entity, whose dispose marks the entity as
	 * disposed.
	 */
	@Override public void dispose() { }

	// Children

	@Override public IEntity getParent() { return this.mParent; }
	@Override public boolean hasParent() { return this.mParent != null; }
	@Override public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	@Override public int getChildCount() { return this.mChildren.size(); }
	@Override public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		// Unlike AndEngine, where attachChild also calls the child's onAttached, this stub only
		// records the parent and never calls onAttached.
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			// Unlike AndEngine, where a detached child also gets onDetached, this stub only clears
			// its parent.
			pEntity.setParent(null);
		}
		return removed;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			// As in detachChild, only the parent is cleared here; AndEngine would also call
			// onDetached on each child.
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	/** Stable sort by z-index, lowest first. */
	@Override
	public void sortChildren() {
		this.mChildren.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
	}

	@Override
	public void callOnChildren(final IEntityParameterCallable pEntityParameterCallable) {
		for (final IEntity child : this.mChildren) {
			pEntityParameterCallable.call(child);
		}
	}

	// Update handlers and modifiers

	@Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	@Override public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }
	@Override public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	@Override public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return this.mEntityModifiers.remove(pEntityModifier); }
	@Override public void clearEntityModifiers() { this.mEntityModifiers.clear(); }
	@Override public int getEntityModifierCount() { return this.mEntityModifiers.size(); }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Entity modifiers, then update handlers, then the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final IEntity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	// Coordinates and touch

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] parentCoordinates = this.convertLocalToParentCoordinates(pX, pY);
		return this.mParent == null ? parentCoordinates : this.mParent.convertLocalToSceneCoordinates(parentCoordinates[0], parentCoordinates[1]);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] parentCoordinates = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return this.convertParentToLocalCoordinates(parentCoordinates[0], parentCoordinates[1]);
	}

	public float[] convertLocalToParentCoordinates(final float pX, final float pY) {
		final float scaleCenterX = this.getScaleCenterX();
		final float scaleCenterY = this.getScaleCenterY();
		float x = scaleCenterX + (pX - scaleCenterX) * this.mScaleX;
		float y = scaleCenterY + (pY - scaleCenterY) * this.mScaleY;
		if (this.mRotation != 0) {
			final float[] rotated = Entity.rotate(x, y, this.getRotationCenterX(), this.getRotationCenterY(), this.mRotation);
			x = rotated[0];
			y = rotated[1];
		}
		return new float[] { x + this.mX, y + this.mY };
	}

	public float[] convertParentToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.mX;
		float y = pY - this.mY;
		if (this.mRotation != 0) {
			final float[] rotated = Entity.rotate(x, y, this.getRotationCenterX(), this.getRotationCenterY(), -this.mRotation);
			x = rotated[0];
			y = rotated[1];
		}
		final float scaleCenterX = this.getScaleCenterX();
		final float scaleCenterY = this.getScaleCenterY();
		return new float[] { scaleCenterX + (x - scaleCenterX) / this.mScaleX, scaleCenterY + (y - scaleCenterY) / this.mScaleY };
	}

	/** Rotation by degrees, clockwise on screen (y grows downwards). */
	private static float[] rotate(final float pX, final float pY, final float pCenterX, final float pCenterY, final float pDegrees) {
		final double radians = Math.toRadians(pDegrees);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		final float dx = pX - pCenterX;
		final float dy = pY - pCenterY;
		return new float[] { pCenterX + dx * cos - dy * sin, pCenterY + dx * sin + dy * cos };
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() / 2, this.getHeight() / 2);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		// This stub tests the point against the entity's own width and height, so any entity with
		// a size can report a hit, while AndEngine's plain Entity returns false and only its
		// shapes test their area.
		return local[0] >= 0 && local[1] >= 0 && local[0] <= this.getWidth() && local[1] <= this.getHeight();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	// Drawing: never called, nothing is drawn.

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		// Only draws the entity itself; AndEngine's onManagedDraw also applies the entity's
		// transformation and draws its children.
		this.draw(pGLState, pCamera);
	}
}
