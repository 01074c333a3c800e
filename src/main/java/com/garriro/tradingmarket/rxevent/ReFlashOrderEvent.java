package com.garriro.tradingmarket.rxevent;

/**
 * Asks the order screens to reload after an order of childtype at position changed.
 */
public class ReFlashOrderEvent {
    private int childtype;
    private int position;

    public ReFlashOrderEvent(int childtype, int position) {
        this.childtype = childtype;
        this.position = position;
    }

    public int getChildtype() {
        return childtype;
    }
}
