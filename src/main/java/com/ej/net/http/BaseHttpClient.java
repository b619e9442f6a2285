/*
 * Shared OkHttp plumbing for the data and file clients: one client with default settings, a
 * request builder pre-filled with the request's headers, and helpers that turn a response or an
 * error message into a DataResponse. Subclasses set the body and URL, execute the call
 * synchronously, then pick the success or the fail helper.
 */
package com.ej.net.http;

import com.ej.common.IDispose;
import com.ej.common.LogAgent;

import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class BaseHttpClient implements IDispose {
    protected final String TAG = "ANET";
    protected OkHttpClient client;
    protected BaseHttpClient() {
        // 准备数据请求
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        client = builder.build();
    }

    /**
     * Each entry of the request's header map becomes an HTTP header through addHeader. A null or
     * empty map leaves the builder without headers.
     */
    protected final Request.Builder getBuilder(HttpRequest data) {
        Request.Builder builder = new Request.Builder();
        Map<String, String> header = data.getBaseInfo();
        if(header != null && !header.isEmpty()) {
            for(String key : header.keySet()){
                builder.addHeader(key, header.get(key));
            }
        }
        return builder;
    }

    protected final DataResponse getSuccessResponse(Response resp) throws Exception{
        DataResponse response = new DataResponse();
        response.setCode(resp.code());
        response.setMessage(resp.message());
        response.setSuccess(resp.isSuccessful());
        // Reads the whole body into memory and decodes it with the platform default charset, then
        // closes the body.
        byte[] data = resp.body().bytes();
        String responseData = new String(data);
        response.setResponseData(responseData);
        Objects.requireNonNull(resp.body()).close();
        return response;
    }

    /**
     * Logs the message and reports code 500, whatever the real status was.
     */
    protected final DataResponse getFailResponse(String message ) {
        LogAgent.INSTANCE.e(TAG, message);
        DataResponse resp = new DataResponse();
        resp.setSuccess(false);
        resp.setCode(500);
        resp.setMessage(message);
        return resp;
    }

    @Override
    public void dispose() {
        if(client != null ) {
            client = null;
        }
    }
}
