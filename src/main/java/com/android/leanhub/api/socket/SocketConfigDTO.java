package com.android.leanhub.api.socket;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class SocketConfigDTO {
    @JSONField(name = "port")
    private String port;
    @JSONField(name = "second")
    private String timeOut;
    @JSONField(name = "client_id")
    private String clientId;
    @JSONField(name = "host")
    private String host;
    @JSONField(name = "short_id")
    private String initId;

    public final String getPort() {
        return port;
    }

    public final String getTimeOut() {
        return timeOut;
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getHost() {
        return host;
    }

    public final String getInitId() {
        return initId;
    }

    public final void setPort(String port) {
        this.port = port;
    }

    public final void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setInitId(String initId) {
        this.initId = initId;
    }
}
