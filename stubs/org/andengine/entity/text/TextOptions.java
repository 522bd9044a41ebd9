// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	AutoWrap mAutoWrap;
	float mAutoWrapWidth;
	HorizontalAlign mHorizontalAlign;
	float mLeading;

	public TextOptions() {
		this(AutoWrap.NONE, 0, HorizontalAlign.LEFT);
	}

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this(AutoWrap.NONE, 0, pHorizontalAlign);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth) {
		this(pAutoWrap, pAutoWrapWidth, HorizontalAlign.LEFT);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mHorizontalAlign = pHorizontalAlign;
	}

	public HorizontalAlign getHorizontalAlign() { return this.mHorizontalAlign; }
	public void setLeading(final float pLeading) { this.mLeading = pLeading; }
	public void setAutoWrap(final AutoWrap pAutoWrap) { this.mAutoWrap = pAutoWrap; }
	public void setAutoWrapWidth(final float pAutoWrapWidth) { this.mAutoWrapWidth = pAutoWrapWidth; }
	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) { this.mHorizontalAlign = pHorizontalAlign; }
}
