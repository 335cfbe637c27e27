package com.ixrator.date.utils.db;

/**
 * A greeting ("hi") message from an anchor (zhubo_id), kept in the message_hi table.
 */
public class MessageHiBean {
    /**
     * Field names match the table's columns; the DAO copies them one by one.
     */
    private String zhubo_id;
    private String content;

    public String getZhubo_id() {
        return zhubo_id;
    }

    public void setZhubo_id(String zhubo_id) {
        this.zhubo_id = zhubo_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
