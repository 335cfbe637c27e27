package com.ixrator.date.ui.weight;

import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;

/**
 * Gets a robot message once its placeholders are filled in.
 */
public interface RecordCallback {
    /**
     * Receives the record with its placeholders already filled in.
     */
    String onRecordReady(ZimMsgRuleRecord record);
}
