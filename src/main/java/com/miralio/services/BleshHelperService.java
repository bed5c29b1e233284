package com.miralio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The Blesh beacon service. SplashActivity starts it when Blesh is on and its credentials are set.
 */
public class BleshHelperService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
