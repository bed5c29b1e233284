package com.miralio;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.miralio.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The app's start: launches SplashActivity as a device's launcher would, then prints the screen it
 * opened with its extras, or its toast, and the settings it stored. Run by name (see README), with
 * -Dlaunches=N, -Doffline=true, -DpushScreenID/-DpushScreenType/-DpushMessage (a notification's
 * launch) and -Dstage=true (the stage build).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLauncher {

    @Test
    public void launch() throws Exception {
        // Set before the first launch so every launch in this run uses the stage build. It stays
        // false unless -Dstage=true is given.
        Constants.MiraLio_Stage = Boolean.getBoolean("stage");
        if (Boolean.getBoolean("offline")) {
            Device.goOffline();
        }
        // Without -Dlaunches there is one launch. Preferences stored by one launch stay for the
        // next, so later launches see what earlier ones kept.
        for (int i = 1; i <= Integer.getInteger("launches", 1); i++) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // Only properties that are set become extras, so a plain run looks like a launcher
            // tap, not a notification.
            for (String key : new String[]{"pushScreenID", "pushScreenType", "pushMessage"}) {
                if (System.getProperty(key) != null) {
                    intent.putExtra(key, System.getProperty(key));
                }
            }
            Intent next = Device.launch(intent);
            // A null intent means the splash opened no screen, and the latest toast shows why.
            if (next == null) {
                System.out.println("Launch " + i + ": no screen opened; toast: " + ShadowToast.getTextOfLatestToast());
                continue;
            }
            System.out.println("Launch " + i + ": opened " + next.getComponent().getClassName());
            Bundle extras = next.getExtras() == null ? new Bundle() : next.getExtras();
            // Keys are sorted so the output order is the same between runs.
            for (String key : new TreeSet<>(extras.keySet())) {
                System.out.println("  " + key + " = " + new Gson().toJson(extras.get(key)));
            }
        }
        System.out.println("Preferences stored:");
        for (Map.Entry<String, ?> entry : new TreeMap<>(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll()).entrySet()) {
            System.out.println("  " + entry.getKey() + " = " + entry.getValue());
        }
    }
}
