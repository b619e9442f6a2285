/*
 * Consumes the Enter key on both key down and key up, and passes every other key on.
 */
package com.syvotra.android.leanhub.activity;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
