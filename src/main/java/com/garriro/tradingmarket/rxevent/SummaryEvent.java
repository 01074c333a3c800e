package com.garriro.tradingmarket.rxevent;

/**
 * Posted by SocketClient with the raw JSON of a market summary push.
 */
public class SummaryEvent {
    private String msg;

    public SummaryEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
