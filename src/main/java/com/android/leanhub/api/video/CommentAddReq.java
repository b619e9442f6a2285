package com.android.leanhub.api.video;

/**
 * A comment being written: the video, the text and the comment it answers (pid), if any. Java, so
 * Kotlin callers see platform types: some hand vid on as a String, others treat it as nullable.
 */
public class CommentAddReq {
    public String vid;
    public String content;
    public String pid;
}
