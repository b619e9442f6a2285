// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.source;

public class VidAuth {
    private String mVid;
    private boolean mForceQuality;

    public String getVid() { return mVid; }
    public void setVid(String vid) { mVid = vid; }
    public boolean isForceQuality() { return mForceQuality; }
    public void setForceQuality(boolean forceQuality) { mForceQuality = forceQuality; }

    @Override
    public String toString() { return "VidAuth{vid=" + mVid + "}"; }
}
