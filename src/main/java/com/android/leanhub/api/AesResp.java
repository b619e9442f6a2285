/*
 * Carries three string values, encrypted, sessionkey and vuid, each stored and returned unchanged
 * by a plain getter and setter with no checks.
 */
package com.android.leanhub.api;

public class AesResp {
    private String encrypted;
    private String sessionkey;
    private String vuid;

    /**
     * The accessor pair is named Encrypt, yet it reads and writes the field encrypted.
     */
    public String getEncrypt() {
        return encrypted;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public String getVuid() {
        return vuid;
    }

    public void setEncrypt(String encrypted) {
        this.encrypted = encrypted;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }
}
