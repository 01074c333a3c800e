package com.garriro.tradingmarket.mvc.model;

/**
 * Exchange rate of a fiat currency (GET finance/coin/newtonRates); rates are numeric strings.
 */
public class NewtonRateData {
    private String symbol;
    private String newtonBuy;
    private String newtonSell;

    public String getSymbol() {
        return symbol;
    }

    public String getNewtonBuy() {
        return newtonBuy;
    }

    public String getNewtonSell() {
        return newtonSell;
    }
}
