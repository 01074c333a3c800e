package com.garriro.tradingmarket.mvc.model;

/**
 * Reply of GET finance/coin/getBonus; no member is read yet.
 */
public class BonusReworsBean {
}
