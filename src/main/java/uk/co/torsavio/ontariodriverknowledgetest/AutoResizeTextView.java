/*
 * Keeps the largest text size from the last setTextSize call. Whenever the text, that size or the
 * view's bounds change, it shrinks the drawn size a pixel at a time until a StaticLayout of the
 * text fits the padded area. Each search starts from the kept size, so shorter text grows back to
 * it.
 */
package uk.co.torsavio.ontariodriverknowledgetest;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, from the size last set, until the text fits its bounds.
 */
public class AutoResizeTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8;
	private float maxTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// getTextSize returns pixels, so the kept maximum is in pixels whatever unit the caller
		// used; fitText sets sizes through super so that this maximum stays untouched.
		maxTextSize = getTextSize();
		fitText(getWidth(), getHeight());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitText(w, h);
	}

	private void fitText(int width, int height) {
		int textWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int textHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// A zero maxTextSize means no size has been set yet, and zero or negative bounds mean
		// there is no area to fit into yet.
		if (maxTextSize == 0 || textWidth <= 0 || textHeight <= 0) return;
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE, getResources().getDisplayMetrics());
		// For example, with a 48 px maximum and an 8 sp floor of 16 px, sizes 48, 47 and down are
		// tried; if none fits by 17 the loop ends and 16 is set untested. A maximum already at or
		// below the floor is set as it is.
		while (size > minSize) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(getText(), paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
					getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
			if (layout.getHeight() <= textHeight) break;
			size--;
		}
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
