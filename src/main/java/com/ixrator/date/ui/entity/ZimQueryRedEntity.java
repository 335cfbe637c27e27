package com.ixrator.date.ui.entity;

/**
 * Whether a red dot shows (/api/user/appointment/notice, /api/user/dynamic/notice).
 */
public class ZimQueryRedEntity {
    /**
     * False when unset, so a missing answer shows no red dot.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
