/*
 * Plain data holder for one outgoing frame: a type, the anchor id, content text, a delay, a chosen
 * option and a record id. Every field is boxed, so any field left unset stays null rather than
 * taking a zero default.
 */
package com.ixrator.date.ui.entity.message;

/**
 * A frame sent on the robot chat socket (JSON).
 */
public class ZimSocketPayload {
    private String type;
    private Long anchorid;
    private String content;
    /**
     * Integer, not int. Unboxing a null delay into an int throws, so readers must check for null.
     */
    private Integer delay;
    private String option;
    private Long recordId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(Long anchorid) {
        this.anchorid = anchorid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
}
