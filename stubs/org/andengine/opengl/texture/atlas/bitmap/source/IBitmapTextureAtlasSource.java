// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image to be placed on an atlas: its size and, once placed, its position. */
public interface IBitmapTextureAtlasSource {

	public int getTextureWidth();

	public int getTextureHeight();

	public void setTexturePosition(final int pX, final int pY);
}
