/*
 * Generic wrapper for API responses, with read-only code, message, status and a typed data
 * payload.
 */
package com.zaldevex.movehelper.model;

/**
 * 接口统一返回：code为"200"时成功，data为业务数据
 */
public class BaseResponse<T> {
    private String code;
    private String message;
    private T data;
    private String status;

    /**
     * The code is compared as a string, so a null code gives false rather than an exception.
     */
    public boolean isSuccess() {
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
