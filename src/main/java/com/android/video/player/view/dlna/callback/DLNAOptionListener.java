/*
 * Callbacks for a DLNA play request and its success or failure.
 */
package com.android.video.player.view.dlna.callback;

public interface DLNAOptionListener {

    void play();

    void playSuccess();

    void playFailed();
}
