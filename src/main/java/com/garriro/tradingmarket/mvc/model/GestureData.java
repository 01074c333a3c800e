package com.garriro.tradingmarket.mvc.model;

/**
 * Gesture lock state of one account, kept by fastjson in SP "gesture_info"
 * (a map account -> GestureData). answer is the drawn pattern, null until set.
 */
public class GestureData {
    private String account;
    private boolean gestureOpen;
    private boolean gestureSet;
    private int[] answer;

    public GestureData() {
    }

    public GestureData(String account, boolean gestureOpen, boolean gestureSet, int[] answer) {
        this.account = account;
        this.gestureOpen = gestureOpen;
        this.gestureSet = gestureSet;
        this.answer = answer;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isGestureOpen() {
        return gestureOpen;
    }

    public void setGestureOpen(boolean gestureOpen) {
        this.gestureOpen = gestureOpen;
    }

    public boolean isGestureSet() {
        return gestureSet;
    }

    public void setGestureSet(boolean gestureSet) {
        this.gestureSet = gestureSet;
    }

    public int[] getAnswer() {
        return answer;
    }

    public void setAnswer(int[] answer) {
        this.answer = answer;
    }
}
