package com.garriro.tradingmarket.rxevent;

/**
 * Posted by SocketClient with the raw JSON of a quote (depth) push.
 */
public class QuoteSymbolEvent {
    private String msg;

    public QuoteSymbolEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
