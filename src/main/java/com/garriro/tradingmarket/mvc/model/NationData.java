package com.garriro.tradingmarket.mvc.model;

/**
 * A country with its dial code (GET finance/qianbao/nationals); abbre e.g. "CN".
 */
public class NationData {
    private String code;
    private String chineseName;
    private String nationalName;
    private String abbre;

    public String getCode() {
        return code;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getNationalName() {
        return nationalName;
    }

    public String getAbbre() {
        return abbre;
    }
}
