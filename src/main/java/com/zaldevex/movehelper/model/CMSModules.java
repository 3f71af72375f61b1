/*
 * Wraps a response with status, error code and error message as strings, plus a Data payload whose
 * lung list holds CMSModule entries. Callers reach the modules by calling getData and then
 * getLung, and either step returns null if that value was never set.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * CMS 返回的模块们
 */
public class CMSModules {


    private String status;
    private String error_code;
    private String error_message;
    private Data data;

    public Data getData() {
        return data;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared static, so a Data instance can be created without an enclosing CMSModules object.
     */
    public static class Data {

        private List<CMSModule> lung;

        public List<CMSModule> getLung() {
            return lung;
        }

        public void setLung(List<CMSModule> lung) {
            this.lung = lung;
        }
    }
}
