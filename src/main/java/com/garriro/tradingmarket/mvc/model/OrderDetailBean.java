/*
 * Read-only holder for one cloud shop order. It has no setters and no constructor arguments, so
 * its private fields can only be filled from outside by reflection, as JSON mappers do. Nothing
 * here validates or converts the values.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * A cloud shop order (GET merchant/order-detail); status 1 done, payType 1 bank card else Alipay,
 * times are millis as text.
 */
public class OrderDetailBean {
    private String userName;
    private String merchantName;
    private String amount;
    private String accountAmount;
    private String payee;
    private String bankName;
    private String bankNo;
    private String account;
    private String orderNo;
    private String cancelReason;
    private String phone;
    /**
     * Only 1 (done) has a stated meaning. Other codes pass through unchecked.
     */
    private int status;
    /**
     * Any value other than 1 counts as Alipay, so an unknown code also ends up there.
     */
    private int payType;
    /**
     * Millis held as text. Callers must parse it before formatting, and Long.parseLong throws
     * NumberFormatException on non-numeric text. The same holds for updateTime.
     */
    private String createTime;
    private String updateTime;

    public String getUserName() {
        return userName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public String getPayee() {
        return payee;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getAccount() {
        return account;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public int getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
