/*
 * Mutable holder for one outgoing chat message: sender id, photo and name, content, type, address
 * and state, all kept as plain strings. Nothing sets a field at construction, so each one is null
 * until its setter is called. Setters store values exactly as given, with no checks or trimming,
 * and getters return them unchanged.
 */
package com.ixrator.date.model.send;

public class ZimSendMessageBean {

    /**
     * 发送者id
     */
    private String senderid;

    /**
     * 发送者头像
     */
    private String senderPhoto;

    /**
     * 发送者名称
     */
    private String senderName;

    /**
     * 具体内容
     */
    private String content;

    /**
     * 消息类型
     */
    private String type;

    /**
     * 地址
     */
    private String address;

    /**
     * 消息状态
     */
    private String state;

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lists all seven fields in declaration order, each wrapped in single quotes. A field that was
     * never set prints as 'null', because string concatenation turns a null reference into the
     * text null rather than throwing.
     */
    @Override
    public String toString() {
        return "ZimSendMessageBean{" +
                "senderid='" + senderid + '\'' +
                ", senderPhoto='" + senderPhoto + '\'' +
                ", senderName='" + senderName + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", address='" + address + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
