/*
 * Describes one subtitle track as fastjson binds it from a JSON object: its address, names and
 * type, plus the encrypt and md5 values that travel with it, each kept as a raw String.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

/**
 * 字幕地址
 */
@KeepAnnotation
public final class VideoSubTitleDTO {

    /**
     * 地址链接
     */
    @JSONField(name = "st_url")
    private String stUrl;
    /**
     * 字幕名称
     */
    @JSONField(name = "st_name")
    private String stName;
    /**
     * 是否经过加密
     */
    @JSONField(name = "encrypt")
    private String encrypt;
    /**
     * 是否经过MD5
     */
    @JSONField(name = "md5")
    private String md5;

    /**
     * 字幕简称
     */
    @JSONField(name = "st_simple")
    private String stSimple;

    /**
     * 字幕类型
     */
    @JSONField(name = "st_type")
    private String stType;

    public final String getEncrypt() {
        return encrypt;
    }

    /**
     * The md5 string is only stored: no checksum is computed or compared in this class, so
     * comparing it against the downloaded file is left to the caller.
     */
    public final String getMd5() {
        return md5;
    }

    /**
     * stName and stSimple come from separate keys, st_name and st_simple, and are not kept in step
     * here.
     */
    public final String getStName() {
        return stName;
    }

    public final String getStSimple() {
        return stSimple;
    }

    public final String getStType() {
        return stType;
    }

    public final String getStUrl() {
        return stUrl;
    }

    public final void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setStName(String stName) {
        this.stName = stName;
    }

    public final void setStSimple(String stSimple) {
        this.stSimple = stSimple;
    }

    public final void setStType(String stType) {
        this.stType = stType;
    }

    public final void setStUrl(String stUrl) {
        this.stUrl = stUrl;
    }

}
