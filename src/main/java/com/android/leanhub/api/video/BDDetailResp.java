/*
 * Holds a response body whose JSON key "detail" is bound by fastjson to a BDInfoDTO object.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class BDDetailResp {

    @JSONField(name = "detail")
    public BDInfoDTO detail;
}
