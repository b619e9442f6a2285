/*
 * Wraps the followed-topic response: fastjson fills the list from the "topic" key and leaves it
 * null when that key is absent.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class TopicFollowListDTO {

    /**
     * 关注话题列表
     */
    @JSONField(name = "topic")
    private List<TopicDTO> topic;

    public final List<TopicDTO> getTopic() {
        return topic;
    }

    public final void setTopic(List<TopicDTO> topic) {
        this.topic = topic;
    }

}
