// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Measures text with an android Paint of the font's typeface and size; no glyphs are rendered. */
public class Font {

	private final ITexture mTexture;
	private final Paint mPaint;

	/**
	 * The colour and font manager are ignored here, as nothing is drawn.
	 */
	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
	}

	public void load() {
		this.mTexture.load();
	}

	/** Height of one line of text, in pixels. */
	public synchronized float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	/** Width of the given single line of text, in pixels. */
	public synchronized float getTextWidth(final CharSequence pText) {
		return this.mPaint.measureText(pText, 0, pText.length());
	}
}
