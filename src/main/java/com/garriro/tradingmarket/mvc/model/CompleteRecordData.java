/*
 * Getters only. Unlike BillData, the side is an int type and the time field is addtime.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One deal of GET finance/coin/tradeHistory, shown by the completed-deal record tabs.
 */
public class CompleteRecordData {
    private String market;
    private int type;
    private long addtime;
    private double price;
    private double num;
    /**
     * A third double beside price and num. Nothing here computes it from them.
     */
    private double mum;

    public String getMarket() {
        return market;
    }

    public int getType() {
        return type;
    }

    public long getAddtime() {
        return addtime;
    }

    public double getPrice() {
        return price;
    }

    public double getNum() {
        return num;
    }

    public double getMum() {
        return mum;
    }
}
