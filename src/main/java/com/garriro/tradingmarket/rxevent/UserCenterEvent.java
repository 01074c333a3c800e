package com.garriro.tradingmarket.rxevent;

/**
 * Tells UserCenterActivity that a setting changed (post code 0 email, 1 real name,
 * 2 trade password, 3 gesture); msg is the text to show.
 */
public class UserCenterEvent {
    private String msg;

    public UserCenterEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
