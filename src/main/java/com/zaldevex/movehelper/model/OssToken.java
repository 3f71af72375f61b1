/*
 * Carries the temporary storage-upload credentials and settings the client receives as one bundle:
 * key id, secret and security token for starting the storage client, endpoint and bucket as the
 * target, a directory prefix for object names, and callback and policy values for the upload. Each
 * field is a String, including expiration, which is kept as text and never parsed or checked by
 * this class.
 */
package com.zaldevex.movehelper.model;

public class OssToken {
    /**
     *
     dir	bucket	object的目录的前缀
     accessKeyId	string	授权id，Oss客户端jar包初始化需要
     accessKeySecret	string	授权密钥，Oss客户端jar包初始化需要
     securityToken	string	授权token，Oss客户端jar包初始化需要
     endpoint	string	Oss客户端jar包初始化时需要
     expiration	string	Oss客户端jar包初始化时需要
     bucketName	string	Oss客户端jar包操作文件的目标bucket
     callbackHost	string	上传文件到Oss的成功回调是否成功
     callbackUrl	string	上传文件到Oss的成功回调通知的地址
     postPolicy	string	form表单的提交请求方式
     */

    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;
    private String callbackHost;
    private String callbackUrl;
    private String dir;
    private String endpoint;
    private String expiration;
    private String postPolicy;
    /**
     * Values stay until a setter overwrites them; no field is compared against expiration here.
     */
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCallbackHost() {
        return callbackHost;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getDir() {
        return dir;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getPostPolicy() {
        return postPolicy;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCallbackHost(String callbackHost) {
        this.callbackHost = callbackHost;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setPostPolicy(String postPolicy) {
        this.postPolicy = postPolicy;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
