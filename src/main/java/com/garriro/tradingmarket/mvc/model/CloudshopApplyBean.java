package com.garriro.tradingmarket.mvc.model;

/**
 * Cloud shop application (GET merchant/application-status); status 1 reviewing, 2 approved, 10 not applied.
 */
public class CloudshopApplyBean {
    private int status;
    private String name;
    private String phone;
    private String email;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
