// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.extension.physics.box2d;

public class PhysicsConstants {

	/** Pixels in one Box2D metre. */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
