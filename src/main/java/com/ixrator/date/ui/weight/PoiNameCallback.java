package com.ixrator.date.ui.weight;

/**
 * Gets a message's text with a place name put in for its search placeholder ("" when none was found).
 */
public interface PoiNameCallback {
    /**
     * Receives the text; it is empty when no place was found.
     */
    void onContentReplaced(String content);
}
