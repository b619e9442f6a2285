/*
 * Models a forum listing payload: a HomeDTO header plus a list of ForumDTO entries, each of which
 * may nest more ForumDTO entries under "children", forming a tree of any depth. HomeDTO and
 * ForumDTO both carry lists of SortRulesDTO key/value pairs. fastjson fills the fields through
 * their @JSONField names, so the JSON keys, not the Java names, define the wire format. Every
 * scalar is a boxed type and stays null when its key is missing.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;

import keep.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class ForumListDTO {

    @JSONField(name = "home")
    private HomeDTO home;
    /**
     * May be null or empty; a walk over it must handle each entry's children list the same way,
     * since the same type recurses.
     */
    @JSONField(name = "list")
    private List<ForumDTO> list;

    public final HomeDTO getHome() {
        return this.home;
    }

    public final List<ForumDTO> getList() {
        return this.list;
    }

    public final void setHome(HomeDTO paramHomeDTO) {
        this.home = paramHomeDTO;
    }

    public final void setList(List<ForumDTO> paramForumDTOList) {
        this.list = paramForumDTOList;
    }

    /**
     * One forum node whose children field reuses this same type, so a traversal must recurse.
     * hasSub is a separate flag, and nothing here keeps it in line with whether children is null
     * or empty.
     */
    @KeepAnnotation
    public final static class ForumDTO {
        /**
         * Boxed Boolean: a missing "is_admin" key leaves null, and unboxing it in a condition
         * throws NullPointerException.
         */
        @JSONField(name = "is_admin")
        private Boolean bAdmin;
        @JSONField(name = "bg_img")
        private String bgImg;
        @JSONField(name = "bg_img2")
        private String bgImg2;
        @JSONField(name = "children")
        private List<ForumDTO> children;
        @JSONField(name = "dark_icon")
        private String darkIcon;
        @JSONField(name = "desc")
        private String desc;
        /**
         * fid is a String, as are pid and the fid fields in ForumSelectedDTO and NoteDTO, so ids
         * compare with equals, not ==.
         */
        @JSONField(name = "fid")
        private String fid;
        @JSONField(name = "has_sub")
        private Boolean hasSub;
        @JSONField(name = "icon")
        private String icon;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "pid")
        private String pid;
        /**
         * Per-forum sort rules, the same SortRulesDTO type that HomeDTO uses.
         */
        @JSONField(name = "sort_rules")
        private List<SortRulesDTO> sortRules;
        /**
         * Integer count from "unread"; it is null when absent, so handle null separately from 0
         * before doing arithmetic.
         */
        @JSONField(name = "unread")
        private Integer unread;

        public final Boolean getBAdmin() {
            return this.bAdmin;
        }

        public final String getBgImg() {
            return this.bgImg;
        }

        public final String getBgImg2() {
            return this.bgImg2;
        }

        /**
         * Returns the list held by this object, not a copy; changes made through it are seen by
         * every holder of this node.
         */
        public final List<ForumDTO> getChildren() {
            return this.children;
        }

        public final String getDarkIcon() {
            return this.darkIcon;
        }

        public final String getDesc() {
            return this.desc;
        }

        public final String getFid() {
            return this.fid;
        }

        public final Boolean getHasSub() {
            return this.hasSub;
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPid() {
            return this.pid;
        }

        public final List<SortRulesDTO> getSortRules() {
            return this.sortRules;
        }

        public final Integer getUnread() {
            return this.unread;
        }

        public final void setBAdmin(Boolean bAdmin) {
            this.bAdmin = bAdmin;
        }

        public final void setBgImg(String string) {
            this.bgImg = string;
        }

        public final void setBgImg2(String string) {
            this.bgImg2 = string;
        }

        /**
         * Replaces the whole subtree below this node; the passed list is stored as is.
         */
        public final void setChildren(List<ForumDTO> children) {
            this.children = children;
        }

        public final void setDarkIcon(String string) {
            this.darkIcon = string;
        }

        public final void setDesc(String string) {
            this.desc = string;
        }

        public final void setFid(String string) {
            this.fid = string;
        }

        public final void setHasSub(Boolean hasSub) {
            this.hasSub = hasSub;
        }

        public final void setIcon(String string) {
            this.icon = string;
        }

        public final void setName(String string) {
            this.name = string;
        }

        public final void setPid(String string) {
            this.pid = string;
        }

        public final void setSortRules(List<SortRulesDTO> sortRulesDTOList) {
            this.sortRules = sortRulesDTOList;
        }

        public final void setUnread(Integer unread) {
            this.unread = unread;
        }
    }

    /**
     * Header block for the listing. It mirrors part of ForumDTO but names its second background
     * "bg_img_sec" rather than "bg_img2", so code reading one key finds nothing under the other.
     */
    @KeepAnnotation
    public final static class HomeDTO {
        @JSONField(name = "bg_img")
        private String bgImg;
        @JSONField(name = "bg_img_sec")
        private String bgImgSec;
        @JSONField(name = "desc")
        private String desc;
        @JSONField(name = "icon")
        private String icon;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "sort_rules")
        private List<SortRulesDTO> sortRules;

        public final String getBgImg() {
            return this.bgImg;
        }

        public final String getBgImgSec() {
            return this.bgImgSec;
        }

        public final String getDesc() {
            return this.desc;
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getName() {
            return this.name;
        }

        public final List<SortRulesDTO> getSortRules() {
            return this.sortRules;
        }

        public final void setBgImg(String string) {
            this.bgImg = string;
        }

        public final void setBgImgSec(String string) {
            this.bgImgSec = string;
        }

        public final void setDesc(String string) {
            this.desc = string;
        }

        public final void setIcon(String string) {
            this.icon = string;
        }

        public final void setName(String string) {
            this.name = string;
        }

        public final void setSortRules(List<SortRulesDTO> sortRulesDTOList) {
            this.sortRules = sortRulesDTOList;
        }
    }

    /**
     * One key/value entry; key is a String and value a boxed Integer, both null when missing.
     * Lists of these keep the order of the JSON array.
     */
    @KeepAnnotation
    public final static class SortRulesDTO {
        @JSONField(name = "key")
        private String key;
        @JSONField(name = "value")
        private Integer value;

        public final String getKey() {
            return this.key;
        }

        public final Integer getValue() {
            return this.value;
        }

        public final void setKey(String string) {
            this.key = string;
        }

        public final void setValue(Integer integer) {
            this.value = integer;
        }
    }
}
