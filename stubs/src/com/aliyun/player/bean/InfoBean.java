// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode mCode = InfoCode.Unknown;
    private long mExtraValue;

    public InfoCode getCode() { return mCode; }
    public void setCode(InfoCode code) { mCode = code; }
    public long getExtraValue() { return mExtraValue; }
    public void setExtraValue(long value) { mExtraValue = value; }
}
