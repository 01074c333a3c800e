package com.garriro.tradingmarket.rxevent;

/**
 * Posted after an order is cancelled so BusinessFragment reloads its order list.
 */
public class RefreshTradeListEvent {
}
