/*
 * Truncates multi-line text to the max line count and ends it with a configurable ellipsis string
 * instead of the platform one. onTextChanged keeps the full text and flags a relayout. The next
 * onDraw measures that text with a StaticLayout at the view's content width, trims it character by
 * character until text plus ellipsis fits, writes the result back through super.setText and
 * notifies every registered listener. The settingText flag keeps that internal write from
 * overwriting the stored full text, and setMaxLines both records the limit and flags a relayout.
 */
package com.eg.common.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.eg.common.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description 多行文本超出最大行数时在末尾显示自定义的省略文本
 */
public class EllipsizeTextView extends AppCompatTextView {
  public interface OnEllipsizeListener {
    void onEllipsize(boolean isEllipsize);
  }

  //---------------------- Override ----------------------

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // Skipped for the ellipsized text written from onDraw, so originalText always holds the
    // caller's full text.
    if (settingText) return;
    originalText = text;
    needsRelayout = true;
  }

  @Override
  public void onDraw(Canvas canvas) {
    CharSequence text = originalText;
    boolean isEllipsize = false;
    if (needsRelayout) {
      // 使用系统的末尾省略
      super.setEllipsize(TextUtils.TruncateAt.END);
      int maxLines = getMaxLines();
      // -1 means no limit was set, so the full text is shown unchanged.
      if (maxLines != -1) {
        // 第maxLines对应的下标 = 前(n-1)行的最后一个字符的下标
        Layout layout = createLayout(originalText);
        int lineCount = layout.getLineCount();
        if (lineCount > maxLines) {
          isEllipsize = true;
          text = originalText.subSequence(0, layout.getLineEnd(maxLines - 1));
          int index = text.length();
          // 构建后置文本
          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
          if (ellipsizePaddingCount > 0) {
            // The padding letters only widen the suffix used in the fit test below; the final text
            // gets just ellipsisText, so padding 2 with "..." tests against "AA..." but shows
            // "...".
            for (int i = 0; i < ellipsizePaddingCount; i++) spannableStringBuilder.append("A");
          }
          spannableStringBuilder.append(ellipsisText);
          CharSequence endText = spannableStringBuilder;
          // 逐个去掉末尾字符，直到加上后置文本后不超过最大行数
          while (index > 0 && createLayout(text + endText.toString()).getLineCount() > maxLines) {
            index--;
            text = text.subSequence(0, index);
          }
          // Ellipsize
          spannableStringBuilder = new SpannableStringBuilder(text);
          spannableStringBuilder.append(ellipsisText);
          text = spannableStringBuilder;
        }
      }
      // Only update when the displayed text differs
      if (!text.equals(getText())) {
        // The flag is cleared in finally so a failing setText cannot leave later text changes
        // ignored.
        settingText = true;
        try {
          super.setText(text);
        } finally {
          settingText = false;
        }
      }
      needsRelayout = false;
      // Callback
      for (OnEllipsizeListener listener : listeners) {
        listener.onEllipsize(isEllipsize);
      }
    }

    super.onDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean isOnTouch = false;
    if (touchListener != null) {
      // A touch listener returning true consumes the event before TextView handles it.
      isOnTouch |= touchListener.onTouch(this, event);
    }
    if (isOnTouch) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setLineSpacing(float add, float multi) {
    // Kept so createLayout measures with the same spacing the TextView draws with.
    lineSpacingExtra = add;
    lineSpacingMultiplier = multi;
    super.setLineSpacing(add, multi);
  }

  @Override
  public void setMaxLines(int maxLines) {
    super.setMaxLines(maxLines);
    lineLimit = maxLines;
    lineLimitSet = true;
    needsRelayout = true;
  }

  @Override
  public int getMaxLines() {
    return lineLimit;
  }

  @Override
  public void setEllipsize(TextUtils.TruncateAt where) { }

  // ----------------- Interface -----------------

  public void setEllipsizePaddingCount(int size) {
    // Sets no relayout flag, so the new count is used at the next text or max-line change.
    ellipsizePaddingCount = size;
  }

  // ----------------- PrivateCode -----------------

  public final Layout createLayout(CharSequence text) {
    // Wraps at the view width minus left and right padding, without extra font padding.
    return new StaticLayout(
        text,
        getPaint(),
        getWidth() - getPaddingLeft() - getPaddingRight(),
        Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier,
        lineSpacingExtra,
        false);
  }

  public final void init(Context context, AttributeSet attrs) {
    // lineLimit and lineLimitSet have no initializers, so a limit stored by setMaxLines while the
    // superclass constructor ran survives here; otherwise -1 marks no limit.
    if (!lineLimitSet) lineLimit = -1;
    // The superclass constructor sets XML line spacing without setLineSpacing; take it back.
    lineSpacingMultiplier = getLineSpacingMultiplier();
    lineSpacingExtra = getLineSpacingExtra();
    if (attrs != null) {
      // Get styling
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView);
      ellipsizePaddingCount = a.getInt(R.styleable.EllipsizeTextView_ellipsize_padding, 0);
      ellipsisText = a.getText(R.styleable.EllipsizeTextView_ellipsize_text);
      a.recycle();
    }

    // Falls back to "..." when no ellipsize_text attribute was given or attrs was null.
    if (ellipsisText == null) {
      ellipsisText = EllipsizeTextView.DEFAULT_ELLIPSIS;
    }
  }

  //---------------------- PropertyValue ----------------------

  private static final String DEFAULT_ELLIPSIS = "...";
  public boolean needsRelayout;
  public boolean settingText;

  public final List<OnEllipsizeListener> listeners = new ArrayList<>();

  public int ellipsizePaddingCount = 0;
  public int lineLimit;
  public float lineSpacingMultiplier = 1.0f;
  public float lineSpacingExtra = 0.0f;
  private boolean lineLimitSet;
  public CharSequence originalText;
  public CharSequence ellipsisText;
  public View.OnTouchListener touchListener;

  //---------------------- Constructor ----------------------

  public EllipsizeTextView(Context context) {
    super(context);
    init(context, null);
  }

  public EllipsizeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }
}
