package com.ixrator.date.ui.entity;

/**
 * The customer-service conversation.
 */
public class ZimKefuMsg {
    /**
     * One message; sendFrom is "user" for the user's own.
     */
    public static class DataBean {
        /**
         * Compare with "user".equals(sendFrom), so that a message without a sender counts as not
         * the user's.
         */
        private String sendFrom;
        private String content;

        public String getSendFrom() {
            return sendFrom;
        }

        public void setSendFrom(String sendFrom) {
            this.sendFrom = sendFrom;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
