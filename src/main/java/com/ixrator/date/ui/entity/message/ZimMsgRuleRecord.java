/*
 * Plain data holder for one robot message: message, user and anchor ids, sender name, type and
 * content, the answers the user may pick, timed state changes, the last flag, the recalled id and
 * the push time. Every field is a boxed type or a list, so each one is null until it is set, and
 * getters return it as stored.
 */
package com.ixrator.date.ui.entity.message;

import java.util.List;

/**
 * A robot chat message (socket JSON, also kept in the message lists). type is "word", "voice", "pic",
 * "map", "call" or "reverse" (which recalls reverseId); last is true on the conversation's last message;
 * pushTime is in milliseconds.
 */
public class ZimMsgRuleRecord {
    /**
     * A boxed Long, so it is null until set. Unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private Long userId;
    private Long anchorid;
    private String nickName;
    private String type;
    private String content;
    /**
     * Null until set, and not the same as an empty list. Each answer carries its own attach list,
     * separate from this record's attach.
     */
    private List<ZimMsgRuleRecordAnswerBo> answer;
    private List<ZimMsgRuleAttachBo> attach;
    /**
     * Boolean, not boolean, so it has three states: null, true and false. Testing it directly in
     * an if unboxes it and throws when it is null.
     */
    private Boolean last;
    private Long reverseId;
    private Long pushTime;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public ZimMsgRuleRecord() {
    }

    /**
     * Sets only content and type. For example, new ZimMsgRuleRecord("hi", "word") still has a null
     * id, anchorid, last flag and pushTime.
     */
    public ZimMsgRuleRecord(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(Long anchorid) {
        this.anchorid = anchorid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ZimMsgRuleRecordAnswerBo> getAnswer() {
        return answer;
    }

    public void setAnswer(List<ZimMsgRuleRecordAnswerBo> answer) {
        this.answer = answer;
    }

    public List<ZimMsgRuleAttachBo> getAttach() {
        return attach;
    }

    public void setAttach(List<ZimMsgRuleAttachBo> attach) {
        this.attach = attach;
    }

    public Boolean getLast() {
        return last;
    }

    public void setLast(Boolean last) {
        this.last = last;
    }

    public Long getReverseId() {
        return reverseId;
    }

    public void setReverseId(Long reverseId) {
        this.reverseId = reverseId;
    }

    public Long getPushTime() {
        return pushTime;
    }

    public void setPushTime(Long pushTime) {
        this.pushTime = pushTime;
    }
}
