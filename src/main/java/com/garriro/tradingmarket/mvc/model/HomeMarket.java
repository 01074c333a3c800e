/*
 * Serializable, so a row can be written into an Intent or Bundle extra. The local-currency prices
 * cnyPrice and usdPrice are strings. lastPrice, highPrice, lowPrice and the change figures are
 * doubles.
 */
package com.garriro.tradingmarket.mvc.model;

import java.io.Serializable;

/**
 * One market row (GET market/summary, market/summary/market/{m}, usermarket/summary);
 * "selected" is client-side: the market is in the user's favourites.
 */
public class HomeMarket implements Serializable {
    private String coinSymbol; // e.g. "LTC/BTC"
    private String coinName;
    private String name;
    private String coinIcon;
    /**
     * Kept as text, so it is shown as received, with no numeric formatting or arithmetic here.
     */
    private String cnyPrice;
    private String usdPrice;
    private double lastPrice;
    private double highPrice;
    private double lowPrice;
    private double amount;
    private double volume;
    /**
     * change and changeRate are stored separately. Nothing here derives either from the other or
     * from lastPrice.
     */
    private double change;
    private double changeRate;
    /**
     * The only mutable field. It is false by Java default until setSelected is called.
     */
    private boolean selected;

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getName() {
        return name;
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public String getCnyPrice() {
        return cnyPrice;
    }

    public String getUsdPrice() {
        return usdPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public double getAmount() {
        return amount;
    }

    public double getVolume() {
        return volume;
    }

    public double getChange() {
        return change;
    }

    public double getChangeRate() {
        return changeRate;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this object. Any list that shows it must redraw to show the new favourite
     * state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
