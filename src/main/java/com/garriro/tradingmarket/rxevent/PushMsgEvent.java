package com.garriro.tradingmarket.rxevent;

/**
 * A received push message; MainActivity stores it as a local notice.
 */
public class PushMsgEvent {
    private String title;
    private String desc;
    private String time;

    public PushMsgEvent(String title, String desc, String time) {
        this.title = title;
        this.desc = desc;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
