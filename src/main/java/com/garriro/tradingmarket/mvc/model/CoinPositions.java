/*
 * Three doubles with getters only. amount and average are stored as given, not recomputed from num
 * here.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * Holding of one coin (GET finance/coin/positons).
 */
public class CoinPositions {
    private double num;
    private double amount;
    private double average;

    public double getNum() {
        return num;
    }

    public double getAmount() {
        return amount;
    }

    public double getAverage() {
        return average;
    }
}
