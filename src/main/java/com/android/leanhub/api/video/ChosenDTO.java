/*
 * Combines a page of BDInfoDTO records from bd_list, a premium video block from re_video and a
 * VideoPushDTO from video_push, with page and page_size kept as strings. The nested premium block
 * holds an explain text, a string read from the key has, and its own list of videos. Each part is
 * an independent reference that is null when its key is absent.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.VideoDTO;

import f.b_2;

import java.util.List;

@b_2
public final class ChosenDTO {
    @JSONField(name = "page")
    private String page;
    @JSONField(name = "page_size")
    private String pageSize;
    /**
     * Read from bd_list, though the field is named playlist.
     */
    @JSONField(name = "bd_list")
    private List<BDInfoDTO> playlist;
    /**
     * Null when re_video is absent, so callers must check it before reading its videos.
     */
    @JSONField(name = "re_video")
    private PremiumVideoDTO reVideo;
    @JSONField(name = "video_push")
    private VideoPushDTO videoPush;

    @b_2
    public static final class PremiumVideoDTO {
        @JSONField(name = "explain")
        private String explain;
        /**
         * Bound to the key has, while the field and accessors are named premiumHash; the value is
         * kept as raw text.
         */
        @JSONField(name = "has")
        private String premiumHash;
        @JSONField(name = "videos")
        private List<VideoDTO> videos;

        public final String getExplain() {
            return this.explain;
        }

        public final String getPremiumHash() {
            return this.premiumHash;
        }

        public final List<VideoDTO> getVideos() {
            return this.videos;
        }

        public final void setExplain(String explain) {
            this.explain = explain;
        }

        public final void setPremiumHash(String premiumHash) {
            this.premiumHash = premiumHash;
        }

        public final void setVideos(List<VideoDTO> videos) {
            this.videos = videos;
        }
    }

    public final String getPage() {
        return this.page;
    }

    public final String getPageSize() {
        return this.pageSize;
    }

    public final List<BDInfoDTO> getPlaylist() {
        return this.playlist;
    }

    public final PremiumVideoDTO getReVideo() {
        return this.reVideo;
    }

    public final VideoPushDTO getVideoPush() {
        return this.videoPush;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final void setPlaylist(List<BDInfoDTO> playlist) {
        this.playlist = playlist;
    }

    public final void setReVideo(PremiumVideoDTO reVideo) {
        this.reVideo = reVideo;
    }

    public final void setVideoPush(VideoPushDTO videoPush) {
        this.videoPush = videoPush;
    }
}
