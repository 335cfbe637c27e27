package com.ixrator.date.ui.entity;

/**
 * The app settings (/api/sys/setting/list).
 */
public class ZimSettingEntity {
    /**
     * One setting, stored under its key in the preferences.
     */
    public static class DataBean {
        private String keys;
        /**
         * Every value is text, so numbers and flags must be parsed by whoever reads the key.
         */
        private String values;

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
