/*
 * Drives a quality picker: show toggles it with the track items and a holder, which reports the
 * current track and applies the chosen one; onHidden signals the picker closed.
 */
package com.android.video.player.listener;

import com.android.video.player.bean.VideoTrackBean;
import com.eg.common.ui.adapter.ItemBean;

import java.util.List;

/**
 * Description : 清晰度切换
 */
public interface OnTrackSelectedListener {
    void show(boolean show, List<ItemBean> trackData, ITrackHolder holder);

    void onHidden();

    interface ITrackHolder {
        VideoTrackBean currentTrack();

        void selectTrack(VideoTrackBean track);
    }
}
