package com.miralio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.miralio.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does a device's part for the launcher and the tests: launches SplashActivity and waits for it. */
public class Device {

    /** The last SplashActivity launched. */
    public static SplashActivity splash;

    /** Launches SplashActivity with intent, waits until it closes and returns the screen it opened, or null. */
    public static Intent launch(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume before waiting.
        return waitFor(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    /** Waits until the started activity closes and returns the screen it opened, or null. */
    public static Intent waitFor(SplashActivity activity) throws InterruptedException {
        splash = activity;
        // Waits at most 400 × 50 ms = 20 s, then returns anyway. Idling the main looper runs the
        // work the activity has posted.
        for (int i = 0; i < 400 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever finishing posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is taken off the queue, so a second call returns the next started activity,
        // or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent launch() throws InterruptedException {
        // The intent a launcher sends to open the app.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The device has no network from now on. */
    public static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkHelper.isConnected return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
