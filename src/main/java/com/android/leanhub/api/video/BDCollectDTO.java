/*
 * Carries a collect flag and a collect count parsed from JSON, both kept as strings, so callers
 * must compare or parse them and handle null when a key is absent.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class BDCollectDTO {
    @JSONField(name = "is_collect")
    private String bCollect;
    @JSONField(name = "collect_num")
    private String collect_num;

    public final String getBCollect() {
        return this.bCollect;
    }

    public final String getCollect_num() {
        return this.collect_num;
    }

    public final void setBCollect(String bCollect) {
        this.bCollect = bCollect;
    }

    public final void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }
}
