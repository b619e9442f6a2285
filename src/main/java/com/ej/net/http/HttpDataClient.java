/*
 * Sends data requests synchronously on the calling thread and wraps the result in a DataResponse.
 * Both post and get choose the body the same way. With no content type they build a form holding
 * the API name and the payload. Otherwise they send the raw payload under the given media type.
 * The URL comes from HttpRequest.getUrl, and get also appends the query string.
 */
package com.ej.net.http;

import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @brief 提供数据的POST和GET操作
 */
public class HttpDataClient extends BaseHttpClient {

    /**
     * POST 请求
     * @param request 封装的HttpRequest
     */
    public DataResponse post(DataRequest request) throws Exception {

        // With no content type, the server receives the form fields api and data. With a content
        // type set, postData goes out as-is, for example a JSON string under application/json.
        RequestBody reqBody;
        if(TextUtils.isEmpty(request.getContentType())) {
            FormBody.Builder bodyBuild = new FormBody.Builder();
            bodyBuild.add("api", request.getApiName());
            bodyBuild.add("data", request.getPostData());

            reqBody = bodyBuild.build();
        }else {
            MediaType mediaType = MediaType.parse(request.getContentType());
            reqBody = FormBody.create(request.getPostData(), mediaType);
        }

        // 组合数据请求
        Request.Builder reqBuilder = getBuilder(request);
        reqBuilder.url(request.getUrl());
        reqBuilder.post(reqBody);

        // 执行请求，并返回数据
        Request req = reqBuilder.build();

        // 返回结果
        Response resp = client.newCall(req).execute();
        // A failed status closes the response before the fail result is built, so only the status
        // message reaches the caller.
        if (resp.isSuccessful()) {
            return getSuccessResponse(resp);
        }else {
            resp.close();
            return getFailResponse(resp.message());
        }
    }

    public DataResponse get(DataRequest request) throws Exception {
        RequestBody reqBody;
        if(TextUtils.isEmpty(request.getContentType())) {
            FormBody.Builder bodyBuild = new FormBody.Builder();
            bodyBuild.add("api", request.getApiName());
            // A GET usually has no post data; the form is then built without it.
            if (request.getPostData() != null) {
                bodyBuild.add("data", request.getPostData());
            }

            reqBody = bodyBuild.build();
        }else {
            MediaType mediaType = MediaType.parse(request.getContentType());
            reqBody = FormBody.create(request.getPostData(), mediaType);
        }

        // 组合数据请求
        Request.Builder builder = getBuilder(request);
        // The query string from getUrlParams is appended to the base URL, for example host plus
        // API name followed by ?id=7.
        builder.url(request.getUrl() + request.getUrlParams());
        builder.put(reqBody);
        builder.get();

        Request req = builder.build();

        // 返回结果
        Response resp = client.newCall(req).execute();
        if (resp.isSuccessful()) {
            return getSuccessResponse(resp);
        }else {
            resp.close();
            return getFailResponse(resp.message());
        }
    }



    /**
     * Drops the reference to the OkHttp client held by this instance.
     */
    @Override
    public void dispose() {
        if(client != null ) {
            client = null;
        }
    }
}
