package com.garriro.tradingmarket.mvc.model;

/**
 * Invitation data of the user; invitInfo is the QR content, level 0-3.
 */
public class shareCodeBean {
    private String invitCode;
    private String invitUrl;
    private String invitInfo;
    private int level;

    public String getInvitCode() {
        return invitCode;
    }

    public String getInvitUrl() {
        return invitUrl;
    }

    public String getInvitInfo() {
        return invitInfo;
    }

    public int getLevel() {
        return level;
    }
}
