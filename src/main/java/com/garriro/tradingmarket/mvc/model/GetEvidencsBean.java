package com.garriro.tradingmarket.mvc.model;

/**
 * Payment voucher of an order (GET merchant/look-voucher); url is a comma list, time millis as text.
 */
public class GetEvidencsBean {
    private String url;
    private String userName;
    private String merchantName;
    private String score;
    private String content;
    private String time;

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
