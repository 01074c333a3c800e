package com.garriro.tradingmarket.rxevent;

import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.widget.StickyNavLayout1;

/**
 * Market selection / favourite refresh event: msg names the action or coin, the optional
 * fields carry the chosen market and the sticky layout of the sender.
 */
public class CoinSummaryEvent {
    private String msg;
    private boolean selected;
    private HomeMarket newHomeMarket;
    private StickyNavLayout1 mStickyNavLayout1;

    public CoinSummaryEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public HomeMarket getNewHomeMarket() {
        return newHomeMarket;
    }

    public void setNewHomeMarket(HomeMarket newHomeMarket) {
        this.newHomeMarket = newHomeMarket;
    }

    public StickyNavLayout1 getmStickyNavLayout1() {
        return mStickyNavLayout1;
    }

    public void setmStickyNavLayout1(StickyNavLayout1 mStickyNavLayout1) {
        this.mStickyNavLayout1 = mStickyNavLayout1;
    }
}
