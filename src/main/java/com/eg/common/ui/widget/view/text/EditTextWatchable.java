/*
 * An EditText that reports keyboard visibility to KeyboardHelper and passes selection changes on
 * to one optional listener. Gaining focus or a click calls setKeyboardShown with true, and a back
 * key the superclass does not handle before the IME calls it with false. Selection changes always
 * reach the superclass first, then the listener held in selectionListener, which can be assigned
 * directly or through setOnSelectionChangedListener. Both long-click variants turn a thrown
 * failure into an unhandled result.
 */
package com.eg.common.ui.widget.view.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.base.core.ui.keyboard.KeyboardHelper;

public final class EditTextWatchable extends AppCompatEditText {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    public EditTextWatchable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While this is null, selection changes are not forwarded; assigning it replaces any earlier
     * listener.
     */
    public OnSelectionChangedListener selectionListener;

    @Override
    public void onFocusChanged(boolean gainFocus,
                                  int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Only gaining focus marks the keyboard as shown; losing focus leaves the flag for the
        // back key to clear.
        if (gainFocus) {
            KeyboardHelper.setKeyboardShown(getContext(), true);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyPreIme(keyCode, event);
        // A back press that the superclass leaves to the IME hides the keyboard; one that only
        // closes the text action mode does not.
        if (!handled && keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardHelper.setKeyboardShown(getContext(), false);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Reading the field once means the null check and the call use the same listener even if
        // the field is reassigned meanwhile.
        OnSelectionChangedListener listener = this.selectionListener;
        if (listener != null) {
            listener.onSelectionChanged(selStart, selEnd);
        }
    }

    public final void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag is set before super.performClick, so it is already set when the click listeners
        // run.
        KeyboardHelper.setKeyboardShown(getContext(), true);
        return super.performClick();
    }

    // A failure inside the long-click handling counts as not handled.
    @Override
    public boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public boolean performLongClick(float x, float y) {
        // This coordinate variant handles failures the same way as the no-argument one.
        try {
            return super.performLongClick(x, y);
        } catch (Throwable ignore) {
            return false;
        }
    }
}
