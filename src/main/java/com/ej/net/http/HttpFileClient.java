/*
 * Downloads a file into a stream that the callback supplies, and uploads files as a multipart
 * form, both synchronously. download reports progress, success or error only through the callback
 * and does not throw. upload returns a DataResponse, like the data client. processDownload is the
 * copy loop that download runs before onSuccess.
 */
package com.ej.net.http;

import com.ej.common.LogAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提供文件的上传和下载操作
 */
public class HttpFileClient extends BaseHttpClient {

    public HttpFileClient() {
    }

    /**
     * 下载文件到本地
     * @param request   封装的HttpRequest
     * @param callback   上报下载进度和结果的回调，和当前操作是同步关系，也既回调执行完，本方法才会结束。
     */
    public void download(FileRequest request, DownloadCallback callback) {
        // Every failure ends in onError with the URL and a null DataResponse: an HTTP error
        // status, an I/O error, or an exception thrown by the callback itself. An exception thrown
        // by onError is only logged.
        try {
            Request.Builder builder = getBuilder(request);
            builder.url(request.getUrl());
            builder.get();
            // 返回结果
            Request req = builder.build();
            Response resp = client.newCall(req).execute();
            // A non-success status is turned into an IOException, so it shares the catch path with
            // network errors.
            if (!resp.isSuccessful()) {
                resp.close();
                throw new IOException("HTTP " + resp.code());
            }
            processDownload(resp, callback);
            resp.body();
            callback.onSuccess();
        }catch (Exception ex) {
            LogAgent.INSTANCE.e(TAG, ex);
            try {
                callback.onError(request.getUrl(), null);
            }catch (Exception ignored){
                LogAgent.INSTANCE.e(TAG, ex);
            }
        }
    }

    public DataResponse upload(FileRequest request) throws Exception{

        MediaType mediaType = MediaType.parse(request.getContentType());
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        // Adds up the lengths of all files and sends the total as the fileSize field. For example,
        // files of 100 and 250 bytes give "350".
        long size = 0;
        List<File> list = request.getFileList();
        for(int i=0; i<list.size(); i++){
            File file = list.get(i);
            size+= file.length();
            RequestBody fileBody = RequestBody.create(file, mediaType);
            // Every file goes under the same form key, with its own file name and the request's
            // content type.
            bodyBuilder.addFormDataPart(request.getFileKey(), file.getName(), fileBody);
        }

        // Plain text fields from the request's data map follow the file parts.
        for(String key : request.getData().keySet()){
            String value = request.getData().get(key);
            bodyBuilder.addFormDataPart(key, value);
        }
        bodyBuilder.addFormDataPart("fileSize", String.valueOf(size));

        MultipartBody body = bodyBuilder.build();
        Request.Builder builder2 = getBuilder(request);
        builder2.url(request.getUrl());
        Request req = builder2.post(body).build();
        Response resp = client.newCall(req).execute();

        if (resp.isSuccessful()) {
            return getSuccessResponse(resp);
        }else {
            resp.close();
            return getFailResponse(resp.message());
        }
    }

    /**
     * Copies the body in 1 KB chunks into the callback's stream and closes both streams, even when
     * the copy fails.
     */
    private void processDownload(Response response , DownloadCallback callback) throws IOException {
        InputStream is = response.body().byteStream();
        OutputStream fos = null;
        try {
            fos = callback.getFileStream();
            byte[] bytes = new byte[1024];
            long fileSize = response.body().contentLength();
            long sum = 0;
            int len;
            while((len = is.read(bytes)) != -1){
                fos.write(bytes, 0, len);
                sum += len;
                // Progress is reported only when the length is known, because contentLength is -1
                // otherwise. For a 2048-byte body, the first 1024-byte chunk reports 50.
                if (fileSize > 0) {
                    callback.onDownload((int) ((sum * 1.0f / fileSize) * 100));
                }
            }
            fos.flush();
        } finally {
            is.close();
            if (fos != null) {
                fos.close();
            }
        }
    }


}
