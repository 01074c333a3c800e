package com.garriro.tradingmarket.rxevent;

/**
 * Posted by SocketClient with the raw JSON of a deal list push.
 */
public class DealSymbolEvent {
    private String msg;

    public DealSymbolEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
