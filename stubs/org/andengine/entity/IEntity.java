// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.color.Color;

/** Positions are the top-left corner in parent coordinates, y grows downwards, rotation in degrees. */
public interface IEntity extends ITouchArea {

	public void onUpdate(final float pSecondsElapsed);

	public float getX();
	public float getY();
	public void setX(final float pX);
	public void setY(final float pY);
	public void setPosition(final float pX, final float pY);

	public float getWidth();
	public float getHeight();
	public float getWidthScaled();
	public float getHeightScaled();

	public float getRotation();
	public void setRotation(final float pRotation);
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY);

	public float getScaleX();
	public float getScaleY();
	public void setScale(final float pScale);
	public void setScale(final float pScaleX, final float pScaleY);
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);

	public Color getColor();
	public void setColor(final Color pColor);
	public void setColor(final float pRed, final float pGreen, final float pBlue);
	public float getAlpha();
	public void setAlpha(final float pAlpha);

	public boolean isVisible();
	public void setVisible(final boolean pVisible);
	public boolean isIgnoreUpdate();
	public void setIgnoreUpdate(final boolean pIgnoreUpdate);
	public int getZIndex();
	public void setZIndex(final int pZIndex);

	public IEntity getParent();
	public boolean hasParent();
	public void setParent(final IEntity pEntity);
	public int getChildCount();
	public IEntity getChildByIndex(final int pIndex);
	public void attachChild(final IEntity pEntity) throws IllegalStateException;
	public boolean detachChild(final IEntity pEntity);
	public boolean detachSelf();
	public void detachChildren();
	public void sortChildren();
	public void callOnChildren(final IEntityParameterCallable pEntityParameterCallable);

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();
	public void registerEntityModifier(final IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);
	public void clearEntityModifiers();
	public int getEntityModifierCount();

	/** Scene coordinates of the centre of this entity's size. */
	public float[] getSceneCenterCoordinates();

	public Object getUserData();
	public void setUserData(final Object pUserData);

	public void dispose();
}
