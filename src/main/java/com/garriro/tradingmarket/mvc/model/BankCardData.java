/*
 * Serializable, so an instance can be written into an Intent or Bundle extra. Only name has a
 * setter; the other fields are read-only.
 */
package com.garriro.tradingmarket.mvc.model;

import java.io.Serializable;

/**
 * A withdrawal account: bank card (finance/qianbao/cny) or Alipay (finance/qianbao/alipay).
 */
public class BankCardData implements Serializable {
    /**
     * An int here, while AddVirtualCoinAddrData uses a long id.
     */
    private int id;
    private String name;
    private String bankcard;
    private String bank;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankcard() {
        return bankcard;
    }

    public String getBank() {
        return bank;
    }
}
