package com.garriro.tradingmarket.mvc.model;

/**
 * Real-name data (realname-auth, realname-auth/phone, auth-info); certType "1" is an ID card, else a passport.
 */
public class RealNameData {
    private String truename;
    private String national;
    private String certType;
    private String idcard;

    public String getTruename() {
        return truename;
    }

    public String getNational() {
        return national;
    }

    public String getCertType() {
        return certType;
    }

    public String getIdcard() {
        return idcard;
    }
}
