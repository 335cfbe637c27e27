package com.ixrator.date.ui.weight;

/**
 * Gets the map link ("$$$#title#image url#price") of a place found near the user.
 */
public interface MapLinkCallback {
    /**
     * Receives the link in the format shown above.
     */
    void onMapLink(String link);
}
