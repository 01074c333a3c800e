package com.garriro.tradingmarket.rxevent;

/**
 * Posted by BusinessFragment when the traded currency changes.
 */
public class CurrencyChangeEvent {
    private String currency;

    public CurrencyChangeEvent(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
