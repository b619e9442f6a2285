/*
 * Holds per-request values: a trace id, a session key and an int transfer type, each stored and
 * returned as given by its accessors.
 */
package com.android.leanhub.api;

public class OtherInfo {
    private String traceId;
    private String sessionkey;

    /**
     * Reads 0 until setTransferType is called, and any int value is accepted.
     */
    private int transferType;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }


    public String getSessionkey() {
        return sessionkey;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int getTransferType() {
        return transferType;
    }


}
