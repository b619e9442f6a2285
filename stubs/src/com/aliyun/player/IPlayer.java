// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

/**
 * Declares player state codes as plain ints from unknow (-1) to error (7), scale and seek mode
 * choices, and listener interfaces for prepare, error, loading, seek, track and subtitle
 * callbacks.
 */
public interface IPlayer {
    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    enum SeekMode {
        Accurate, Inaccurate
    }

    interface OnPreparedListener { void onPrepared(); }
    interface OnErrorListener { void onError(ErrorInfo errorInfo); }
    interface OnLoadingStatusListener {
        void onLoadingBegin();
        void onLoadingProgress(int percent, float netSpeed);
        void onLoadingEnd();
    }
    interface OnStateChangedListener { void onStateChanged(int newState); }
    interface OnCompletionListener { void onCompletion(); }
    interface OnInfoListener { void onInfo(InfoBean infoBean); }
    interface OnRenderingStartListener { void onRenderingStart(); }
    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);
        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }
    interface OnSeekCompleteListener { void onSeekComplete(); }
    interface OnTrackReadyListener { void onTrackReady(MediaInfo mediaInfo); }
    interface OnSubtitleDisplayListener {
        void onSubtitleExtAdded(int trackIndex, String url);
        void onSubtitleShow(int trackIndex, long id, String data);
        void onSubtitleHide(int trackIndex, long id);
    }
}
