/*
 * Checks SplashActivity under Robolectric: an offline first launch through Device, the rules
 * setAppSettings follows to turn a MainModel into stored preferences, when setAppLanguage keeps or
 * clears a chosen language, and a stage launch. Every test reads its results from the
 * application's default SharedPreferences. Models are parsed by Gson from short JSON, so any key
 * left out of the JSON keeps its field default in the MainModel. The stage test changes the static
 * Constants.MiraLio_Stage and must set it back, because other tests read the same field.
 */
package com.miralio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.cinarparke.R;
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

    /**
     * The activity's results are read here after each call; the language test also seeds values
     * here before the call under test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void firstLaunchOfflineStoresBundledSettingsAndShowsToast() throws Exception {
        // With the network off, the first launch can't fetch live settings, so Device.launch
        // returns null instead of a next screen and the problem toast is the only sign; the
        // bundled values checked below are still stored.
        Device.goOffline();
        assertNull(Device.launch());
        assertEquals("There is a problem, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("localhost:8089/images/logo.png", prefs.getString("logoURL", null));
        assertEquals("localhost:8089/images/login_background.png", prefs.getString("loginBackgroundURL", null));
        assertEquals("ca-app-pub-0000000000000000/1000000002", prefs.getString("bannerAdUnitID", null));
        assertTrue(prefs.getBoolean("isBannerAdEnabled", false));
        assertEquals(Color.parseColor("#1E88E5"), prefs.getInt("actionBarColor", 0));
        assertEquals("TR", prefs.getString("defaultLang", null));
        // firstTime stays true after this launch, whereas an online launch that opens a screen
        // clears it.
        assertTrue(prefs.getBoolean("firstTime", true));
        // No splash image is kept yet: the layout's own image stays.
        assertEquals(Device.splash.getDrawable(R.drawable.splash).getConstantState(), Device.splash.dynamicSplash.getDrawable().getConstantState());
    }

    @Test
    public void setAppSettingsRules() {
        // Only create() runs, so the test calls setAppSettings directly rather than going through
        // a full launch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // adMobCode is the text 'null', not a JSON null, and yields isAdEnabled false; a banner
        // code of 'b' together with bannerAdEnabled leaves the banner on.
        splash.setAppSettings(model("{bleshServiceActive: true, thirdPartyAdsService: true, autoInterstitialType: 'activities', adMobCode: 'null',"
                + " adMobBannerCode: 'b', bannerAdEnabled: true, interstitialClickInterval: 5, interstitialTimeInterval: 30}"));
        assertTrue(prefs.getBoolean("dataShareStatus", false));
        assertTrue(prefs.getBoolean("bleshServiceStatus", false));
        assertTrue(prefs.getBoolean("thirdPartyAdsStatus", false));
        assertEquals("activities", prefs.getString("autoInterstitialType", null));
        assertEquals(30, prefs.getInt("interstitialTimeInterval", 0));
        assertFalse(prefs.getBoolean("isAdEnabled", true));
        assertTrue(prefs.getBoolean("isBannerAdEnabled", false));

        // In this second call, huqService false turns data sharing off and the absent
        // bleshServiceActive turns Blesh off, but 'daily' does not replace the stored 'activities'
        // and the click interval stays 5 rather than 9, so this input must not overwrite those two
        // keys.
        splash.setAppSettings(model("{huqService: false, thirdPartyAdsService: true, autoInterstitialType: 'daily',"
                + " adMobBannerCode: 'b', interstitialClickInterval: 9, interstitialTimeInterval: 0}"));
        assertFalse(prefs.getBoolean("dataShareStatus", true));
        assertFalse(prefs.getBoolean("bleshServiceStatus", true));
        assertEquals("activities", prefs.getString("autoInterstitialType", null));
        assertEquals(5, prefs.getInt("interstitialClickInterval", 0));

        // A banner code of the text 'null' switches off both third-party ads and the banner, even
        // with no other key given.
        splash.setAppSettings(model("{adMobBannerCode: 'null'}"));
        assertFalse(prefs.getBoolean("thirdPartyAdsStatus", true));
        assertFalse(prefs.getBoolean("isBannerAdEnabled", true));
    }

    private static MainModel model(String json) {
        // Gson accepts the unquoted keys and single quotes because fromJson reads leniently.
        return new Gson().fromJson(json, MainModel.class);
    }

    @Test
    public void chosenLanguageIsAppliedWhenInLocaleCodesElseCleared() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        MainModel main = model("{defaultLanguage: 'TR', localeCodes: 'tr,en'}");
        // A user-set 'en' that appears in 'tr,en' is kept and makes the resources' locale en_US.
        prefs.edit().putBoolean("languageSetByUser", true).putString("deviceLang", "en").commit();
        splash.setAppLanguage(main);
        assertEquals(new Locale("en", "US"), splash.getResources().getConfiguration().locale);
        assertEquals("en", prefs.getString("deviceLang", null));

        // 'de' is not in the locale codes, so the stored choice is removed instead of applied.
        prefs.edit().putString("deviceLang", "de").commit();
        splash.setAppLanguage(main);
        assertNull(prefs.getString("deviceLang", null));

        // In the locale codes but not a supported language: everything falls back to "TR".
        prefs.edit().putString("deviceLang", "fr").commit();
        splash.setAppLanguage(model("{defaultLanguage: 'EN', localeCodes: 'en,fr'}"));
        assertEquals("TR", prefs.getString("defaultLang", null));
        assertEquals("TR", prefs.getString("localeCodes", null));
        assertNull(prefs.getString("deviceLang", null));
    }

    @Test
    public void stagePreviewClearsLocalFilesAndOpensLogin() throws Exception {
        // The launch must delete this file, which exists under the files directory beforehand.
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/logo.png");
        kept.getParentFile().mkdirs();
        assertTrue(kept.createNewFile());
        // The flag is static and shared by every test in this JVM; the finally block restores it
        // even if the launch or an assertion fails.
        Constants.MiraLio_Stage = true;
        try {
            Intent next = Device.launch();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            Constants.MiraLio_Stage = false;
        }
        // This is checked after the flag is reset, so the deletion happened during the stage
        // launch itself.
        assertFalse(kept.exists());
        assertTrue(prefs.getBoolean("dataShareStatus", false));
    }
}
