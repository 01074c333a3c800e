/*
 * Holds one cash deposit record in mutable fields. Each setter stores its value as given and each
 * getter returns it unchanged, with no checks or conversion.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One cash deposit record of a cloud shop (GET merchant/merchant-bill).
 */
public class MyCsCashDetailBean {
    private int type;
    private String desc;
    /**
     * Kept as text and never parsed here, so any number format passes through as received.
     */
    private String amount;
    private String createTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
