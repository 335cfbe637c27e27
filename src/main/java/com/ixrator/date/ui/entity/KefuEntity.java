package com.ixrator.date.ui.entity;

/**
 * EventBus event: the socket got a customer-service ("kefu") message.
 */
public class KefuEntity {
}
