package com.ixrator.date.data.event;

/**
 * EventBus event: the user greeted an anchor from the home list.
 */
public class GreetEvent {
}
