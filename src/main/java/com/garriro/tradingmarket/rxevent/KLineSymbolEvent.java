package com.garriro.tradingmarket.rxevent;

/**
 * Posted by SocketClient with the raw JSON of a k-line push.
 */
public class KLineSymbolEvent {
    private String msg;

    public KLineSymbolEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
