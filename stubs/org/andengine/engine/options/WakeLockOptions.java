// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
