package com.garriro.tradingmarket.mvc.model;

/**
 * Reply of POST finance/coin/recharge; no member is read yet.
 */
public class RechargeData {
}
