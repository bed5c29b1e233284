// Stand-in for the StartApp ads SDK's AutoInterstitialPreferences, an ad service's settings.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {

    public int secondsBetweenAds;
    public int activitiesBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities) {
        activitiesBetweenAds = activities;
        return this;
    }
}
