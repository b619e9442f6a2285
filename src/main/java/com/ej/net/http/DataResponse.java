/*
 * A mutable holder for one request's outcome: a status code, a message, a success flag and the
 * response body kept as a raw string, all filled through setters.
 */
package com.ej.net.http;

/**
 * @brief 封装请求结果
 */
public class DataResponse {
    /**
     * Until they are set, code is 0, message and responseData are null, and success is false.
     */
    private int code;
    private String message;
    private boolean success;
    private String responseData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
