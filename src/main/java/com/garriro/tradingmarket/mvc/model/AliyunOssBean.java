/*
 * Plain holder of four strings exposed through getters only. A field that is never filled keeps
 * Java's default of null, so callers must check before use.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * Aliyun OSS upload keys (GET aliyun/oss).
 */
public class AliyunOssBean {
    private String appKey;
    private String appSecret;
    private String endpoint;
    private String bucketName;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
