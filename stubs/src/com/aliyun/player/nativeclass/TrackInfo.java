// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    public int index;
    public String description;
    public String vodDefinition;
    public String vodPlayUrl;
    public int videoWidth;
    public int videoHeight;
    public Type mType = Type.TYPE_VOD;

    public Type getType() { return mType; }
}
