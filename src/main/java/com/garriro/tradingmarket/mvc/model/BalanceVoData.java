package com.garriro.tradingmarket.mvc.model;

/**
 * Reply of finance/coin/getCoinBalance (queryCoinBalance); no member is read yet.
 */
public class BalanceVoData {
}
