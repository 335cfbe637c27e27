package com.ixrator.date.ui.entity;

/**
 * EventBus event: the anchor pages reload.
 */
public class ZimGirlPagerRefreshEntity {
    private boolean refresh;

    /**
     * refresh is fixed when the event is built.
     */
    public ZimGirlPagerRefreshEntity(boolean refresh) {
        this.refresh = refresh;
    }
}
