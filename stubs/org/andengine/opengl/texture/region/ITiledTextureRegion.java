// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {

	/** getWidth()/getHeight() give the size of one tile. */
	public int getTileCount();
}
