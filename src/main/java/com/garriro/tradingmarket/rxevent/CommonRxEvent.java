package com.garriro.tradingmarket.rxevent;

/**
 * General event told apart by type (1 name changed, 2/3 recharging text, 4 cloud shop chosen,
 * 5 language changed, 6/7 order lists, 8 recreate); string carries optional text.
 */
public class CommonRxEvent {
    private int type;
    private String string;

    public CommonRxEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
