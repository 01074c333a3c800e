package com.garriro.tradingmarket.mvc.model;

/**
 * Current user (GET user/user-info); id is also the push alias.
 */
public class UserInfoData {
    private long id;
    private String email;
    private boolean c1Authenticated;
    private boolean c2Authenticated;

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public boolean isC1Authenticated() {
        return c1Authenticated;
    }

    public boolean isC2Authenticated() {
        return c2Authenticated;
    }
}
