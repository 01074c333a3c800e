package com.garriro.tradingmarket.mvc.model;

/**
 * A cloud shop to deposit or withdraw with (GET merchant/cloud-list).
 */
public class CloudshopListBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
