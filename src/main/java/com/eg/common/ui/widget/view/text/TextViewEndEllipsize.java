package com.eg.common.ui.widget.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.base.widget.text.TouchHandler;
import com.eg.common.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ellipsizes the end of the text itself at draw time, using its own ellipsis text and optional
 * padding, and tells listeners whether the text was cut.
 */
public class TextViewEndEllipsize extends AppCompatTextView {
    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    public final List<EllipsizeListener> listeners = new ArrayList<>();

    public boolean needsEllipsize;

    /**
     * True while onDraw replaces the text, so onTextChanged does not take the shortened text as
     * the new full text.
     */
    public boolean settingText;

    /**
     * Last text set from outside; each ellipsizing pass starts from this full text, not from the
     * shortened text on screen.
     */
    public CharSequence pendingText;

    public int ellipsizePaddingCount = 0;
    public CharSequence ellipsizeText;

    /**
     * -1 means no line limit, in which case onDraw never shortens the text.
     */
    public int maxLines = -1;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public TouchHandler touchListener;

    public TextViewEndEllipsize(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers ran after the superclass applied the XML values; take them back.
        int superMaxLines = super.getMaxLines();
        maxLines = superMaxLines == Integer.MAX_VALUE ? -1 : superMaxLines;
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView);
            ellipsizePaddingCount = a.getInt(R.styleable.EllipsizeTextView_ellipsize_padding, 0);
            ellipsizeText = a.getText(R.styleable.EllipsizeTextView_ellipsize_text);
            a.recycle();
        }
        if (ellipsizeText == null) {
            ellipsizeText = "...";
        }
    }

    /**
     * Used on the next ellipsizing pass only; it does not mark the text for ellipsizing by itself.
     */
    public void setEllipsizePaddingCount(int ellipsizePaddingCount) {
        this.ellipsizePaddingCount = ellipsizePaddingCount;
    }

    /**
     * Ellipsizing is handled in onDraw, so requests from outside are ignored.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    /**
     * By storing the line spacing multiplier while setting it,
     * we can use it on our own when laying out the temporary Layout.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    /**
     * Stores the limit and marks the text for ellipsizing on the next draw.
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsEllipsize = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Remembers text set from outside and marks it for ellipsizing
     * on the next draw; changes made while replacing the text are skipped.
     */
    @Override
    public void onTextChanged(CharSequence text,
                                 int start,
                                 int before,
                                 int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            pendingText = text;
            needsEllipsize = true;
        }
    }

    /**
     * Gives the touch handler, if any, the first chance to consume the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            if (touchListener.onTouch(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * If necessary, replace the text with an ellipsized
     * version used for drawing, and then draw it
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (needsEllipsize) {
            // let's call the parent class to set ellipsize
            super.setEllipsize(TextUtils.TruncateAt.END);
            Layout layout;
            int maxLines = getMaxLines();
            CharSequence newText = pendingText;
            boolean dotted = false;
            if (maxLines != -1) {
                layout = createLayout(pendingText);
                if (layout.getLineCount() > maxLines) {
                    // Keep everything up to the end of the last allowed line; with maxLines 3 that
                    // is getLineEnd(2).
                    CharSequence text = pendingText.subSequence(0, layout.getLineEnd(maxLines - 1));

                    int len = text.length();
                    SpannableStringBuilder vEllipsis = new SpannableStringBuilder();
                    // The "A" characters are only measured, never drawn: with padding 2 the fit is
                    // tested against "AA..." but only "..." is appended, leaving about two
                    // characters of space after the ellipsis.
                    if (ellipsizePaddingCount > 0) {
                        for (int i = 0; i < ellipsizePaddingCount; i++) {
                            vEllipsis.append("A");
                        }
                    }
                    vEllipsis.append(ellipsizeText);
                    // Drop one trailing character per pass until the text plus the measured suffix
                    // fits within maxLines.
                    while (len > 0) {
                        layout = createLayout(text + vEllipsis.toString());
                        if (layout.getLineCount() > maxLines) {
                            text = text.subSequence(0, --len);
                        } else {
                            break;
                        }
                    }
                    newText = new SpannableStringBuilder(text).append(ellipsizeText);
                    dotted = true;
                }
            }
            // Set only when the result differs, so an unchanged text is not replaced again.
            if (!newText.equals(getText())) {
                // The flag is cleared in finally so a failing setText cannot leave later outside
                // changes ignored.
                settingText = true;
                try {
                    super.setText(newText);
                } finally {
                    settingText = false;
                }
            }
            needsEllipsize = false;
            // Listeners are notified on every ellipsizing pass, even when the result matches the
            // previous one.
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(dotted);
            }
        }
        super.onDraw(canvas);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        // Null is ignored and a listener already added is not added twice.
        if (listener != null) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    /**
     * Lays out the text at the view's content width with the current line spacing.
     */
    public final Layout createLayout(CharSequence text) {
        // Measures with the view's current width, so results only match the screen once the view
        // has been laid out.
        return new StaticLayout(text,
                getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                false /* includepad */);
    }


    /**
     * The handler gets each touch event before the TextView does.
     */
    public void initTouchListener() {
        touchListener = new TouchHandler();
    }
}
