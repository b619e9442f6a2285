/*
 * Wraps a single BDInfoDTO under the JSON key detail; the field stays null if that key is absent.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class BDDetailDTO {
    @JSONField(name = "detail")
    private BDInfoDTO detail;

    public final BDInfoDTO getDetail() {
        return this.detail;
    }

    public final void setDetail(BDInfoDTO detail) {
        this.detail = detail;
    }
}
