/*
 * Decodes a response whose bg_img_list array fastjson turns into a list of BgImgListDTO entries,
 * each pairing the bg_img and bg_img_url strings. getBgImgList returns the stored list itself, so
 * edits to it change this object. The list is null when the key is absent.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BgListResp {

    @JSONField(name = "bg_img_list")
    public List<BgImgListDTO> bgImgList;

    public List<BgImgListDTO> getBgImgList() { return bgImgList; }

    public void setBgImgList(List<BgImgListDTO> bgImgList) { this.bgImgList = bgImgList; }

    public static class BgImgListDTO {

        @JSONField(name = "bg_img")
        public String bgImg;
        @JSONField(name = "bg_img_url")
        public String bgImgUrl;

        public String getBgImg() { return bgImg; }

        public void setBgImg(String bgImg) { this.bgImg = bgImg; }

        public String getBgImgUrl() { return bgImgUrl; }

        public void setBgImgUrl(String bgImgUrl) { this.bgImgUrl = bgImgUrl; }
    }
}
