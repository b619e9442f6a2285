package com.syvotra.android.leanhub.activity.search;

import com.ej.common.helper.SoftKeyBoardHelper;

/**
 * Keyboard show and hide are ignored; height is unused.
 */
public final class SearchPageListener implements SoftKeyBoardHelper.OnSoftKeyBoardChangeListener {

    @Override
    public void keyBoardShow(int height) {
    }

    @Override
    public void keyBoardHide(int height) {
    }

}
