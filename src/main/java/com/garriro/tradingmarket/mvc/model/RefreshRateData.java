/*
 * Read-only setting holder. With no setters, its fields are filled by reflection, and nothing
 * checks the range of switchThird.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * Quote refresh setting (amount/quotation, setting-quotatin); switchThird 1-3.
 */
public class RefreshRateData {
    private int id;
    private int switchThird;

    public int getId() {
        return id;
    }

    public int getSwitchThird() {
        return switchThird;
    }
}
