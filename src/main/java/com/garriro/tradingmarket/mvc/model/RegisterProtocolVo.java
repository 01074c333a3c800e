package com.garriro.tradingmarket.mvc.model;

/**
 * Register agreement (GET info/register-protocol); content is its URL.
 */
public class RegisterProtocolVo {
    private String content;

    public String getContent() {
        return content;
    }
}
