/*
 * Carries a comment total as a string, which fastjson maps from and to the JSON key comment_total.
 */
package com.android.leanhub.api.comment;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentTotalDTO {
    @JSONField(name = "comment_total")
    public String commentTotal;

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

}
