package com.ixrator.date.ui.entity;

/**
 * EventBus event: a simulated call has started, so the conversation page closes.
 */
public class ClosePageEntity {
}
