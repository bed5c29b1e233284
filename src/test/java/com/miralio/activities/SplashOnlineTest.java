/*
 * Runs full SplashActivity launches through Device against ApiServer, which is started before and
 * stopped after every test. A test changes what a request returns by putting a body into
 * ApiServer.overrides under the request path, often made with ApiServer.changed by swapping one
 * snippet such as "adEnabled": false for true. The checks cover which screen opens and with which
 * extras, the preferences stored, the use of kept copies when offline, and the static state left
 * in StartAppAd and HISourceKit. Tests that check StartAppAd's flag set it to a known value first.
 */
package com.miralio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.miralio.ApiServer;
import com.miralio.Device;
import com.miralio.MiraLioApplication;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;
import com.miralio.services.BleshHelperService;
import com.startapp.android.publish.adsCommon.StartAppAd;

import io.huq.sourcekit.HISourceKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The splash screen online, with the API stand-in served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SplashOnlineTest {

    /**
     * This is the path of the main settings request; the same string, taken relative to the files
     * directory, is where the Huq test writes the kept copy of those settings.
     */
    private static final String MAIN = "/main/cinarparke";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void startApi() throws Exception {
        // Starting per test gives every test a running server, including tests that stop it
        // partway through.
        ApiServer.start();
    }

    @After
    public void stopApi() {
        ApiServer.stop();
    }

    @Test
    public void firstLaunchOnlineOpensNavigationScreenWithLiveSettings() throws Exception {
        // A first launch online opens aveNavigationActivity with the served navigation model of 2
        // items, shows the intro message and clears firstTime; the stored language and color come
        // from the live settings, not the bundled TR and #1E88E5.
        Intent next = Device.launch();
        assertEquals(aveNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((NavigationModel) next.getSerializableExtra("localObj")).getItems().size());
        assertTrue(next.getBooleanExtra("introMsg", false));
        assertFalse(next.getBooleanExtra("isLocal", true));
        assertFalse(prefs.getBoolean("firstTime", true));
        assertEquals("EN", prefs.getString("defaultLang", null));
        assertEquals(Color.parseColor("#43A047"), prefs.getInt("actionBarColor", 0));
        assertTrue(prefs.getBoolean("userLoginActive", false));
        assertFalse(prefs.getBoolean("isTabMenu", true));
    }

    @Test
    public void eachNavigationTypeOpensItsScreen() throws Exception {
        Class<?>[] screens = {MainActivity.class, aveNavigationActivity.class, SlidingMenu.class, ListMenu.class};
        for (int type = 0; type < screens.length; type++) {
            // The default "type": 1 is replaced with each index in turn: 0 opens MainActivity, 1
            // aveNavigationActivity, 2 SlidingMenu and 3 ListMenu, and isTabMenu is true only for
            // 0.
            ApiServer.overrides.put("/navigation/cinarparke", ApiServer.changed("navigation/cinarparke", "\"type\": 1,", "\"type\": " + type + ","));
            assertEquals(screens[type].getName(), Device.launch().getComponent().getClassName());
            assertEquals(type == 0, prefs.getBoolean("isTabMenu", false));
        }
    }

    @Test
    public void laterLaunchUsesKeptCopiesWithoutApiAndPassesPushOn() throws Exception {
        // The first launch runs online; then the server stops and the device goes offline, so the
        // second launch can rely only on what the first one kept.
        Device.launch();
        ApiServer.stop();
        Device.goOffline();
        // The push extras on the launch intent must reach the next screen unchanged.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("pushScreenID", "7").putExtra("pushScreenType", "news").putExtra("pushMessage", "Hello");
        Intent next = Device.launch(push);
        assertEquals(aveNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((NavigationModel) next.getSerializableExtra("localObj")).getItems().size());
        assertEquals("7", next.getStringExtra("pushScreenID"));
        assertEquals("news", next.getStringExtra("pushScreenType"));
        assertEquals("Hello", next.getStringExtra("pushMessage"));
        assertEquals("EN", prefs.getString("defaultLang", null));
        // This brings the server back up before stopApi runs after the test.
        ApiServer.start();
    }

    @Test
    public void introMsgOnlyWhenIntroTextIsNewOrChanged() throws Exception {
        assertTrue(Device.launch().getBooleanExtra("introMsg", false));
        // The intro text is the same as on the launch before, so no intro message is shown.
        assertFalse(Device.launch().getBooleanExtra("introMsg", true));
        // A changed intro text shows the message again.
        ApiServer.overrides.put("/intro/cinarparke", "{\"introMessage\": \"New season\"}");
        assertTrue(Device.launch().getBooleanExtra("introMsg", false));
    }

    @Test
    public void nextScreenOpensAfterInterstitialFailsToLoad() throws Exception {
        // The static flag is reset first, so a true value later can only come from this launch.
        StartAppAd.autoInterstitialEnabled = false;
        ApiServer.overrides.put(MAIN, ApiServer.changed(MAIN, "\"adEnabled\": false", "\"adEnabled\": true"));
        // The InterstitialAd class in use reports a failed load (code 3) on every loadAd, so
        // reaching the next screen shows that a failed interstitial does not block it.
        Intent next = Device.launch();
        assertTrue(prefs.getBoolean("isAdEnabled", false));
        assertEquals(aveNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(StartAppAd.autoInterstitialEnabled);

        // Live settings that can't be read leave no screen to open: the problem toast, no crash.
        ApiServer.overrides.put(MAIN, "not json");
        assertNull(Device.launch());
        assertEquals("There is a problem, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashResumedAgainOpensNextScreenOnce() throws Exception {
        // setup() runs through the first resume, then pause() and resume() give a second one;
        // waitFor returns the screen that was opened.
        Intent next = Device.waitFor(Robolectric.buildActivity(SplashActivity.class).setup().pause().resume().get());
        // This waits for any delayed second start, then runs the main looper so such a start would
        // be recorded; none may be.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(aveNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thirdPartyAdsSetUpWhenOnElseResetToDefaults() throws Exception {
        // The default served settings turn third-party ads on, which enables auto interstitials
        // with 90 seconds between ads.
        StartAppAd.autoInterstitialEnabled = false;
        Device.launch();
        assertTrue(StartAppAd.autoInterstitialEnabled);
        assertEquals(90, StartAppAd.autoInterstitialPreferences.secondsBetweenAds);

        // With thirdPartyAdsService false, the stored ad settings fall back: return ads and auto
        // interstitials off, type "time", value 60.
        ApiServer.overrides.put(MAIN, ApiServer.changed(MAIN, "\"thirdPartyAdsService\": true", "\"thirdPartyAdsService\": false"));
        Device.launch();
        assertFalse(prefs.getBoolean("returnAdsStatus", true));
        assertFalse(prefs.getBoolean("autoInterstitialStatus", true));
        assertEquals("time", prefs.getString("autoInterstitialType", null));
        assertEquals(60, prefs.getInt("autoInterstitialValue", 0));
    }

    @Test
    public void servicesFollowSettingsAndUnreadCountIsCleared() throws Exception {
        // A non-zero unread count stored before the launch must be reset to 0.
        prefs.edit().putInt("unreadNotificationCount", 3).commit();
        Device.launch();
        assertTrue(HISourceKit.getInstance().isRecording());
        // Under the default settings the launch stops BleshHelperService, while Huq recording
        // starts.
        assertEquals(BleshHelperService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, prefs.getInt("unreadNotificationCount", -1));

        // Huq starts before the live settings arrive: it follows the kept configuration.
        String noHuq = ApiServer.changed(MAIN, "\"huqService\": true", "\"huqService\": false");
        ApiServer.overrides.put(MAIN, noHuq);
        // The kept copy is rewritten as well, because the override alone would leave the first
        // launch's copy in place; HISourceKit keeps one static instance that was already
        // recording, so false here means stopRecording ran.
        Files.write(new File(app.getFilesDir(), MAIN).toPath(), noHuq.getBytes(StandardCharsets.UTF_8));
        Device.launch();
        assertFalse(HISourceKit.getInstance().isRecording());
    }

    @Test
    public void trackerIdReachesAppOnlyWhenOnline() {
        // Only create() runs; setAnalytics is called directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        splash.setAnalytics(new Gson().fromJson("{gaTrackingId: 'UA-1'}", MainModel.class));
        assertEquals("UA-1", ((MiraLioApplication) app).getTrackingId());
        // Once offline, a new tracking ID is not passed to the application, and the earlier 'UA-1'
        // remains.
        Device.goOffline();
        splash.setAnalytics(new Gson().fromJson("{gaTrackingId: 'UA-2'}", MainModel.class));
        assertEquals("UA-1", ((MiraLioApplication) app).getTrackingId());
    }
}
