/*
 * Callback reporting that a stream holds only audio or only video tracks.
 */
package com.android.video.player.widget.decoder.view;

public interface OnVideoStreamTrackTypeListener {

    void onAudioOnlyType();

    void onVideoOnlyType();
}
