/*
 * Restricts drawing of this entity and all its children to a fixed rectangle by turning on the GL
 * scissor test around the normal managed draw. Position and size are kept as integer scene units.
 * Each draw scales them by the activity's screen ratios into pixels and moves y to GL's
 * bottom-left origin.
 */
package net.ixdetro.pinball;

import android.opengl.GLES20;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public class ClippingEntity extends Entity{
	protected int mX;
	protected int mY;
	protected int mHeight;
	protected int mWidth;

	public ClippingEntity(final float pX, final float pY, final int pWidth, final int pHeight) {
		super(pX, pY);
		
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mX = (int) pX;
		this.mY = (int) pY;
	}
	
	/**
	 * Leaves the size at zero, so the scissor box is empty and nothing drawn through this entity
	 * shows.
	 */
	public ClippingEntity() {
		
	}
	
	
	@Override
	protected void draw(GLState pGLState, Camera pCamera) {
		
		super.draw(pGLState, pCamera);
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		
		// Prepare everything
		pGLState.pushProjectionGLMatrix();
		pGLState.enableScissorTest();	
		final float ratX = ResourceManager.getActivity().screenRatioX;
		final float ratY = ResourceManager.getActivity().screenRatioY; 
		// Each value is scaled, then rounded; e.g. mX 50 with ratX 1.5 gives a scissor x of 75
		// pixels.
		final int scissorX      	= Math.round(mX * ratX); 
		// The GL scissor origin is the bottom-left corner, so the box's lower edge is camera
		// height minus (mY + mHeight); e.g. height 800, mY 100 and mHeight 200 give 500 before
		// scaling.
		final int scissorY      	= Math.round(((ResourceManager.getCamera().getHeight() - (mY+mHeight)))*ratY); 
		final int scissorWidth  	= Math.round(mWidth * ratX);
		final int scissorHeight 	= Math.round(mHeight * ratY);
		
		//The actual clipping
		GLES20.glScissor(scissorX, scissorY, scissorWidth, scissorHeight);

		// Children are drawn while the scissor test is active, so they are clipped too.
		super.onManagedDraw(pGLState, pCamera);
		
		// Clean up
		pGLState.disableScissorTest();
		// The test is disabled and the matrix popped after drawing, so entities drawn later are
		// not clipped by this box.
		pGLState.popProjectionGLMatrix();
	}
	
	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		super.attachChild(pEntity);
	}

}
