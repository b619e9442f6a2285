// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player;

import java.util.LinkedHashMap;
import java.util.Map;

public class VidPlayerConfigGen {
    private final Map<String, String> mConfig = new LinkedHashMap<>();
    private int mPreviewTime;

    public void addPlayerConfig(String key, String value) { mConfig.put(key, value); }

    public void setPreviewTime(int seconds) { mPreviewTime = seconds; }

    /** Preview length in seconds; 0 means the whole video. */
    public int getPreviewTime() { return mPreviewTime; }
}
