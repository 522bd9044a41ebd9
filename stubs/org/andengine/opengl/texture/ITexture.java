// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture;

public interface ITexture {

	public int getWidth();

	public int getHeight();

	public boolean isLoadedToHardware();

	/** Nothing goes to a GPU: only marks the texture as loaded. */
	public void load();

	public void unload();
}
