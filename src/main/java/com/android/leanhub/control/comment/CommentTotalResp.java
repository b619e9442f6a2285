/*
 * Holds a single comment total, read and written through its getter and setter.
 */
package com.android.leanhub.control.comment;

public class CommentTotalResp {

    private int comment_total;

    public int getComment_total() {
        return comment_total;
    }

    public void setComment_total(int comment_total) {
        this.comment_total = comment_total;
    }
}
