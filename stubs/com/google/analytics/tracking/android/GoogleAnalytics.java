// Stand-in for Google Analytics v2, an analytics service that can't be had here: gives trackers that send nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // Gives a new object on every call, unlike the library's single shared instance.
        return new GoogleAnalytics();
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker();
    }
}
