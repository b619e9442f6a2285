/*
 * Reports a play-state button click with the player's state as an int.
 */
package com.android.video.player.listener;

public interface OnPlayStateBtnClickListener {
    void onPlayBtnClick(int playerState);
}
