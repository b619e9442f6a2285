/*
 * Holds one string that fastjson reads from or writes to the JSON key my_forbidden, through a
 * plain getter and setter.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class BlackUserDTO {

    @JSONField(name = "my_forbidden")
    private String myForbidden;

    public final String getMyForbidden() {
        return myForbidden;
    }

    public final void setMyForbidden(String myForbidden) {
        this.myForbidden = myForbidden;
    }
}
