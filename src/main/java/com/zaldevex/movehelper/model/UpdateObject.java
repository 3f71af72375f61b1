/*
 * Result of a version check with a success flag, message, int code and an untyped payload.
 */
package com.zaldevex.movehelper.model;

/**
 * 版本检查的解析结果，object为UpdateMo
 */
public class UpdateObject {
    private boolean success;
    private String message;
    private int code;
    /**
     * Declared as Object, so callers must cast or convert it before reading any version fields.
     */
    private Object object;

    /**
     * Named getSuccess rather than isSuccess, so name-based bean tools may not see it as a boolean
     * property.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
