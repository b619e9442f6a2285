package com.android.leanhub.api.socket;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class ManageMessageUnReadDTO {

    @JSONField(name = "list")
    private List<ListDTO> list;
    @JSONField(name = "total")
    private String total;
    @JSONField(name = "uid")
    private String uid;

    public final List<ListDTO> getList() {
        return list;
    }

    public final void setList(List<ListDTO> list) {
        this.list = list;
    }

    public final String getTotal() {
        return total;
    }

    public final void setTotal(String total) {
        this.total = total;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    @KeepAnnotation
    public static final class ListDTO {

        @JSONField(name = "count")
        private String count;
        @JSONField(name = "name")
        private String name;

        public final String getCount() {
            return count;
        }

        public final void setCount(String count) {
            this.count = count;
        }

        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }
}
