package com.garriro.tradingmarket.mvc.model;

/**
 * One point of the time-share line (GET market/line_stick/symbol/{s} and socket); fastjson also parses it.
 */
public class LineStickData {
    private double price;
    private double volume;
    private long time; // unix seconds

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
