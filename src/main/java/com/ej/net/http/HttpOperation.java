package com.ej.net.http;

/**
 * HttpRequest sets Post as the default operation.
 */
public enum HttpOperation {
    // 提交数据
    Post,
    Get,
    FileDownload,
    FileUpload
}
