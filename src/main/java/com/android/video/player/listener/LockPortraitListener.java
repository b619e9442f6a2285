/*
 * Notifies a screen-lock mode change, passed as one of the two constants.
 */
package com.android.video.player.listener;

public interface LockPortraitListener {
    int FIX_MODE_SMALL = 1;
    int FIX_MODE_FULL = 2;

    void onLockScreenMode(int state);
}
