/*
 * Holds one account snapshot as plain double fields: a set of values for each coin kind plus
 * account-wide totals, each read and written through a matching getter and setter. The class holds
 * no logic, checks or links between fields. Totals are stored as supplied and are not computed
 * from the per-coin values, and any field never set reads as 0.0.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * 账户类
 */

public class AccountData {
	//美元资产
	private double totalAssets;

	/**
	 * Returns the stored value as is; it is not derived from the per-coin fields declared below.
	 */
	public double getTotalAssets() {
		return totalAssets;
	}

	public void setTotalAssets(double totalAssets) {
		this.totalAssets = totalAssets;
	}

	//总比比特
	private double totalBbt;

	//比比特价值
	private double bbt;

	//比比特最新价格
	private double bbtNewPrice;

	//比比特涨跌幅
	private double bbtd;

	//总索比特
	private double totalSobit;

	//索比特价值
	private double sobit;

	//索比特最新价格
	private double sobitNewPrice;

	//索比特涨跌幅
	private double sobitd;

	//总莱特币
	private double totalLtc;

	//莱特比价值
	private double ltc;

	//莱特币最新价格
	private double ltcNewPrice;

	//莱特币涨跌幅
	private double ltcd;

	//总币币孵化账户(存币总额)
	private double totalCoin;

	//收益
	private double profits;

	//币币孵化账户总资产
	private double totalCoinAssets;

	//币币孵化总价格
	private double totalCoind;

	//总人民币资产
	private double totalCny;

	//人民币总资产(元)
	private double totalCnyAssets;

	//币币孵化人民币总价格
	private double totalCnyd;

	/**
	 * Returns the stored value only; nothing here multiplies a coin amount by its latest price.
	 */
	public double getBbt() {
		return bbt;
	}

	public void setBbt(double bbt) {
		this.bbt = bbt;
	}

	public double getBbtNewPrice() {
		return bbtNewPrice;
	}

	public void setBbtNewPrice(double bbtNewPrice) {
		this.bbtNewPrice = bbtNewPrice;
	}

	/**
	 * bbtd, ltcd and sobitd hold change figures exactly as set; this class does not fix whether
	 * they are fractions or percentages.
	 */
	public double getBbtd() {
		return bbtd;
	}

	public void setBbtd(double bbtd) {
		this.bbtd = bbtd;
	}

	public double getLtc() {
		return ltc;
	}

	public void setLtc(double ltc) {
		this.ltc = ltc;
	}

	public double getLtcNewPrice() {
		return ltcNewPrice;
	}

	public void setLtcNewPrice(double ltcNewPrice) {
		this.ltcNewPrice = ltcNewPrice;
	}

	public double getLtcd() {
		return ltcd;
	}

	public void setLtcd(double ltcd) {
		this.ltcd = ltcd;
	}

	public double getProfits() {
		return profits;
	}

	public void setProfits(double profits) {
		this.profits = profits;
	}

	public double getSobit() {
		return sobit;
	}

	public void setSobit(double sobit) {
		this.sobit = sobit;
	}

	public double getSobitNewPrice() {
		return sobitNewPrice;
	}

	public void setSobitNewPrice(double sobitNewPrice) {
		this.sobitNewPrice = sobitNewPrice;
	}

	public double getSobitd() {
		return sobitd;
	}

	public void setSobitd(double sobitd) {
		this.sobitd = sobitd;
	}

	public double getTotalBbt() {
		return totalBbt;
	}

	public void setTotalBbt(double totalBbt) {
		this.totalBbt = totalBbt;
	}

	/**
	 * totalCny and totalCnyAssets are two separate stored fields, and nothing keeps them in
	 * agreement.
	 */
	public double getTotalCny() {
		return totalCny;
	}

	public void setTotalCny(double totalCny) {
		this.totalCny = totalCny;
	}

	public double getTotalCnyAssets() {
		return totalCnyAssets;
	}

	public void setTotalCnyAssets(double totalCnyAssets) {
		this.totalCnyAssets = totalCnyAssets;
	}

	public double getTotalCnyd() {
		return totalCnyd;
	}

	public void setTotalCnyd(double totalCnyd) {
		this.totalCnyd = totalCnyd;
	}

	/**
	 * totalCoin, totalCoinAssets and totalCoind are set independently, so one can change without
	 * the others following.
	 */
	public double getTotalCoin() {
		return totalCoin;
	}

	public void setTotalCoin(double totalCoin) {
		this.totalCoin = totalCoin;
	}

	public double getTotalCoinAssets() {
		return totalCoinAssets;
	}

	public void setTotalCoinAssets(double totalCoinAssets) {
		this.totalCoinAssets = totalCoinAssets;
	}

	public double getTotalCoind() {
		return totalCoind;
	}

	public void setTotalCoind(double totalCoind) {
		this.totalCoind = totalCoind;
	}

	public double getTotalLtc() {
		return totalLtc;
	}

	public void setTotalLtc(double totalLtc) {
		this.totalLtc = totalLtc;
	}

	public double getTotalSobit() {
		return totalSobit;
	}

	public void setTotalSobit(double totalSobit) {
		this.totalSobit = totalSobit;
	}
}
