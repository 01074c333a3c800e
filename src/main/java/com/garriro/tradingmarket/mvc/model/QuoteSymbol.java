/*
 * Holds an order book snapshot: the last price, a status string, the buy and sell shares, and two
 * lists of price levels. Bids and asks share the Level shape (price, volume) through two empty
 * subclasses, so each list has its own element type for a parser that reads generic types. Every
 * member has a getter and a setter, so the object can be filled by a mapper or by hand. Nothing
 * checks the order, length or nullness of the lists.
 */
package com.garriro.tradingmarket.mvc.model;

import java.util.List;

/**
 * Order book of a symbol (GET market/quote/symbol/{s} and socket); fastjson also parses it.
 */
public class QuoteSymbol {
    private double lastPrice;
    private String status;
    /**
     * Both shares are stored as received. Nothing here makes them add up to any total.
     */
    private double buyProportion;
    private double sellProportion;
    /**
     * Stays null when nothing sets it. The setter stores the given list reference itself, so later
     * changes to that list show through here.
     */
    private List<BuyQuoteListBean> buyQuoteList;
    private List<SellQuoteListBean> sellQuoteList;

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getBuyProportion() {
        return buyProportion;
    }

    public void setBuyProportion(double buyProportion) {
        this.buyProportion = buyProportion;
    }

    public double getSellProportion() {
        return sellProportion;
    }

    public void setSellProportion(double sellProportion) {
        this.sellProportion = sellProportion;
    }

    public List<BuyQuoteListBean> getBuyQuoteList() {
        return buyQuoteList;
    }

    public void setBuyQuoteList(List<BuyQuoteListBean> buyQuoteList) {
        this.buyQuoteList = buyQuoteList;
    }

    public List<SellQuoteListBean> getSellQuoteList() {
        return sellQuoteList;
    }

    public void setSellQuoteList(List<SellQuoteListBean> sellQuoteList) {
        this.sellQuoteList = sellQuoteList;
    }

    /** One price level of the book. */
    public static class Level {
        /**
         * Price and volume are doubles, so values such as 0.1 carry binary rounding and exact ==
         * comparisons can fail.
         */
        private double price;
        private double volume;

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
    }

    /** One bid level. */
    public static class BuyQuoteListBean extends Level {
    }

    /** One ask level. */
    public static class SellQuoteListBean extends Level {
    }
}
