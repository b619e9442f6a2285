package com.syvotra.android.leanhub.activity.search;

import f.b_2;

import modules.widget.kit.ui.keyboard.KeyboardListener;

/**
 * Keyboard show and hide are ignored; position is unused.
 */
@b_2
public final class SearchPageListener implements KeyboardListener {

    @Override
    public void onKeyboardShow(int position) {
    }

    @Override
    public void onKeyboardHide(int position) {
    }

}
