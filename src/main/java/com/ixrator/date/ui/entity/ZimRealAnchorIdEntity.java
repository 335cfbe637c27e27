package com.ixrator.date.ui.entity;

/**
 * The real anchor behind a virtual one (/api/voice/real/anchor).
 */
public class ZimRealAnchorIdEntity {
    /**
     * The real anchor's id.
     */
    public static class DataBean {
        /**
         * A primitive long, so a missing id reads as 0, not null.
         */
        private long anchorid;

        public long getAnchorid() {
            return anchorid;
        }

        public void setAnchorid(long anchorid) {
            this.anchorid = anchorid;
        }
    }
}
