/*
 * Models a recommendation payload that fastjson decodes into three nested parts: the re_video
 * object becomes a PremiumVideoDTO, top_playlist a list of BDInfoDTO, and video_push a
 * VideoPushDTO. The getters return the stored references, not copies, so a change made through a
 * returned list also changes this object. A key missing from the payload leaves its field null.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.VideoDTO;
import com.android.leanhub.api.video.BDInfoDTO;
import com.android.leanhub.api.video.VideoPushDTO;

import java.util.List;

public class ActivityRecommendDTO {

    @JSONField(name = "re_video")
    public PremiumVideoDTO reVideo;
    @JSONField(name = "top_playlist")
    public List<BDInfoDTO> topPlaylist;
    @JSONField(name = "video_push")
    public VideoPushDTO videoPush;

    public PremiumVideoDTO getReVideo() {
        return reVideo;
    }

    public List<BDInfoDTO> getTopPlaylist() {
        return topPlaylist;
    }

    public VideoPushDTO getVideoPush() {
        return videoPush;
    }

    public void setReVideo(PremiumVideoDTO reVideo) {
        this.reVideo = reVideo;
    }

    public void setTopPlaylist(List<BDInfoDTO> topPlaylist) {
        this.topPlaylist = topPlaylist;
    }

    public void setVideoPush(VideoPushDTO videoPush) {
        this.videoPush = videoPush;
    }

    /**
     * Declared static so fastjson can create it without an enclosing ActivityRecommendDTO
     * instance. It carries the explain text, the value under the hash key and a list of VideoDTO.
     */
    public static class PremiumVideoDTO {

        @JSONField(name = "explain")
        public String explain;
        /**
         * The field is named premiumHash, but the JSON key is just hash, so only the annotation
         * decides which key fills it.
         */
        @JSONField(name = "hash")
        public String premiumHash;
        @JSONField(name = "videos")
        public List<VideoDTO> videos;

        public String getExplain() {
            return explain;
        }

        public String getPremiumHash() {
            return premiumHash;
        }

        public List<VideoDTO> getVideos() {
            return videos;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setPremiumHash(String premiumHash) {
            this.premiumHash = premiumHash;
        }

        public void setVideos(List<VideoDTO> videos) {
            this.videos = videos;
        }
    }
}
