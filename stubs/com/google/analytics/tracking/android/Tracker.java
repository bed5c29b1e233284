// Stand-in for Google Analytics v2's Tracker, an analytics service that can't be had here: sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {

    /**
     * Sends nothing. The library sends a screen view hit.
     */
    public void sendView(String appScreen) {
    }
}
