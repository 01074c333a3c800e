package com.garriro.tradingmarket.rxevent;

/**
 * Posted with code 0 (Alipay) or 1 (bank card) after a payment account is saved.
 */
public class UpdateBankCardEvent {
}
