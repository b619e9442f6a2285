// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.subtitle;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Shows the text of the cue on screen; the last shown cue stays until it is dismissed. */
public class SubtitleView extends TextView {
    public static class Subtitle {
        public String id;
        public String content;
    }

    private String mShownId;

    public SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    public void show(Subtitle subtitle) {
        mShownId = subtitle.id;
        setText(subtitle.content);
    }

    public void dismiss(String id) {
        if (id != null && id.equals(mShownId)) {
            mShownId = null;
            setText(null);
        }
    }
}
