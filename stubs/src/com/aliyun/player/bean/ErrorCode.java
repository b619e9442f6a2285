// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_DATASOURCE_EMPTYURL(0x20040001),
    ERROR_NETWORK_UNREACHABLE(0x20030001);

    private final int mValue;

    ErrorCode(int value) { mValue = value; }

    public int getValue() { return mValue; }
}
