/*
 * Holds string constants whose values match the path segments after market/ used by HomeService.
 * These are summary, deal/symbol, line_stick/symbol, candle_stick/symbol and quote/symbol. As
 * interface fields they are implicitly public static final.
 */
package com.garriro.tradingmarket.service;

public interface SocketService {
    /**
     * 行情-市场列表
     */
    String SUMMARY = "summary";

    /**
     * 成交
     */
    String DEAL_SYMBOL = "deal/symbol";

    /**
     * 闪电图
     */
    String LINE_SYMBOL = "line_stick/symbol";

    /**
     * k线图
     */
    String KLINE_SYMBOL = "candle_stick/symbol";

    /**
     * K线图 委托单
     */
    String QUOTE_SYMBOL = "quote/symbol";
}
