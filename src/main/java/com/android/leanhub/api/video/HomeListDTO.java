/*
 * Carries one home list response parsed from JSON: video records, topics, tags, an optional
 * TaskQuestionDTO question block, a page_size string and three tp_ strings. Each list and the
 * question are nullable references set straight from their keys, so any key the response omits
 * leaves null. The question reuses the task question type, so a key change there also changes what
 * this payload reads.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.VideoDTO;
import com.android.leanhub.api.user.task.TaskQuestionDTO;

import f.b_2;

import java.util.List;

@b_2
public final class HomeListDTO {
    /**
     * Only page_size is present; unlike the other paged payloads here, there is no page field.
     */
    @JSONField(name = "page_size")
    private String pageSize;
    /**
     * Null when the response has no question key, so callers must check it before reading its
     * options or video.
     */
    @JSONField(name = "question")
    private TaskQuestionDTO question;
    @JSONField(name = "tags")
    private List<TagsDTO> tags;
    @JSONField(name = "topics")
    private List<TopicDTO> topics;
    /**
     * tp_location, tp_trace_id and tp_trace_info are stored as opaque strings; this class neither
     * parses nor checks them.
     */
    @JSONField(name = "tp_location")
    private String tpLocation;
    @JSONField(name = "tp_trace_id")
    private String tpTraceId;
    @JSONField(name = "tp_trace_info")
    private String tpTraceInfo;
    @JSONField(name = "videos")
    private List<VideoDTO> videos;

    /**
     * One tag entry holding the tag text, tag_id and vs_tid, all strings that stay null when
     * absent.
     */
    @b_2
    public static final class TagsDTO {
        @JSONField(name = "tag")
        private String tag;
        @JSONField(name = "tag_id")
        private String tagId;
        @JSONField(name = "vs_tid")
        private String vsTid;

        public final String getTag() {
            return this.tag;
        }

        public final String getTagId() {
            return this.tagId;
        }

        public final String getVsTid() {
            return this.vsTid;
        }

        public final void setTag(String tag) {
            this.tag = tag;
        }

        public final void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public final void setVsTid(String vsTid) {
            this.vsTid = vsTid;
        }
    }

    public final String getPageSize() {
        return this.pageSize;
    }

    public final TaskQuestionDTO getQuestion() {
        return this.question;
    }

    public final List<TagsDTO> getTags() {
        return this.tags;
    }

    public final List<TopicDTO> getTopics() {
        return this.topics;
    }

    public final String getTpLocation() {
        return this.tpLocation;
    }

    public final String getTpTraceId() {
        return this.tpTraceId;
    }

    public final String getTpTraceInfo() {
        return this.tpTraceInfo;
    }

    public final List<VideoDTO> getVideos() {
        return this.videos;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final void setQuestion(TaskQuestionDTO question) {
        this.question = question;
    }

    public final void setTags(List<TagsDTO> tags) {
        this.tags = tags;
    }

    public final void setTopics(List<TopicDTO> topics) {
        this.topics = topics;
    }

    public final void setTpLocation(String tpLocation) {
        this.tpLocation = tpLocation;
    }

    public final void setTpTraceId(String tpTraceId) {
        this.tpTraceId = tpTraceId;
    }

    public final void setTpTraceInfo(String tpTraceInfo) {
        this.tpTraceInfo = tpTraceInfo;
    }

    public final void setVideos(List<VideoDTO> videos) {
        this.videos = videos;
    }
}
