package com.ixrator.date.utils.weather;

/**
 * Called when a weather search has ended, found or not.
 */
public interface WeatherCallback {
    /**
     * Called for both outcomes; whether anything was found is not passed.
     */
    void onFinish();
}
