package com.garriro.tradingmarket.mvc.account.utils;

import android.content.Context;

/**
 * Holds the Aliyun OSS storage settings that MainActivity loads from the server (aliyun/oss), for
 * later image uploads. Only the settings are kept; no OSS client is created here.
 */
public class AliyunUtils {

    public static String accessKeyId;
    public static String accessKeySecret;
    public static String endpoint;
    public static String bucketName;

    /**
     * Stores the key pair and endpoint. bucketName is assigned by the caller directly.
     */
    public static void init(Context context, String keyId, String secret, String endpoint) {
        accessKeyId = keyId;
        accessKeySecret = secret;
        AliyunUtils.endpoint = endpoint;
    }
}
