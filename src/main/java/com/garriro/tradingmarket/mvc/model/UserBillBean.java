/*
 * Read-only deposit or withdrawal bill filled by reflection, since it has no setters. Amounts stay
 * text, and createTime must be parsed as millis before formatting.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One deposit/withdrawal bill (GET merchant/user-bill); type 1 deposit, 2 withdrawal, createTime millis as text.
 */
public class UserBillBean {
    private long id;
    private int type;
    /**
     * No meaning is stated here for payType's codes, unlike type.
     */
    private int payType;
    private String amount;
    private String accountAmount;
    private String createTime;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPayType() {
        return payType;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
