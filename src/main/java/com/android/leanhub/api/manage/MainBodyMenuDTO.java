/*
 * One post menu entry from JSON, with the same code, icon and name shape as CommentMenuDTO.
 * NoteManagerDTO holds lists of it under post_perms, and each field is null when its key is
 * absent.
 */
package com.android.leanhub.api.manage;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class MainBodyMenuDTO {

    @JSONField(name = "code")
    private String code;
    @JSONField(name = "icon")
    private String icon;
    @JSONField(name = "name")
    private String name;

    public final String getCode() {
        return this.code;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
