// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private int mDuration;
    private String mVideoId;
    private final List<TrackInfo> mTrackInfos = new ArrayList<>();
    private final List<Thumbnail> mThumbnailList = new ArrayList<>();

    public MediaInfo() {}

    public int getDuration() { return mDuration; }
    public void setDuration(int duration) { mDuration = duration; }
    public String getVideoId() { return mVideoId; }
    public void setVideoId(String videoId) { mVideoId = videoId; }
    public List<TrackInfo> getTrackInfos() { return mTrackInfos; }
    public List<Thumbnail> getThumbnailList() { return mThumbnailList; }
}
