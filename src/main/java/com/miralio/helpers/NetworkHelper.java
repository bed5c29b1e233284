/*
 * Reports whether the device has a connected active network by asking the system connectivity
 * service through the application context.
 */
package com.miralio.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miralio.MiraLioApplication;

import javax.inject.Inject;

public class NetworkHelper {

    private final MiraLioApplication app;

    @Inject
    public NetworkHelper(MiraLioApplication app) {
        this.app = app;
    }

    /** True when the active network is connected. */
    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network, as when the device is offline, the info is null and the
        // result is false.
        return info != null && info.isConnected();
    }
}
