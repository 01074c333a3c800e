/*
 * Getters only. type and status are plain ints compared against the codes in the class comment,
 * and addtime needs multiplying by 1000L to become milliseconds.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One order of the user (GET/PUT finance/coin/myTrades); type 1 = buy, status 0-2, addtime in unix seconds.
 */
public class CommissionData {
    private int id;
    private int type;
    private int status;
    private String market;
    private long addtime;
    /**
     * deal and num are separate doubles. Nothing here checks deal against num.
     */
    private double deal;
    private double price;
    private double num;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getMarket() {
        return market;
    }

    public long getAddtime() {
        return addtime;
    }

    public double getDeal() {
        return deal;
    }

    public double getPrice() {
        return price;
    }

    public double getNum() {
        return num;
    }
}
