package com.garriro.tradingmarket.mvc.model;

/**
 * Price alerts of a coin (GET/POST finance/coin/alerts); a flag of 1 means the alert is on.
 */
public class NotifySettingData {
    private int topFlag;
    private double topPrice;
    private int bottomFlag;
    private double bottomPrice;
    private int changeFlag;
    private double changeRate;

    public int getTopFlag() {
        return topFlag;
    }

    public double getTopPrice() {
        return topPrice;
    }

    public int getBottomFlag() {
        return bottomFlag;
    }

    public double getBottomPrice() {
        return bottomPrice;
    }

    public int getChangeFlag() {
        return changeFlag;
    }

    public double getChangeRate() {
        return changeRate;
    }
}
