// Stand-in for Facebook Audience Network's NativeAdsManager, an ad service: requests no ads.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    /**
     * All three arguments are ignored, and no ads are ever requested.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }
}
