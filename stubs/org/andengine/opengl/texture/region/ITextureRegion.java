// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {

	/** Width in pixels, taken from the image the region was made from. */
	public float getWidth();

	public float getHeight();

	public ITexture getTexture();
}
