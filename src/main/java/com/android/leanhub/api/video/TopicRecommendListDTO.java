/*
 * Carries one page of recommended topics together with its paging values, all bound by fastjson
 * from the response object.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

/**
 * 推荐列表类
 */
@KeepAnnotation
public final class TopicRecommendListDTO {

    /**
     * 页面大小
     */
    @JSONField(name = "page_size")
    private String pageSize;
    /**
     * 当前页码
     */
    @JSONField(name = "page")
    private String page;
    /**
     * 推荐话题列表
     */
    @JSONField(name = "topics")
    private List<TopicDTO> topic;

    public final String getPageSize() {
        return pageSize;
    }

    public final String getPage() {
        return page;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    /**
     * The list is read from the JSON key "topics" although the field and accessors say topic, and
     * renaming the annotation would stop the list from binding.
     */
    public final List<TopicDTO> getTopic() {
        return topic;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTopic(List<TopicDTO> topic) {
        this.topic = topic;
    }

}
