/*
 * Common show, hide and reset contract for player views; hide takes Normal or End.
 */
package com.android.video.player.view;

import com.android.video.player.util.AliyunScreenMode;

public interface ViewAction {
    void hide(HideType type);

    void show();

    void reset();

    void setScreenModeStatus(AliyunScreenMode mode);

    enum HideType {Normal, End}
}
