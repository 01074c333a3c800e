/*
 * Carries one holding row as three text identifiers and seven double amounts, with plain accessors
 * and no checks. It implements Serializable, so it can be written into an Intent or Bundle as a
 * whole. Strings stay null and numbers stay 0.0 until set.
 */
package com.garriro.tradingmarket.mvc.model;

import java.io.Serializable;

public class AccountWalletHouseData implements Serializable {

    //种类：coin为币币孵化 bit为艾米币艾米孵化

    private String type;
    //币种
    private String cointitle;
    //币种
    private String coinname;
    //成本价
    private double costprise;
    //最新价
    private double prise;
    //收益
    private double profits;
    //涨幅
    private double rate;
    //持仓数量
    private double tmum;
    //总账户
    private double tnum;
    //市值
    private double value;

    /**
     * Any string is accepted; nothing limits it to the kinds listed in the field comment.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCointitle() {
        return cointitle;
    }

    public void setCointitle(String cointitle) {
        this.cointitle = cointitle;
    }

    public String getCoinname() {
        return coinname;
    }

    public void setCoinname(String coinname) {
        this.coinname = coinname;
    }

    /**
     * costprise, prise, profits, rate and value are stored separately, so profits is not computed
     * here from the cost and latest prices.
     */
    public double getCostprise() {
        return costprise;
    }

    public void setCostprise(double costprise) {
        this.costprise = costprise;
    }

    public double getPrise() {
        return prise;
    }

    public void setPrise(double prise) {
        this.prise = prise;
    }

    public double getProfits() {
        return profits;
    }

    public void setProfits(double profits) {
        this.profits = profits;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * tmum and tnum are distinct fields with almost identical names; each getter and setter
     * touches only its own field.
     */
    public double getTmum() {
        return tmum;
    }

    public void setTmum(double tmum) {
        this.tmum = tmum;
    }

    public double getTnum() {
        return tnum;
    }

    public void setTnum(double tnum) {
        this.tnum = tnum;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
