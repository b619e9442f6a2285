/*
 * Wraps a JSON list of strings under the key list; getList returns that stored list itself, or
 * null when the key is absent.
 */
package com.android.leanhub.api.manage;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class ForumManageableDTO {

    @JSONField(name = "list")
    private List<String> list;

    public final List<String> getList() {
        return this.list;
    }

    public final void setList(List<String> list) {
        this.list = list;
    }
}
