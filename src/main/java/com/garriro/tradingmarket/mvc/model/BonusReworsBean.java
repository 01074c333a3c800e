/*
 * Getters only, with the time kept as a raw string.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One reward of GET finance/coin/getBonus, listed by RecommandListActivity.
 */
public class BonusReworsBean {
    private String desc;
    private String coinname;
    private double amount;
    private String createTime;

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the lower-case field coinname. A parser that matches JSON keys to field names fills
     * this field, not a coinName one.
     */
    public String getCoinName() {
        return coinname;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
