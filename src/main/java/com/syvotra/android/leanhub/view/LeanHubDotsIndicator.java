/*
 * Draws the selected indicator dot as a rounded bar 15 dp wide and reports that width to the base
 * indicator.
 */
package com.syvotra.android.leanhub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import shared.android.ui.kit.util.DensityUtils;
import shared.android.ui.kit.widget.indicator.BaseDotsIndicator;

public class LeanHubDotsIndicator extends BaseDotsIndicator {

    public float dotWidth = DensityUtils.dpToPx(15f);

    public LeanHubDotsIndicator(Context context) {
        super(context);
    }

    public LeanHubDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeanHubDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float drawSelectedDot(float dotsOffsets, float rectSize, Canvas canvas, Paint paint) {
        float radius = getRadius();
        float left = dotsOffsets;
        float top = 0f;
        float right = left + dotWidth;
        // The bar runs from 0 down to rectSize plus the radius, and its corners use the same
        // radius.
        float bottom = rectSize + radius;
        canvas.drawRoundRect(
                new RectF(left, top, right, bottom),
                radius,
                radius,
                paint
        );
        // The return is radius plus dotWidth whatever dotsOffsets was; e.g., a 4 px radius and 45
        // px width give 49.
        dotsOffsets = (radius + dotWidth);
        return dotsOffsets;
    }

    @Override
    public float getSelectedWidth() {
        return dotWidth;
    }
}
