// Stand-in for Google Mobile Ads' InterstitialAd, an ad service: no ad is served here, so every load fails.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /** Reports no fill (error code 3). */
    public void loadAd(AdRequest request) {
        // Fails at once on the calling thread and needs a listener set. The library loads
        // asynchronously.
        adListener.onAdFailedToLoad(3);
    }
}
