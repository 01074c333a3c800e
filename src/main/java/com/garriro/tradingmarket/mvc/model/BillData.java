package com.garriro.tradingmarket.mvc.model;

/**
 * Reply of GET finance/coin/tradeList; read by BillAdapter; no member is read yet.
 */
public class BillData {
}
