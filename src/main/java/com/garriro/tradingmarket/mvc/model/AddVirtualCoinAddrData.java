/*
 * Read-only holder with getters only. Its id is a long, unlike the int id in BankCardData.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * A saved coin address (finance/qianbao/coin POST/PUT/DELETE).
 */
public class AddVirtualCoinAddrData {
    private long id;
    private String name;
    private String addr;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
