package com.ixrator.date.ui.entity;

/**
 * EventBus event: a greeting was stored, so the message list reloads.
 */
public class RefreshMessageListEntity {
}
