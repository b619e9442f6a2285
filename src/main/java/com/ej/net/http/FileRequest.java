/*
 * Adds to an HTTP request the files to upload, the form fields and the part name for the files.
 * The collections have no setters, so callers fill them through the getters.
 */
package com.ej.net.http;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief 封装文件请求: 下载的地址, 或上传的文件和表单数据
 */
public class FileRequest extends HttpRequest {
    private final List<File> fileList = new ArrayList<>();
    private final Map<String, String> data = new HashMap<>();
    private String fileKey = "file";

    public List<File> getFileList() {
        return fileList;
    }

    public String getFileKey() {
        return fileKey;
    }

    public Map<String, String> getData() {
        return data;
    }
}
