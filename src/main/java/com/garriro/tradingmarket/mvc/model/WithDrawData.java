package com.garriro.tradingmarket.mvc.model;

/**
 * Reply of POST finance/coin/withdraw; no member is read yet.
 */
public class WithDrawData {
}
