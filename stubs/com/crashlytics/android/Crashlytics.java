// Stand-in for Crashlytics, a crash reporting service that can't be had here: reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
