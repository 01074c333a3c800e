/*
 * Carries one notice, from the server or stored locally, in mutable fields. Its natural order is
 * newest first: compareTo parses both createTime strings as millis and compares them in reverse,
 * so sorting a list by natural order puts the latest notice at index 0.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * A notice (POST amount/notice) or a local push notice (push = true, noticeId = local row id);
 * createTime is millis as text. Sorted newest first.
 */
public class NoticeData implements Comparable<NoticeData> {
    private long noticeId;
    private String name;
    private String noticeContent;
    private String createTime;
    private boolean push;

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    @Override
    public int compareTo(NoticeData o) {
        // The arguments are swapped to sort descending. For this at 2000 and o at 1000,
        // Long.compare(1000, 2000) = -1, so this notice comes first.
        return Long.compare(time(o.createTime), time(createTime));
    }

    /**
     * Null or non-numeric text gives 0, since Long.parseLong throws NumberFormatException for
     * both. Such notices sort after any with a positive time.
     */
    private static long time(String t) {
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
