/*
 * Holds a category id and name as text under the JSON keys cid and name; both stay null when the
 * reply omits their keys, and nothing here converts the id to a number.
 */
package com.android.leanhub.api.common;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

/**
 * 视频分类
 */
@KeepAnnotation
public final class CategoryDTO {
    @JSONField(name = "cid")
    private String cid;

    @JSONField(name = "name")
    private String name;

    public final String getCid() {
        return this.cid;
    }

    public final void setCid(String cid) {
        this.cid = cid;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
