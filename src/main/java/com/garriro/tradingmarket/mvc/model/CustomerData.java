/*
 * Holds contact details as three strings plus an int id, with plain accessors and no checks. The
 * strings stay null until set, and the id reads 0 until set.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * 客服信息
 */
public class CustomerData {

    private String contactMoble;
    private String contactQq;
    private String contactQqun;
    private int id;

    /**
     * Returned exactly as stored; the number is not trimmed or reformatted.
     */
    public String getContactMoble() {
        return contactMoble;
    }

    public void setContactMoble(String contactMoble) {
        this.contactMoble = contactMoble;
    }

    public String getContactQq() {
        return contactQq;
    }

    public void setContactQq(String contactQq) {
        this.contactQq = contactQq;
    }

    public String getContactQqun() {
        return contactQqun;
    }

    public void setContactQqun(String contactQqun) {
        this.contactQqun = contactQqun;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
