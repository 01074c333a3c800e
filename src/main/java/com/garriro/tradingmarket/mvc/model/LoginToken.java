/*
 * Serializable record of a login session: the token string, its expiry stored as text, and flags
 * for which account bindings and verification steps are complete. Every field has a plain accessor
 * and no checks. The booleans default to false and the strings to null until set.
 */
package com.garriro.tradingmarket.mvc.model;

import java.io.Serializable;

public class LoginToken implements Serializable {

    /**
     * trueNameAuth : true
     * bindEmail : true
     * bindPaypwd : true
     * expiretTime : 1522161034867
     * token : <token>
     * c1Authenticated : false
     * c2Authenticated : false
     */

    private boolean trueNameAuth;
    private boolean bindEmail;
    private boolean bindPaypwd;
    /**
     * Kept as a String, so it must be parsed before it can be compared with a numeric clock value.
     */
    private String expiretTime;
    /**
     * Part of the serialized state, so it is written out wherever this object is serialized.
     */
    private String token;
    /**
     * The c1 and c2 flags are independent; nothing here requires c1 to be set before c2.
     */
    private boolean c1Authenticated;
    private boolean c2Authenticated;

    public boolean isBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        this.bindEmail = bindEmail;
    }

    public boolean isBindPaypwd() {
        return bindPaypwd;
    }

    public void setBindPaypwd(boolean bindPaypwd) {
        this.bindPaypwd = bindPaypwd;
    }

    public String getExpiretTime() {
        return expiretTime;
    }

    public void setExpiretTime(String expiretTime) {
        this.expiretTime = expiretTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored flag only; it is not derived from any of the other flags.
     */
    public boolean isTrueNameAuth() {
        return trueNameAuth;
    }

    public void setTrueNameAuth(boolean trueNameAuth) {
        this.trueNameAuth = trueNameAuth;
    }

    public boolean isC1Authenticated() {
        return c1Authenticated;
    }

    public void setC1Authenticated(boolean c1Authenticated) {
        this.c1Authenticated = c1Authenticated;
    }

    public boolean isC2Authenticated() {
        return c2Authenticated;
    }

    public void setC2Authenticated(boolean c2Authenticated) {
        this.c2Authenticated = c2Authenticated;
    }
}
