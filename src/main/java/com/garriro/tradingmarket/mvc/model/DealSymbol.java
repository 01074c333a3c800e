package com.garriro.tradingmarket.mvc.model;

/**
 * One trade of a symbol (GET market/deal/symbol/{s} and socket); fastjson also parses it.
 */
public class DealSymbol {
    private long dealTime; // unix seconds
    private double price;
    private double volume;
    private String type; // "BUY" or "SELL"

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
