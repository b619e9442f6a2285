/*
 * Carries a list of task entries parsed from JSON under the key list. Each entry holds a task id,
 * a name, link strings, a kind, a pair of finished and need_finish counts and a reward amount. The
 * outer object only wraps the list, and the entry type holds all per-task data. The getter returns
 * the stored list itself, so a caller that edits the returned list changes this object.
 */
package com.android.leanhub.api.user.task;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class TaskListDTO {
    /**
     * Stays null if the JSON has no list key, so callers must check it before iterating.
     */
    @JSONField(name = "list")
    private List<TaskDTO> list;

    @b_2
    public final class TaskDTO {
        @JSONField(name = "detail_link")
        private String detailLink;
        /**
         * Primitive int, so a missing finished key reads as 0 and cannot be told apart from a sent
         * 0.
         */
        @JSONField(name = "finished")
        private int finished;
        /**
         * Boxed Integer, unlike the other numbers, so an absent kind stays null; unboxing it into
         * an int without a null check throws NullPointerException.
         */
        @JSONField(name = "kind")
        private Integer kind;
        @JSONField(name = "link_name")
        private String linkName;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "need_finish")
        private int needFinish;
        /**
         * Also a primitive, so it defaults to 0 when reward_currency is absent.
         */
        @JSONField(name = "reward_currency")
        private int rewardCurrency;
        @JSONField(name = "task_id")
        private int taskId;
        @JSONField(name = "util")
        private String util;

        public final String getDetailLink() {
            return this.detailLink;
        }

        public final int getFinished() {
            return this.finished;
        }

        public final Integer getKind() {
            return this.kind;
        }

        public final String getLinkName() {
            return this.linkName;
        }

        public final String getName() {
            return this.name;
        }

        public final int getNeedFinish() {
            return this.needFinish;
        }

        public final int getRewardCurrency() {
            return this.rewardCurrency;
        }

        public final int getTaskId() {
            return this.taskId;
        }

        public final String getUtil() {
            return this.util;
        }

        public final void setDetailLink(String detailLink) {
            this.detailLink = detailLink;
        }

        public final void setFinished(int finished) {
            this.finished = finished;
        }

        public final void setKind(Integer kind) {
            this.kind = kind;
        }

        public final void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNeedFinish(int needFinish) {
            this.needFinish = needFinish;
        }

        public final void setRewardCurrency(int rewardCurrency) {
            this.rewardCurrency = rewardCurrency;
        }

        public final void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public final void setUtil(String util) {
            this.util = util;
        }
    }

    public final List<TaskDTO> getList() {
        return this.list;
    }

    public final void setList(List<TaskDTO> list) {
        this.list = list;
    }
}
