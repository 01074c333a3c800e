package com.garriro.tradingmarket.base;

/**
 * Wrapper of every server reply (Retrofit/Gson and socket/fastjson): statusCode 0 means OK, 401
 * and 4004 mean the login has expired, errorMessage is the text to show, content the payload.
 */
public class BaseMoudle<T> {
    private int statusCode;
    private String errorMessage;
    private T content;

    public BaseMoudle() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
