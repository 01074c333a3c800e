package com.garriro.tradingmarket.mvc.model;

/**
 * Reply of GET finance/coin/tradeHistory; no member is read yet.
 */
public class CompleteRecordData {
}
