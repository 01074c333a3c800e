package com.garriro.tradingmarket.mvc.model;

/**
 * Balance and fee of one coin (finance/coin/getCoinBalance, getCnyBalance).
 */
public class VirtualCoinBalance {
    private double balance;
    private double fee;

    public double getBalance() {
        return balance;
    }

    public double getFee() {
        return fee;
    }
}
