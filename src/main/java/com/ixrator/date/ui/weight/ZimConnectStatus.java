package com.ixrator.date.ui.weight;

/**
 * The state of the robot chat socket.
 */
public enum ZimConnectStatus {
    /**
     * Declaration order sets ordinal(); reordering changes anything that compares or stores
     * ordinals.
     */
    Connecting, Open, Closing, Closed, Canceled
}
