package com.ixrator.date.ui.entity;

/**
 * EventBus event for the start page: whether to go on.
 */
public class ZimJumpEntity {
    /**
     * False unless set, so a bare instance means do not go on.
     */
    private boolean jump;

    public boolean isJump() {
        return jump;
    }
}
