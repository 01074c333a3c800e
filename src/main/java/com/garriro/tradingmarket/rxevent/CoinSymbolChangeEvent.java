package com.garriro.tradingmarket.rxevent;

/**
 * Posted by MarketActivity when the shown symbol (e.g. "LTC/BTC") changes.
 */
public class CoinSymbolChangeEvent {
    private String symbol;

    public CoinSymbolChangeEvent(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
