package com.ixrator.date.ui.entity;

/**
 * EventBus event: messageCount new messages from friendId.
 */
public class ZimEventBusEntity {
    private int messageCount;
    private String friendId;

    /**
     * Both fields are fixed here; the class has no setters.
     */
    public ZimEventBusEntity(int messageCount, String friendId) {
        this.messageCount = messageCount;
        this.friendId = friendId;
    }
}
