/*
 * Mutable carrier for eight string parameters, each with a plain getter and setter. No validation,
 * defaulting or derivation happens here, so every field stays null until a caller sets it, and
 * empty strings pass through unchanged.
 */
package com.zaldevex.movehelper.model;

public class VerifyRequiredParamsModel {
    // 认证url.
    private String url;
    // 认证token.
    private String bizToken;
    /**
     * These fields have no constraints in this class, so code that reads them must handle null or
     * empty values itself.
     */
    private String orderCode;
    private String uploadFileUrl;
    private String params;
    private String domain;
    private String inter;
    private String certifyType;

    public String getBizToken() {
        return bizToken;
    }

    public String getCertifyType() {
        return certifyType;
    }

    public String getDomain() {
        return domain;
    }

    public String getInter() {
        return inter;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getParams() {
        return params;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setCertifyType(String certifyType) {
        this.certifyType = certifyType;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setInter(String inter) {
        this.inter = inter;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
