/*
 * Holds a single string that fastjson binds to the JSON key key, even though the Java field and
 * its accessors call it token.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class CodeVerifyDTO {

    /**
     * key
     */
    @JSONField(name = "key")
    private String token;

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
