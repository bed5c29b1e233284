package com.miralio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.miralio.Device;
import com.miralio.constants.Constants;
import com.miralio.models.MainModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void firstLaunchOfflineStoresBundledSettingsAndShowsToast() throws Exception {
        Device.goOffline();
        assertNull(Device.launch());
        assertEquals("There is a problem, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("localhost:8089/images/logo.png", prefs.getString("logoURL", null));
        assertEquals("localhost:8089/images/login_background.png", prefs.getString("loginBackgroundURL", null));
        assertEquals("ca-app-pub-0000000000000000/1000000002", prefs.getString("bannerAdUnitID", null));
        assertTrue(prefs.getBoolean("isBannerAdEnabled", false));
        assertEquals(Color.parseColor("#1E88E5"), prefs.getInt("actionBarColor", 0));
        assertEquals("TR", prefs.getString("defaultLang", null));
        assertTrue(prefs.getBoolean("firstTime", true));
    }

    @Test
    public void chosenLanguageIsAppliedWhenInLocaleCodesElseCleared() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        MainModel main = new Gson().fromJson("{defaultLanguage: 'TR', localeCodes: 'tr,en'}", MainModel.class);
        prefs.edit().putBoolean("languageSetByUser", true).putString("deviceLang", "en").commit();
        splash.setAppLanguage(main);
        assertEquals(new Locale("en", "US"), splash.getResources().getConfiguration().locale);
        assertEquals("en", prefs.getString("deviceLang", null));

        prefs.edit().putString("deviceLang", "de").commit();
        splash.setAppLanguage(main);
        assertNull(prefs.getString("deviceLang", null));
    }

    @Test
    public void stagePreviewClearsLocalFilesAndOpensLogin() throws Exception {
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/logo.png");
        kept.getParentFile().mkdirs();
        assertTrue(kept.createNewFile());
        Constants.MiraLio_Stage = true;
        try {
            Intent next = Device.launch();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            Constants.MiraLio_Stage = false;
        }
        assertFalse(kept.exists());
        assertTrue(prefs.getBoolean("dataShareStatus", false));
    }
}
