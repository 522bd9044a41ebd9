// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.engine.options.resolutionpolicy;

/** The surface fills the whole view; the camera is stretched over it. */
public class FillResolutionPolicy implements IResolutionPolicy {
}
