/*
 * Wraps the list of candles. StickDealListBean has a setter for every field, so candles can be
 * built field by field. MyCombinedChart reads a highlighted candle by taking the entry's x as an
 * index into this list.
 */
package com.garriro.tradingmarket.mvc.model;

import java.util.List;

/**
 * K-line of a symbol (GET market/candle_stick/symbol/{s} and socket); fastjson also parses it.
 */
public class CandleStickData {
    /**
     * May be null when never set. MyCombinedChart checks for null and for the index range before
     * reading it.
     */
    private List<StickDealListBean> stickDealList;

    public List<StickDealListBean> getStickDealList() {
        return stickDealList;
    }

    public void setStickDealList(List<StickDealListBean> stickDealList) {
        this.stickDealList = stickDealList;
    }

    /** One candle. */
    public static class StickDealListBean {
        /**
         * The four prices are independent doubles. Nothing here keeps low at or below open and
         * close, or high above them.
         */
        private double openPrice;
        /**
         * MyCombinedChart shows this value on the right marker for the highlighted candle.
         */
        private double closePrice;
        private double highPrice;
        private double lowPrice;
        /**
         * Volume is kept with the prices of the same candle, so one index gives both.
         */
        private double volume;
        private long time; // unix seconds

        public double getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
        }

        public double getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(double closePrice) {
            this.closePrice = closePrice;
        }

        public double getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(double highPrice) {
            this.highPrice = highPrice;
        }

        public double getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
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
}
