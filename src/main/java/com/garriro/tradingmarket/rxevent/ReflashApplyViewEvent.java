/*
 * Built with only the application status. Name, phone and email are optional and stay null until
 * their setters run, so receivers must allow null when a poster passes only the status.
 */
package com.garriro.tradingmarket.rxevent;

/**
 * Posted after a cloud shop application; carries the new status and the applicant's data.
 */
public class ReflashApplyViewEvent {
    /**
     * Fixed at construction, since there is no setter.
     */
    private int status;
    private String name;
    private String phone;
    private String email;

    public ReflashApplyViewEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
