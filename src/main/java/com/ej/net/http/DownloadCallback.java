package com.ej.net.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Callbacks run on the downloading thread; onError can receive a null DataResponse.
 */
public interface DownloadCallback {
    /**
     * 上报下载进度
     * @param progress 0 - 100
     */
    void onDownload(float progress);

    /** 获取写入文件的输出流 */
    OutputStream getFileStream() throws IOException;

    /**
     * 下载成功
     */
    void onSuccess();

    /**
     * 下载失败
     * @param data 服务器返回的错误信息
     */
    void onError(String url , DataResponse data);
}
