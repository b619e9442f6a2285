/*
 * Holds a single Authorization string, stored and returned as given.
 */
package com.android.leanhub.api;

public class UserInfo {

    private  String Authorization;

    public String getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }
}
