/*
 * Read-only view of one open order, holding price, volume and dealVolume as doubles. It has no
 * setters, so its private fields are filled by reflection.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One open order (GET/POST trade).
 */
public class TradeBean {
    private String id;
    private String coinName;
    private String type; // "BUY" or "SELL"
    private long createdAt; // millis
    private double price;
    private double volume;
    /**
     * Kept beside volume with no check that it stays at or below it.
     */
    private double dealVolume;

    public String getId() {
        return id;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public double getPrice() {
        return price;
    }

    public double getVolume() {
        return volume;
    }

    public double getDealVolume() {
        return dealVolume;
    }
}
