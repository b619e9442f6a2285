/*
 * Holds a fastjson-bound response with three fields, mapped from the keys dislike, is_dislike and
 * like, each kept as a String rather than as a number or boolean.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class DisLikeResp {

    @JSONField(name = "dislike")
    public String dislike;
    @JSONField(name = "is_dislike")
    public String isDislike;
    @JSONField(name = "like")
    public String like;
}
