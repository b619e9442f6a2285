/*
 * Groups three lists of BDInfoDTO records, parsed from the JSON keys banner, hot and guess_like,
 * plus page and page_size strings. Each list is independent and may be null when its key is
 * missing.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class BDSquareDTO {
    @JSONField(name = "banner")
    private List<BDInfoDTO> banner;
    @JSONField(name = "hot")
    private List<BDInfoDTO> hot;
    /**
     * Read from the key guess_like, while the field and its accessors say like.
     */
    @JSONField(name = "guess_like")
    private List<BDInfoDTO> like;
    /**
     * page values stay strings here, as in the other paged payloads in this package.
     */
    @JSONField(name = "page")
    private String page;
    @JSONField(name = "page_size")
    private String pageSize;

    public final List<BDInfoDTO> getBanner() {
        return this.banner;
    }

    public final List<BDInfoDTO> getHot() {
        return this.hot;
    }

    public final List<BDInfoDTO> getLike() {
        return this.like;
    }

    public final String getPage() {
        return this.page;
    }

    public final String getPageSize() {
        return this.pageSize;
    }

    public final void setBanner(List<BDInfoDTO> banner) {
        this.banner = banner;
    }

    public final void setHot(List<BDInfoDTO> hot) {
        this.hot = hot;
    }

    public final void setLike(List<BDInfoDTO> like) {
        this.like = like;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
