package com.garriro.tradingmarket.mvc.model;

/**
 * Client-side pair of a coin name and its symbol (BusinessFragment).
 */
public class CoinMoudle {
    private String coinName;
    private String coinSymbol;

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public void setCoinSymbol(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }
}
