package com.garriro.tradingmarket.mvc.model;

import java.io.Serializable;

/**
 * One news item (POST info/list); content is HTML, addtime in unix seconds.
 */
public class NewsData implements Serializable {
    private String title;
    private String desc;
    private String content;
    private long addtime;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public long getAddtime() {
        return addtime;
    }
}
