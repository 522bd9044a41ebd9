// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.opengl.view;

/** Told about the render surface; nothing is rendered, so it has no calls. */
public interface IRendererListener {
}
