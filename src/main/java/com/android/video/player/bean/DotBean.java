/*
 * Serializable holder of a time string and its content text, exposed only through getters.
 */
package com.android.video.player.bean;

import java.io.Serializable;

public class DotBean implements Serializable {

    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
