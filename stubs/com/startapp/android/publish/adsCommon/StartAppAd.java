// Stand-in for the StartApp ads SDK's StartAppAd, an ad service: keeps the settings it is given and shows no ads.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    /**
     * Calls here only flip these flags and store preferences. No splash or interstitial ad is ever
     * shown, unlike the SDK.
     */
    public static boolean splashEnabled = true;
    public static boolean autoInterstitialEnabled;
    public static AutoInterstitialPreferences autoInterstitialPreferences;

    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    public static void enableAutoInterstitial() {
        autoInterstitialEnabled = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }
}
