/*
 * Holds what a request needs: host, API name, content type, headers and operation kind. Header
 * entries become HTTP headers in BaseHttpClient.getBuilder. The content type picks the body shape
 * in HttpDataClient, and getUrl joins the host and the API name.
 */
package com.ej.net.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief 封装数据请求
 */
public class HttpRequest {
    private String host;
    private String apiName;
    private String contentType;
    /**
     * When true, the host is used as the full URL and the API name is left out of it.
     */
    private boolean isGateWay;
    /**
     * Header map. Adding an existing key replaces its value.
     */
    private Map<String, String> header;
    private HttpOperation operationType;

    public HttpRequest() {
        header =new HashMap<>();
        operationType = HttpOperation.Post;
    }

    Map<String, String> getBaseInfo() {
        return header;
    }

    String getContentType() {
        return contentType;
    }

    String getApiName() {
        return apiName;
    }

    /**
     * 设置操作类型
     * @param operationType
     */
    public void setOperationType(HttpOperation operationType){
        this.operationType = operationType;
    }

    public HttpOperation getOperationType(){
        return this.operationType;
    }

    /**
     * 添加共通信息
     * @param key   key
     * @param value value
     */
    public void addBaseInfo(String key, String value) {
        header.put(key, value);
    }

    /**
     * 设置 Http ContentType
     * {@link MediaType#parse(String) MediaType.parse }
     * @param contentType 类型设置
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 设置 请求的接口名字。
     * @param apiName apiName
     */
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * The host and API name are joined as given, so host h/ and API user/login give h/user/login.
     * An empty API name yields the bare host.
     */
    public String getUrl(){
        if(isGateWay) {
            return host;
        }
        if(!TextUtils.isEmpty(apiName)) {
            return (host + apiName);
        }
        return host;
    }

    /**
     * 设置 服务的地址Host
     * @param host  服务地址
     */
    public void setHost(String host, boolean isGateway) {
        this.host = host;
        this.isGateWay = isGateway;
    }
}
