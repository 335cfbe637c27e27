package com.ixrator.date.ui.entity;

/**
 * EventBus event: a payment went through, so the user page reloads.
 */
public class PayedEntity {
}
