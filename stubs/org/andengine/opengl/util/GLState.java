// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.opengl.util;

/** OpenGL state; its methods do nothing, since nothing is drawn. */
public class GLState {
	public void pushProjectionGLMatrix() {}
	public void popProjectionGLMatrix() {}
	/**
	 * Always false here; AndEngine returns whether the test was already on before the call.
	 */
	public boolean enableScissorTest() { return false; }
	public boolean disableScissorTest() { return false; }
}
