package com.garriro.tradingmarket.mvc.model;

/**
 * Latest app version (GET finance/qianbao/appVersions); code 0 means none.
 */
public class VersionData {
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
