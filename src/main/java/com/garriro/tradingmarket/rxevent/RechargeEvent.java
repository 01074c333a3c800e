package com.garriro.tradingmarket.rxevent;

/**
 * Posted after a coin withdrawal so the account and trade screens reload balances.
 */
public class RechargeEvent {
}
