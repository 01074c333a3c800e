/*
 * Three values with getters only. createTime stays a string, so any date formatting or sorting is
 * done by the reader.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One bonus record (GET bonus/queryBonusByUserInfo).
 */
public class BonusBillBean {
    private double amount;
    private String createTime;
    private String desc;

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }
}
