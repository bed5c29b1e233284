/*
 * Shows the launch screen while the app's main configuration loads, stores its settings, and then
 * opens the navigation screen that the configuration selects. onCreate picks a layout from the
 * stage flag. onResume builds a MainModel from saved data or from the bundled "start" raw
 * resource, applies its settings, language, analytics and splash image, and starts one background
 * thread. On first launch that thread copies and downloads the main JSON. Its finally block then
 * reads the navigation and intro data, reapplies settings from the live MainModel when online, and
 * starts the next activity, either directly or from an interstitial ad callback. All settings go
 * into SharedPrefHelper, where later screens read them.
 */
package com.miralio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.cinarparke.R;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.helpers.ApiRequestManager;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JSONParser;
import com.miralio.helpers.MenuHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ProgressViewHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.IntroModel;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;
import com.miralio.services.BleshHelperService;
import com.miralio.util.ImageManager;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import io.fabric.sdk.android.Fabric;
import io.huq.sourcekit.HISourceKit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashActivity extends AveActivity {

    /**
     * Screen size in pixels, read in onCreate. The height field is the size hint passed to every
     * ImageManager.getImage call. The local variables named height in onResume's first-launch and
     * stage branches hide this field, so they never change it.
     */
    int width;
    int height;
    /**
     * Assigned in onCreate and looked up again in startAnimating. onResume sets the chosen splash
     * drawable on it.
     */
    public ImageView dynamicSplash;
    private SpinKitView mProgress;
    /**
     * Counts loading passes in the background thread. The loop there runs only while it is below
     * 1.
     */
    private int mProgressStatus = 0;
    /**
     * Set when onResume starts the background thread, so the loading work runs once per activity
     * instance.
     */
    private boolean loadingStarted = false;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Runnables that the background thread posts through it therefore run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Becomes true when the intro message from the intro JSON differs from the stored one. It is
     * forwarded to the next activity as the "introMsg" extra.
     */
    private boolean showIntroMsg = false;
    /**
     * Becomes true when the launch intent has a "pushScreenID" extra. This is checked only in the
     * non-stage, not-first-time branch of onResume. When it is true, the push extras are copied
     * onto the next activity's intent.
     */
    private boolean pushNotified = false;
    /**
     * True while the settings come from the bundled raw resource. It is reset to false once a live
     * MainModel has been fetched, and is sent as the "isLocal" extra.
     */
    private boolean isLocal = false;

    @Inject
    ScreenHelper screenHelper;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    MenuHelper menuHelper;
    @Inject
    SharedPrefHelper sharedPrefHelper;
    @Inject
    ImageManager imageManager;
    @Inject
    FileDownloader fileDownloader;
    @Inject
    MiraLioApplication app;
    @Inject
    JSONParser jParserNew;
    @Inject
    ApiRequestManager apiRequestManager;
    /**
     * The main model fetched from the API. The first-launch path in the background thread can set
     * it. The finally block reuses it and fetches it again only when it is still null.
     */
    private MainModel liveObj = null;

    private GoogleAnalytics mGATracker;
    private Tracker myTracker;

    /**
     * Built on the UI thread in the ad branch. Its listener reads it again in onAdLoaded to check
     * isLoaded before calling show.
     */
    private InterstitialAd interstitial;

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
        // forward. The splash finishes at once, without setting a layout or reading any views.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
            // Lifts StrictMode's thread checks for the main thread, so the file, image and parsing
            // work that onResume does there is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Full-screen mode is set before setContentView so that the first layout pass already
            // has no status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Fabric.with(this, new Crashlytics());
            // The stage build shows a preview layout with a running shimmer, and other builds use
            // the normal splash layout. Both layouts must contain dynamic_splash and progress_bar,
            // because the next two lines look them up.
            if (Constants.MiraLio_Stage) {
                setContentView(R.layout.preview_splash);

                ShimmerFrameLayout mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
                mShimmerViewContainer.startShimmerAnimation();
            } else {
                setContentView(R.layout.splash);
            }
            dynamicSplash = findViewById(R.id.dynamic_splash);
            mProgress = findViewById(R.id.progress_bar);
        }
    }

    /**
     * Runs on every onResume, so the fade_in animation replays whenever the activity comes back to
     * the foreground.
     */
    private void startAnimating() {
        dynamicSplash = findViewById(R.id.dynamic_splash);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        dynamicSplash.startAnimation(fadeIn);
    }

    /**
     * Prepares the splash image and settings synchronously on the UI thread. It then starts the
     * background thread that does the network work and decides which activity comes next.
     */
    protected void onResume() {
        super.onResume();

        MainModel localObj;
        Drawable splashDrawable = null;
        if (!Constants.MiraLio_Stage) {
            // Not the first launch: the saved main JSON for the user is read first. The three
            // boolean arguments are passed as they stand.
            if (!sharedPrefHelper.getFirstTime()) {
                localObj = jParserNew.getMainJSONFromLocalByID(this, sharedPrefHelper.getUsername(), true, false, false);
                if (getIntent().hasExtra("pushScreenID")) {
                    pushNotified = true;
                }
                // With no saved model, the bundled raw resource named "start" is resolved by name
                // at runtime and parsed as the offline main model.
                if (localObj == null) {
                    int res_id = getResources().getIdentifier("start", "raw", getPackageName());
                    InputStream is = getResources().openRawResource(res_id);
                    // Any parse or settings failure here is caught. splashDrawable then stays null
                    // and the image view keeps the drawable from its layout.
                    try {
                        localObj = jParserNew.getJSONMainOffline(SplashActivity.this, sharedPrefHelper.getUsername(), is);
                        isLocal = true;
                        setAppSettings(localObj);
                        //Google Tracking
                        setAnalytics(localObj);
                        setAppLanguage(localObj);
                        //Splash Image
                        splashDrawable = imageManager.getOfflineImg(localObj, SplashActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The saved model supplies settings, analytics and language. Its splash image
                    // is loaded through the static getImage, sized by the screen height field.
                    setAppSettings(localObj);
                    //Google Tracking
                    setAnalytics(localObj);
                    setAppLanguage(localObj);
                    //Splash Image
                    splashDrawable = ImageManager.getImage(localObj.getSplashImage(), SplashActivity.this, height);
                }
            } else {
                // First launch: this local height is a dimension resource, stored as the tab bar
                // height. It does not touch the height field.
                int height = (int) getResources().getDimension(R.dimen.tab_rel_height);
                sharedPrefHelper.setTabHeight(SplashActivity.this, height);
                int res_id = getResources().getIdentifier("start", "raw", getPackageName());
                InputStream is = getResources().openRawResource(res_id);
                getResources().getIdentifier("intro", "raw", getPackageName());
                try {
                    // Only this path removes the characters - + . ^ : , and @ from the username
                    // before parsing. For example, "a.b@c" becomes "abc". Every other call passes
                    // the username unchanged.
                    localObj = jParserNew.getJSONMainOffline(SplashActivity.this, sharedPrefHelper.getUsername().replaceAll("[-+.^:,@]", ""), is);
                    isLocal = true;
                    // The first-launch path applies settings and language but not analytics.
                    // setAnalytics runs only on the saved-model and offline-fallback paths.
                    setAppSettings(localObj);
                    setAppLanguage(localObj);
                    //Splash Image
                    splashDrawable = imageManager.getOfflineImg(localObj, SplashActivity.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // A null drawable leaves the layout's default splash image in place.
            if (splashDrawable != null) {
                dynamicSplash.setImageDrawable(splashDrawable);
            }
        } else {
            // The stage build clears downloaded local files and stores the tab height from the
            // same dimension resource.
            fileDownloader.clearLocalFiles(SplashActivity.this);
            ContextCompat.getDrawable(SplashActivity.this, R.drawable.splash);
            int height = (int) getResources().getDimension(R.dimen.tab_rel_height);
            sharedPrefHelper.setTabHeight(SplashActivity.this, height);
        }

        // All slow work happens off the UI thread. The finally block runs after the try whether or
        // not the sleep is interrupted, and it is the only place that starts the next activity.
        Thread myThread = new Thread() {
            @Override
            public void run() {
                try {
                    // When offline, the thread pauses 3000 ms before loading anything. Online it
                    // continues at once.
                    if (!networkHelper.isConnected()) {
                        Thread.sleep(3000);
                    }
                    // mProgressStatus starts at 0, so the body runs exactly once and leaves the
                    // value at 1. The same value is later posted to the progress view.
                    while (mProgressStatus < 1) {
                        mProgressStatus++;
                        if (!Constants.MiraLio_Stage) {
                            // First launch: the local main JSON is copied, and when online the
                            // live model is fetched and downloaded. A successful download clears
                            // the first-time flag, so the next launch takes the saved-model path
                            // in onResume. An IOException leaves the flag set, so the first-launch
                            // path repeats next time.
                            if (sharedPrefHelper.getFirstTime()) {
                                fileDownloader.copyMainLocalJSONFile(SplashActivity.this, sharedPrefHelper.getUsername(), jParserNew);
                                if (networkHelper.isConnected()) {
                                    try {
                                        liveObj = apiRequestManager.getMainJSON(sharedPrefHelper.getUsername());
                                        if (fileDownloader.downloadMainJson(SplashActivity.this, liveObj, sharedPrefHelper.getUsername())) {
                                            sharedPrefHelper.setFirstTime(false);
                                        } else {
                                            System.runFinalizersOnExit(true);
                                            System.exit(0);
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Refreshes the saved main JSON on the shared thread pool, passing the
                            // current connectivity. The result is discarded, and this work runs at
                            // the same time as the navigation steps in the finally block.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    jParserNew.getMainJSONFromLocalByID(SplashActivity.this, sharedPrefHelper.getUsername(), true, networkHelper.isConnected(), false);
                                    return null;
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                    // Views may only be changed on the UI thread, so the progress value is posted
                    // through the handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.setProgress(mProgressStatus);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // Any unread-notification count is cleared, together with the launcher badge,
                    // before the app leaves the splash screen.
                    if (sharedPrefHelper.getUnreadNotificationCount() > 0) {
                        cleanNotificationCount();
                    }
                    Intent intent = null;
                    // The stage build always turns data sharing on, starts the Huq service, waits
                    // 6000 ms on this thread, and then opens LoginActivity without loading any
                    // navigation data.
                    if (Constants.MiraLio_Stage) {
                        sharedPrefHelper.setDataShareStatus(true);
                        startHuqService();
                        Intent getMenu = new Intent(SplashActivity.this, LoginActivity.class);
                        try {
                            Thread.sleep(6000);
                            startActivity(getMenu);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The navigation model is read from the saved JSON first. When that gives
                        // null, the fallback path is built from the preferences URL constant with
                        // the username appended.
                        NavigationModel navObj = jParserNew.getNavigationJSONFromLocal(SplashActivity.this, sharedPrefHelper.getUsername(), true, networkHelper.isConnected(), false);
                        startHuqService();
                        startBleshService();
                        if (navObj == null) {
                            navObj = jParserNew.getLocalNavigationJSON(SplashActivity.this, Constants.MiraLio_Preferences_NAVUrl + sharedPrefHelper.getUsername());
                        }
                        if (navObj != null) {
                            try {
                                // Intro data is optional. A null introObj simply leaves
                                // showIntroMsg false.
                                IntroModel introObj = jParserNew.getIntroJSONFromLocal(SplashActivity.this, sharedPrefHelper.getUsername(), true, networkHelper.isConnected(), false);
                                if (introObj != null) {
                                    try {
                                        // Both a null message and the literal string "null" count
                                        // as no intro message.
                                        if (introObj.getIntroMessage() != null && !introObj.getIntroMessage().equals("null")) {
                                            if (sharedPrefHelper.getIntroMessage() != null) {
                                                // The stored intro is compared with introObj using
                                                // equals. For example, with nothing stored yet the
                                                // else branch stores the intro and shows it. With an
                                                // equal stored value, nothing changes and no message
                                                // is shown.
                                                if (!sharedPrefHelper.getIntroMessage().equals(introObj)) {
                                                    sharedPrefHelper.setIntroMessage(introObj);
                                                    showIntroMsg = true;
                                                }
                                            } else {
                                                sharedPrefHelper.setIntroMessage(introObj);
                                                showIntroMsg = true;
                                            }
                                        }
                                    } catch (Exception ignore) {
                                        ignore.printStackTrace();
                                    }
                                }
                                // Online only: the live model from the first-launch fetch is
                                // reused if present, otherwise it is fetched here. Live settings
                                // then overwrite the ones applied in onResume.
                                if (networkHelper.isConnected()) {
                                    if (liveObj == null) {
                                        liveObj = apiRequestManager.getMainJSON(sharedPrefHelper.getUsername());
                                    }
                                    if (liveObj != null) {
                                        isLocal = false;
                                        setAppLanguage(liveObj);
                                        setAppSettings(liveObj);
                                        // This repeats the ad settings from setAppSettings for the
                                        // live model. The interstitial timer is reset to the
                                        // current time only here.
                                        if (liveObj.getAdMobCode() != null && !liveObj.getAdMobCode().equals("null")) {
                                            sharedPrefHelper.setAdUnitID(liveObj.getAdMobCode());
                                            sharedPrefHelper.setIsAdEnabled(liveObj.isAdEnabled());
                                            sharedPrefHelper.setInterstitialTimer(new Date());
                                        } else {
                                            sharedPrefHelper.setIsAdEnabled(false);
                                        }
                                        if (liveObj.getAdMobBannerCode() != null && !liveObj.getAdMobBannerCode().equals("null")) {
                                            sharedPrefHelper.setBannerAdUnitID(liveObj.getAdMobBannerCode());
                                            sharedPrefHelper.setIsBannerAdEnabled(liveObj.isBannerAdEnabled());
                                            // Both intervals must be non-zero to be stored. For
                                            // example, click 0 with time 30 keeps both stored
                                            // values unchanged.
                                            if (liveObj.getInterstitialClickInterval() != 0 && liveObj.getInterstitialTimeInterval() != 0) {
                                                sharedPrefHelper.setInterstitialClickInterval(liveObj.getInterstitialClickInterval());
                                                sharedPrefHelper.setInterstitialTimeInterval(liveObj.getInterstitialTimeInterval());
                                            }
                                        } else {
                                            sharedPrefHelper.setIsBannerAdEnabled(false);
                                        }
                                        if (liveObj.getLoginLayoutType() != 0) {
                                            sharedPrefHelper.setLoginLayoutType(liveObj.getLoginLayoutType());
                                        }
                                        sharedPrefHelper.setInterstitialMultipleDisplayEnabled(liveObj.getInterstitialMultipleDisplayEnabled());
                                        if (liveObj.getAdMobNativeCode() != null && !liveObj.getAdMobNativeCode().equals("null")) {
                                            sharedPrefHelper.setNativeAddUnitID(liveObj.getAdMobNativeCode());
                                            sharedPrefHelper.setIsNativeAdEnabled(liveObj.isNativeAdEnabled());
                                        } else {
                                            sharedPrefHelper.setIsNativeAdEnabled(false);
                                        }
                                        // A native ads manager is created only when native ads are
                                        // on and the unit ID does not start with "ca-". The
                                        // instance is not kept.
                                        if (sharedPrefHelper.getIsNativeAdEnabled() && !sharedPrefHelper.getNativeAddUnitID().startsWith("ca-")) {
                                            new NativeAdsManager(SplashActivity.this, sharedPrefHelper.getNativeAddUnitID(), 10);
                                        }
                                    }

                                    // Calls getImage for the live logo and login background at the
                                    // screen height. The returned values are not kept here.
                                    if (liveObj != null && liveObj.getLogoImage() != null) {
                                        ImageManager.getImage(liveObj.getLogoImage(), SplashActivity.this, height);
                                    }

                                    if (liveObj != null && liveObj.getLoginBackgroundImage() != null) {
                                        ImageManager.getImage(liveObj.getLoginBackgroundImage(), SplashActivity.this, height);
                                    }
                                }
                                // Login and registration availability come from the navigation
                                // model, not the main model.
                                sharedPrefHelper.setUserLoginRegistrationActive(SplashActivity.this, navObj.isRegistrationActive());
                                sharedPrefHelper.setUserLoginActive(SplashActivity.this, navObj.isLoginActive());
                                // The navigation type chooses the screen: 0 opens MainActivity
                                // with tab preferences on, 1 opens aveNavigationActivity, 2 opens
                                // SlidingMenu, and any other value opens ListMenu. Only type 0
                                // turns the tab preferences on.
                                if (navObj.getType() == 0) {
                                    sharedPrefHelper.setIsTabMenu(SplashActivity.this, true);
                                    sharedPrefHelper.setTabActive(SplashActivity.this, true);
                                    intent = new Intent(SplashActivity.this, MainActivity.class);
                                    // The "localObj" extra carries the model returned by
                                    // menuHelper.checkNavItems, not the raw navObj.
                                    intent.putExtra("localObj", menuHelper.checkNavItems(navObj));
                                    intent.putExtra("introMsg", showIntroMsg);
                                    intent.putExtra("isLocal", isLocal);
                                } else {
                                    sharedPrefHelper.setIsTabMenu(SplashActivity.this, false);
                                    sharedPrefHelper.setTabActive(SplashActivity.this, false);
                                    if (navObj.getType() == 1) {
                                        intent = new Intent(SplashActivity.this, aveNavigationActivity.class);
                                    } else if (navObj.getType() == 2) {
                                        intent = new Intent(SplashActivity.this, SlidingMenu.class);
                                    } else {
                                        intent = new Intent(SplashActivity.this, ListMenu.class);
                                    }
                                    intent.putExtra("localObj", menuHelper.checkNavItems(navObj));
                                    intent.putExtra("introMsg", showIntroMsg);
                                    intent.putExtra("isLocal", isLocal);
                                }
                                // The push screen ID, type and message are copied from the launch
                                // intent, so the next activity can open the notified screen.
                                if (pushNotified) {
                                    intent.putExtra("pushScreenID", getIntent().getStringExtra("pushScreenID"));
                                    intent.putExtra("pushScreenType", getIntent().getStringExtra("pushScreenType"));
                                    intent.putExtra("pushMessage", getIntent().getStringExtra("pushMessage"));
                                    intent.putExtra("pushNotified", true);
                                }
                            } catch (Exception e) {
                                // An exception anywhere in this block is logged. The intent then
                                // stays as far as it was built, and if it is still null the toast
                                // branch runs.
                                e.printStackTrace();
                            }
                            // With interstitials on, the next activity starts only from an ad
                            // callback: when the ad is closed or fails to load. The ad has to be
                            // created and loaded on the UI thread. With no intent, the toast below
                            // shows instead.
                            if (sharedPrefHelper.getIsAdEnabled() && intent != null) {
                                // The anonymous ad listener can only capture a final variable, so
                                // the intent is copied into one.
                                final Intent finalIntent = intent;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        interstitial = new InterstitialAd(SplashActivity.this);
                                        interstitial.setAdUnitId(sharedPrefHelper.getAdUnitID());
                                        interstitial.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                // onAdLoaded can arrive while isLoaded is false. In
                                                // that case the app skips the ad and opens the next
                                                // activity at once.
                                                if (interstitial.isLoaded()) {
                                                    interstitial.show();
                                                } else {
                                                    startThirdPartyAds();
                                                    startActivity(finalIntent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                startThirdPartyAds();
                                                startActivity(finalIntent);
                                                finish();
                                            }


                                            @Override
                                            public void onAdLeftApplication() {
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                startThirdPartyAds();
                                                startActivity(finalIntent);
                                                finish();
                                            }
                                        });

                                        // The ad request is built and loading starts here.
                                        // Navigation then depends entirely on the listener
                                        // callbacks above.
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        interstitial.loadAd(adRequest);

                                    }
                                });
                            } else {
                                // Without an interstitial, third-party ads start first, then
                                // either the intent launches or the problem toast shows. The
                                // splash finishes in both cases.
                                startThirdPartyAds();
                                if (intent != null) {
                                    startActivity(intent);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void run() {
                                            Toast.makeText(getBaseContext(), getResources().getString(R.string.there_is_problem_try_again), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                                finish();
                            }
                        } else {
                            // No navigation model could be loaded from either source, so the
                            // problem toast is shown and the splash closes.
                            runOnUiThread(new Runnable() {
                                @SuppressLint("NewApi")
                                @Override
                                public void run() {
                                    Toast.makeText(getBaseContext(), getResources().getString(R.string.there_is_problem_try_again), Toast.LENGTH_LONG).show();
                                }
                            });
                            finish();
                        }
                    }
                }
            }
        };
        // onResume runs again whenever the activity returns to the foreground, for example after
        // an ad. This flag makes sure only the first pass starts the thread. Later passes build a
        // Thread object that is never started.
        if (!loadingStarted) {
            loadingStarted = true;
            myThread.start();
        }
        // The fade animation replays on every resume, independent of whether the loading thread is
        // running.
        startAnimating();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Copies display, service and ad settings from a MainModel into SharedPrefHelper. One outer
     * catch covers everything, so an exception partway through leaves the remaining settings as
     * they were. With a null model, both URLs are cleared and the next dereference throws into
     * that catch, so no other setting changes.
     */
    public void setAppSettings(MainModel localObj) {
        try {
            if (localObj != null) {
                if (localObj.getLogoImage() != null) {
                    ImageManager.getImage(localObj.getLogoImage(), SplashActivity.this, height);
                    sharedPrefHelper.setLogoURL(localObj.getLogoImage().getImageURL().replace("http://", "").replace("https://", ""));
                } else {
                    sharedPrefHelper.setLogoURL("");
                }

                if (localObj.getLoginBackgroundImage() != null) {
                    ImageManager.getImage(localObj.getLoginBackgroundImage(), SplashActivity.this, height);
                    sharedPrefHelper.setLoginBackgroundURL(localObj.getLoginBackgroundImage().getImageURL().replace("http://", "").replace("https://", ""));
                } else {
                    sharedPrefHelper.setLoginBackgroundURL("");
                }
            } else {
                sharedPrefHelper.setLogoURL("");
                sharedPrefHelper.setLoginBackgroundURL("");
            }

            // A null Huq flag counts as enabled. Only an explicit false turns data sharing off.
            if (localObj.isHuqService() != null && !localObj.isHuqService()) {
                sharedPrefHelper.setDataShareStatus(false);
            } else {
                sharedPrefHelper.setDataShareStatus(true);
            }

            // The opposite rule from Huq: the Blesh service is marked active only for an explicit
            // true.
            if (localObj.isBleshServiceActive() != null && localObj.isBleshServiceActive()) {
                sharedPrefHelper.setBleshServiceStatus(true);
            } else {
                sharedPrefHelper.setBleshServiceStatus(false);
            }
            // The video, splash, return and auto-interstitial flags are updated only when
            // third-party ads are on. Otherwise only the master flag is set to false, and the
            // sub-flags keep their stored values.
            if (localObj.isThirdPartyAdsService() != null && localObj.isThirdPartyAdsService()) {
                sharedPrefHelper.setThirdPartyAdsStatus(true);
                if (localObj.isVideoAdsEnabled() != null && localObj.isVideoAdsEnabled()) {
                    sharedPrefHelper.setVideoAdsStatus(true);
                } else {
                    sharedPrefHelper.setVideoAdsStatus(false);
                }
                if (localObj.isSplashAdsEnabled() != null && localObj.isSplashAdsEnabled()) {
                    sharedPrefHelper.setSplashAdsStatus(true);
                } else {
                    sharedPrefHelper.setSplashAdsStatus(false);
                }
                if (localObj.isReturnAdsEnabled() != null && localObj.isReturnAdsEnabled()) {
                    sharedPrefHelper.setReturnAdsStatus(true);
                } else {
                    sharedPrefHelper.setReturnAdsStatus(false);
                }
                if (localObj.isAutoInterstitialEnabled() != null && localObj.isAutoInterstitialEnabled()) {
                    sharedPrefHelper.setAutoInterstitialStatus(true);
                } else {
                    sharedPrefHelper.setAutoInterstitialStatus(false);
                }
                // Only "time" and "activities" are stored as the auto-interstitial type. Any other
                // value keeps the type already stored.
                if (localObj.getAutoInterstitialType() != null && ("time".equals(localObj.getAutoInterstitialType()) || "activities".equals(localObj.getAutoInterstitialType()))) {
                    sharedPrefHelper.setAutoInterstitialType(localObj.getAutoInterstitialType());
                }
                try {
                    // A value of 0 keeps the stored auto-interstitial value. The separate catch
                    // stops a failure here from skipping the rest of the settings.
                    if (localObj.getAutoInterstitialValue() != 0) {
                        sharedPrefHelper.setAutoInterstitialValue(localObj.getAutoInterstitialValue());
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            } else {
                sharedPrefHelper.setThirdPartyAdsStatus(false);
            }
            if (localObj.getNavBarTintColor() != null && !localObj.getNavBarTintColor().equals("null")) {
                // The tint color is converted through screenHelper.setColorUnselected and stored
                // as the action bar color. A null value or the literal "null" keeps the old color.
                sharedPrefHelper.setActionBarColor(this, screenHelper.setColorUnselected(localObj.getNavBarTintColor()));
            }
            if (localObj.getProgressAnimationType() != 0) {
                sharedPrefHelper.setProgressAnimationType(localObj.getProgressAnimationType());
            }
            sharedPrefHelper.setAskBeforeExit(localObj.isAskBeforeExit());
            if (localObj.isSelectLangOnStart() != null) {
                sharedPrefHelper.setSelectLangOnStart(localObj.isSelectLangOnStart());
            }
            sharedPrefHelper.setRateApp(localObj.isRateApp());
            if (localObj.getProgressAnimationColor() != null) {
                try {
                    int progressAnimationColor = screenHelper.setColorUnselected(localObj.getProgressAnimationColor());
                    sharedPrefHelper.setProgressAnimationColor(progressAnimationColor);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            // Relies on mProgress being set in onCreate. The drawable comes from
            // ProgressViewHelper, which may depend on the progress settings stored just above.
            mProgress.setIndeterminateDrawable(ProgressViewHelper.getProgressDrawable());
            // An AdMob code that is missing or the literal "null" turns interstitials off. The
            // finally block in onResume checks this flag to decide whether to wait for an ad.
            if (localObj.getAdMobCode() != null && !localObj.getAdMobCode().equals("null")) {
                sharedPrefHelper.setAdUnitID(localObj.getAdMobCode());
                sharedPrefHelper.setIsAdEnabled(localObj.isAdEnabled());
            } else {
                sharedPrefHelper.setIsAdEnabled(false);
            }

            if (localObj.getAdMobBannerCode() != null && !localObj.getAdMobBannerCode().equals("null")) {
                sharedPrefHelper.setBannerAdUnitID(localObj.getAdMobBannerCode());
                sharedPrefHelper.setIsBannerAdEnabled(localObj.isBannerAdEnabled());
                if (localObj.getInterstitialClickInterval() != 0 && localObj.getInterstitialTimeInterval() != 0) {
                    sharedPrefHelper.setInterstitialClickInterval(localObj.getInterstitialClickInterval());
                    sharedPrefHelper.setInterstitialTimeInterval(localObj.getInterstitialTimeInterval());
                }
            } else {
                sharedPrefHelper.setIsBannerAdEnabled(false);
            }

            if (localObj.getLoginLayoutType() != 0) {
                sharedPrefHelper.setLoginLayoutType(localObj.getLoginLayoutType());
            }

            sharedPrefHelper.setInterstitialMultipleDisplayEnabled(localObj.getInterstitialMultipleDisplayEnabled());

            if (localObj.getAdMobNativeCode() != null && !localObj.getAdMobNativeCode().equals("null")) {
                sharedPrefHelper.setNativeAddUnitID(localObj.getAdMobNativeCode());
                sharedPrefHelper.setIsNativeAdEnabled(localObj.isNativeAdEnabled());
            } else {
                sharedPrefHelper.setIsNativeAdEnabled(false);
            }

            if (sharedPrefHelper.getIsNativeAdEnabled() && !sharedPrefHelper.getNativeAddUnitID().startsWith("ca-")) {
                new NativeAdsManager(SplashActivity.this, sharedPrefHelper.getNativeAddUnitID(), 10);
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

    /**
     * Stores the model's default language and its comma-separated locale codes. It then keeps the
     * user's chosen language only if that language is in the list, and applies it as the app
     * locale.
     */
    public void setAppLanguage(MainModel localObj) {
        try {
            sharedPrefHelper.setDefaultLang(this, localObj.getDefaultLanguage());
            sharedPrefHelper.setLocaleCodes(this, localObj.getLocaleCodes());

            //Control language
            if (!sharedPrefHelper.getLanguageSetByUser()) {
                sharedPrefHelper.setDeviceLang(this, null);
            } else {
                // The membership test is case-sensitive against the split list. The index lookup
                // lowercases the chosen language, and the country code is taken from the same
                // position in the second resource array. For example, if the arrays held "tr","en"
                // and "TR","GB", a choice of "en" gives index 1 and the locale en_GB.
                if (Arrays.asList(sharedPrefHelper.getLocaleCodes().split(",")).contains(sharedPrefHelper.getDeviceLang())) {
                    List<String> supported_language_codes = Arrays.asList(getResources().getStringArray(R.array.supported_languages_language_codes));
                    List<String> supported_language_country_codes = Arrays.asList(getResources().getStringArray(R.array.supported_languages_country_codes));
                    int index = supported_language_codes.indexOf(sharedPrefHelper.getDeviceLang().toLowerCase());

                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    Configuration conf = getResources().getConfiguration();
                    //LanguageSelected
                    Locale locale = new Locale(sharedPrefHelper.getDeviceLang(), supported_language_country_codes.get(index));
                    // The JVM default locale and the resources configuration are both updated, so
                    // string lookups use the chosen language from this point on.
                    Locale.setDefault(locale);
                    conf.locale = locale;
                    getResources().updateConfiguration(conf, dm);
                } else {
                    sharedPrefHelper.setDeviceLang(this, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an index of -1 passed to get, resets both the default language
            // and the locale codes to "TR" and clears the chosen language.
            sharedPrefHelper.setDefaultLang(this, "TR");
            sharedPrefHelper.setLocaleCodes(this, "TR");
            sharedPrefHelper.setDeviceLang(this, null);
        }
    }

    public void setAnalytics(MainModel localObj) {
        // Only non-stage builds with a tracking ID get analytics. The tracker is created even
        // offline, but the app-wide tracker is set and the "Splash" view is sent only when
        // connected.
        try {
            if (!Constants.MiraLio_Stage && localObj.getGATrackingId() != null) {
                mGATracker = GoogleAnalytics.getInstance(this);
                myTracker = mGATracker.getTracker(localObj.getGATrackingId());
                if (networkHelper.isConnected()) {
                    app.setTracker(localObj.getGATrackingId());
                    myTracker.sendView("Splash");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the StartApp SDK from the stored flags. Called just before leaving the splash
     * screen, on both the ad path and the direct path.
     */
    private void startThirdPartyAds() {
        try {

            // Offline, nothing changes, neither the SDK nor the stored flags.
            if (networkHelper.isConnected()) {
                if (sharedPrefHelper.getThirdPartyAdsStatus()) {
                    // With banner ads on and return ads off, the method returns before
                    // initializing StartApp.
                    if (sharedPrefHelper.getIsBannerAdEnabled() && !sharedPrefHelper.getReturnAdsStatus()) {
                        return;
                    }
                    //StartApp Service
                    if (sharedPrefHelper.getReturnAdsStatus()) {
                        // The third argument to init follows the stored return-ads flag. The two
                        // calls differ only in that value.
                        StartAppSDK.init(SplashActivity.this, "YOUR_STARTAPP_APP_ID", true);
                    } else {
                        StartAppSDK.init(SplashActivity.this, "YOUR_STARTAPP_APP_ID", false);
                    }
                    // The StartApp splash is disabled when video ads are on or splash ads are off,
                    // so it can appear only when splash ads are on and video ads are off.
                    if (sharedPrefHelper.getVideoAdsStatus() || !sharedPrefHelper.getSplashAdsStatus()) {
                        StartAppAd.disableSplash();
                    }
                    if (sharedPrefHelper.getAutoInterstitialStatus()) {
                        AutoInterstitialPreferences autointerstitialPreferences = new AutoInterstitialPreferences();
                        // "time" makes the stored value a number of seconds between ads. Any other
                        // type counts activities. For example, type "activities" with value 3
                        // gives setActivitiesBetweenAds(3).
                        if ("time".equals(sharedPrefHelper.getAutoInterstitialType())) {
                            StartAppAd.setAutoInterstitialPreferences(autointerstitialPreferences.setSecondsBetweenAds(sharedPrefHelper.getAutoInterstitialValue()));
                        } else {
                            StartAppAd.setAutoInterstitialPreferences(autointerstitialPreferences.setActivitiesBetweenAds(sharedPrefHelper.getAutoInterstitialValue()));
                        }
                        StartAppAd.enableAutoInterstitial();
                    } else {
                        StartAppAd.disableAutoInterstitial();
                    }
                } else {
                    // With third-party ads off, every sub-flag is reset and the type and value go
                    // back to "time" and 60. The next run therefore starts from these defaults.
                    sharedPrefHelper.setVideoAdsStatus(false);
                    sharedPrefHelper.setSplashAdsStatus(false);
                    sharedPrefHelper.setReturnAdsStatus(false);
                    sharedPrefHelper.setAutoInterstitialStatus(false);
                    sharedPrefHelper.setAutoInterstitialType("time");
                    sharedPrefHelper.setAutoInterstitialValue(60);
                }
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Online only: starts Huq recording when data sharing is on, otherwise stops it if an instance
     * exists. Exceptions are swallowed without logging.
     */
    private void startHuqService() {
        try {
            if (networkHelper.isConnected()) {
                if (sharedPrefHelper.getDataShareStatus()) {
                    HISourceKit.getInstance().recordWithAPIKey("YOUR_HUQ_API_KEY", getApplication());
                } else {
                    if (HISourceKit.getInstance() != null) {
                        HISourceKit.getInstance().stopRecording();
                    }
                }
            }
        } catch (Exception ignore) {
        }

    }

    private void cleanNotificationCount() {
        try {
            // The stored count is zeroed before the badge call, so it stays zero even if
            // ShortcutBadger throws.
            sharedPrefHelper.setUnreadNotificationCount(0);
            if (ShortcutBadger.isBadgeCounterSupported(SplashActivity.this)) {
                ShortcutBadger.removeCount(SplashActivity.this);
            }
        } catch (Exception e) {
            Log.e("Badger clean error : ", e.getLocalizedMessage());
        }
    }

    /**
     * The Blesh service is started only when online, when it is enabled in preferences, and when
     * both string resources differ from the literal values "api_user" and "api_key". In every
     * other case it is stopped.
     */
    private void startBleshService() {
        try {
            if (networkHelper.isConnected()) {
                if (sharedPrefHelper.getBleshServiceStatus() && !getString(R.string.blesh_api_user).equals("api_user") && !getString(R.string.blesh_api_key).equals("api_key")) {
                    startService(new Intent(this, BleshHelperService.class));
                } else {
                    stopService(new Intent(this, BleshHelperService.class));
                }
            } else {
                stopService(new Intent(this, BleshHelperService.class));
            }
        } catch (Exception e) {
            Log.e("Blesh service error : ", e.getLocalizedMessage());
        }
    }
}
