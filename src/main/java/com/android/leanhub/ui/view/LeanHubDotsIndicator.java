/*
 * Page indicator whose dots are drawn as rounded bars, 15 dp long, instead of circles. The drawDot
 * and getSelectedWidth overrides both read selectedDotWidth, so the drawn bar and the reported
 * selected width agree.
 */
package com.android.leanhub.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import lib.widget.core.base.util.DpUtils;
import lib.widget.core.base.view.indicator.BaseDotsIndicator;

public class LeanHubDotsIndicator extends BaseDotsIndicator {
    /**
     * Converted from dp once, when the view is built, and read by both overrides.
     */
    public float selectedDotWidth = DpUtils.dpToPx(15f);

    public LeanHubDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float drawDot(float left, float top,Canvas canvas, Paint paint) {
        final float radius = getRadius();
        // Draws a rounded bar of selectedDotWidth and returns the horizontal space it advances.
        canvas.drawRoundRect(new RectF(left, 0, selectedDotWidth + left, radius + top), radius, radius, paint);
        // The advance is the bar plus one radius as a gap: a radius of 4 px with a 45 px bar moves
        // the next dot 49 px.
        return radius + selectedDotWidth;
    }

    @Override
    public float getSelectedWidth() {
        return selectedDotWidth;
    }
}
