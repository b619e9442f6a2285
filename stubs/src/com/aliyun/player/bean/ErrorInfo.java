// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.bean;

public class ErrorInfo {
    private ErrorCode mCode = ErrorCode.ERROR_UNKNOWN;
    private String mMsg;

    public ErrorCode getCode() { return mCode; }
    public void setCode(ErrorCode code) { mCode = code; }
    public String getMsg() { return mMsg; }
    public void setMsg(String msg) { mMsg = msg; }
}
