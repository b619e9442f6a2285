/*
 * One comment menu entry from JSON, with code, icon and name strings that are null when their keys
 * are absent. Its JSON shape matches MainBodyMenuDTO, and NoteManagerDTO holds lists of it under
 * comment_perms.
 */
package com.android.leanhub.api.manage;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class CommentMenuDTO {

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
