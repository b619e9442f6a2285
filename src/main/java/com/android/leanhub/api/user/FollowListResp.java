/*
 * Holds one page of the follow list as fastjson fills it: the entries under list, plus page and
 * page_size kept as text. ListBean fields carry no JSONField, so their keys follow the field and
 * accessor names, which keep the underscores. Every field stays null until set, and nothing here
 * checks or converts a value.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class FollowListResp {

    /**
     * Null when the response omits "list". The getter hands back the stored list itself, so
     * changes made by callers also change this object.
     */
    @JSONField(name = "list")
    private List<ListBean> list;
    /**
     * Page values are kept as text, so parse them before doing any arithmetic.
     */
    @JSONField(name = "page")
    private String page;
    /**
     * Text like page, so a value such as "20" must be parsed before it sizes anything.
     */
    @JSONField(name = "page_size")
    private String pageSize;

    public final List<ListBean> getList() {
        return list;
    }

    public final String getPage() {
        return page;
    }

    public final String getPageSize() {
        return pageSize;
    }

    public final void setList(List<ListBean> list) {
        this.list = list;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * One entry of the list; any key missing from the entry leaves its field null, and relation
     * stays text rather than a number.
     */
    @KeepAnnotation
    public static final class ListBean {

        private String avatar_url;
        private String friend_uid;
        private String relation;
        private String slogan;
        private String user_name;

        public final String getAvatar_url() {
            return avatar_url;
        }

        public final String getFriend_uid() {
            return friend_uid;
        }

        public final String getRelation() {
            return relation;
        }

        public final String getSlogan() {
            return slogan;
        }

        public final String getUser_name() {
            return user_name;
        }

        public final void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public final void setFriend_uid(String friend_uid) {
            this.friend_uid = friend_uid;
        }

        public final void setRelation(String relation) {
            this.relation = relation;
        }

        public final void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public final void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
