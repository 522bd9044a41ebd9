// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.entity.text;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

/**
 * Text measured with its Font: lines split on '\n' and, with AutoWrap.WORDS, wrapped between words
 * at the auto-wrap width. Width is the auto-wrap width when wrapping, else the widest line; height is
 * lines times the font's line height, plus the leading between lines. Holds at most its character
 * capacity (the given maximum, or the length of the first text).
 */
public class Text extends Entity {

	private final Font mFont;
	private final int mCharactersMaximum;
	private TextOptions mTextOptions;
	private CharSequence mText;
	private final List<CharSequence> mLines = new ArrayList<CharSequence>();
	private float mLineWidthMaximum;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		// Here the capacity only bounds setText; AndEngine also sizes the text's vertex buffer by
		// it.
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public CharSequence getText() { return this.mText; }
	public HorizontalAlign getHorizontalAlign() { return this.mTextOptions.mHorizontalAlign; }

	public void setTextOptions(final TextOptions pTextOptions) {
		this.mTextOptions = pTextOptions;
		this.measure();
	}

	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
		this.mTextOptions.mHorizontalAlign = pHorizontalAlign;
	}

	/** Extra space between lines. */
	public void setLeading(final float pLeading) {
		this.mTextOptions.mLeading = pLeading;
		this.measure();
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) {
		this.mTextOptions.mAutoWrap = pAutoWrap;
		this.measure();
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		this.mTextOptions.mAutoWrapWidth = pAutoWrapWidth;
		this.measure();
	}

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		if (pText.length() > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + pText.length() + "'.");
		}
		this.mText = pText;
		this.measure();
	}

	private void measure() {
		this.mLines.clear();
		final boolean wrap = this.mTextOptions.mAutoWrap == AutoWrap.WORDS;
		for (final String paragraph : this.mText.toString().split("\n", -1)) {
			if (wrap) {
				this.wrapWords(paragraph);
			} else {
				this.mLines.add(paragraph);
			}
		}
		this.mLineWidthMaximum = 0;
		for (final CharSequence line : this.mLines) {
			this.mLineWidthMaximum = Math.max(this.mLineWidthMaximum, this.mFont.getTextWidth(line));
		}
		this.mWidth = wrap ? this.mTextOptions.mAutoWrapWidth : this.mLineWidthMaximum;
		this.mHeight = this.mLines.size() * this.mFont.getLineHeight() + (this.mLines.size() - 1) * this.mTextOptions.mLeading;
	}

	private void wrapWords(final String pParagraph) {
		String line = "";
		for (final String word : pParagraph.split(" ")) {
			if (word.isEmpty()) {
				continue;
			}
			final String candidate = line.isEmpty() ? word : line + " " + word;
			if (line.isEmpty() || this.mFont.getTextWidth(candidate) <= this.mTextOptions.mAutoWrapWidth) {
				line = candidate;
			} else {
				this.mLines.add(line);
				line = word;
			}
		}
		this.mLines.add(line);
	}
}
