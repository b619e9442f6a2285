/*
 * Wraps the one string fastjson reads from the JSON key relation; nothing checks its contents, so
 * any string or null is kept.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class FollowResult {

    @JSONField(name = "relation")
    private String relation;

    public final String getRelation() {
        return relation;
    }

    public final void setRelation(String relation) {
        this.relation = relation;
    }
}
