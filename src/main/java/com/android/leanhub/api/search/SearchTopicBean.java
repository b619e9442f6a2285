/*
 * Plain data holder for one topic entry in search data: each field has a getter and setter that
 * store and return values unchanged, with no validation or derived state.
 */
package com.android.leanhub.api.search;

public class SearchTopicBean {

    private String topic_id;
    private String topic_name;
    private String topic_icon_url;
    /**
     * The counts are int, so a bean that is never filled in reports 0 rather than null.
     */
    private int play_count;
    private int video_count;
    private String htopic_name;
    private int flag;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_icon_url() {
        return topic_icon_url;
    }

    public void setTopic_icon_url(String topic_icon_url) {
        this.topic_icon_url = topic_icon_url;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public String getHtopic_name() {
        return htopic_name;
    }

    public void setHtopic_name(String htopic_name) {
        this.htopic_name = htopic_name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
