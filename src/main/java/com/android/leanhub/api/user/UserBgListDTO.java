/*
 * Reads a list of background images from the JSON key bg_img_list. Each entry is a nested
 * BgImgListDTO holding two strings, bg_img and bg_img_url.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class UserBgListDTO {

    @JSONField(name = "bg_img_list")
    private List<BgImgListDTO> bgImgList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     * It is null when the key is absent.
     */
    public final List<BgImgListDTO> getBgImgList() {
        return bgImgList;
    }

    public final void setBgImgList(List<BgImgListDTO> bgImgList) {
        this.bgImgList = bgImgList;
    }

    @KeepAnnotation
    public static final class BgImgListDTO {

        @JSONField(name = "bg_img")
        private String bgImg;
        @JSONField(name = "bg_img_url")
        private String bgImgUrl;

        public final String getBgImg() {
            return bgImg;
        }

        public final String getBgImgUrl() {
            return bgImgUrl;
        }

        public final void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public final void setBgImgUrl(String bgImgUrl) {
            this.bgImgUrl = bgImgUrl;
        }
    }
}
