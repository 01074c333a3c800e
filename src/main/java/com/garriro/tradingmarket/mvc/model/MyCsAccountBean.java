/*
 * Merchant name plus two doubles with getters only. depositamount and creditamount are kept apart
 * and never combined here.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * Cloud shop account (GET merchant/merchant-account).
 */
public class MyCsAccountBean {
    private String merchantName;
    private double depositamount;
    private double creditamount;

    public String getMerchantName() {
        return merchantName;
    }

    public double getDepositamount() {
        return depositamount;
    }

    public double getCreditamount() {
        return creditamount;
    }
}
