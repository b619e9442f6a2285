/*
 * Holds one page of log entries parsed from JSON, with page and page_size kept as strings rather
 * than numbers. Each entry records an action string, a creation time as a long, a log id and a
 * reward amount. The numeric entry fields are primitives, so absent keys read as 0.
 */
package com.android.leanhub.api.user.task;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class TaskRecordDTO {
    @JSONField(name = "list")
    private List<RecordDTO> list;
    /**
     * page and page_size are strings, so a caller needing the next page must parse them first, for
     * example "2" to 2 and then 3; Integer.parseInt throws on null or non-numeric text.
     */
    @JSONField(name = "page")
    private String page;
    @JSONField(name = "page_size")
    private String pageSize;

    @b_2
    public final class RecordDTO {
        @JSONField(name = "action")
        private String action;
        /**
         * Held as a long, so values beyond int range fit; this class does not fix the unit.
         */
        @JSONField(name = "created_at")
        private long createdAt;
        @JSONField(name = "log_id")
        private int logId;
        @JSONField(name = "reward_currency")
        private int rewardCurrency;

        public final String getAction() {
            return this.action;
        }

        public final long getCreatedAt() {
            return this.createdAt;
        }

        public final int getLogId() {
            return this.logId;
        }

        public final int getRewardCurrency() {
            return this.rewardCurrency;
        }

        public final void setAction(String action) {
            this.action = action;
        }

        public final void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public final void setLogId(int logId) {
            this.logId = logId;
        }

        public final void setRewardCurrency(int rewardCurrency) {
            this.rewardCurrency = rewardCurrency;
        }
    }

    public final List<RecordDTO> getList() {
        return this.list;
    }

    public final String getPage() {
        return this.page;
    }

    public final String getPageSize() {
        return this.pageSize;
    }

    public final void setList(List<RecordDTO> list) {
        this.list = list;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
