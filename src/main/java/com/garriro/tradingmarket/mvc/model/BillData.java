/*
 * Plain values with getters only. completeTime is a long whose unit this class does not fix.
 * price, num and matchedNum are doubles, so sums of them can carry floating-point rounding.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One row of GET finance/coin/tradeList (the trade bill), read by BillAdapter.
 */
public class BillData {
    private String way;
    private String type;
    private long completeTime;
    private double price;
    private double num;
    private double matchedNum;

    public String getWay() {
        return way;
    }

    public String getType() {
        return type;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public double getPrice() {
        return price;
    }

    public double getNum() {
        return num;
    }

    public double getMatchedNum() {
        return matchedNum;
    }
}
