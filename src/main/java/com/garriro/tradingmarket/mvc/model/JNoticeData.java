package com.garriro.tradingmarket.mvc.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A push notice kept in the local table JNOTICE_DATA (see db.JNoticeDataDao); MyMessageActivity
 * shows it beside the server notices.
 */
@Entity
public class JNoticeData {
    @Id
    private Long id;
    private String name;
    private String noticeContent;
    private String createTime;

    @Generated(hash = 1735893622)
    public JNoticeData(Long id, String name, String noticeContent, String createTime) {
        this.id = id;
        this.name = name;
        this.noticeContent = noticeContent;
        this.createTime = createTime;
    }

    @Generated(hash = 1405318012)
    public JNoticeData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoticeContent() {
        return this.noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
