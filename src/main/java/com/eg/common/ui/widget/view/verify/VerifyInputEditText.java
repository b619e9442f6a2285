/*
 * An EditText for entering a code that hides its cursor, keeps the selection at the end of the
 * text and drops a touch press that comes too soon after the previous one.
 */
package com.eg.common.ui.widget.view.verify;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.eg.common.ui.R;

public class VerifyInputEditText extends AppCompatEditText {
    public long lastTouchTime = 0;

    public VerifyInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setTextCursorDrawable(int) exists only from API 29, so older devices keep the default
        // cursor drawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(R.drawable.verify_cursor);
        }
        setCursorVisible(false);
    }

    // Keeps the cursor at the end of the input.
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        setSelection(getText().length());
    }

    // Swallows a press that follows the previous one within 500 ms.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            long duration = now - lastTouchTime;
            // The time is stored even for a swallowed press, so presses at 0, 400 and 800 ms let
            // only the first through.
            lastTouchTime = now;
            if (duration < 500) {
                // Only ACTION_DOWN is checked, so later events of a swallowed gesture still reach
                // the superclass.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
