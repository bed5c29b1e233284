/*
 * Reads and writes the app's settings: ad codes and switches, interstitial timing, service
 * switches, login and tab flags, colours, language choices, counters and the intro message. Each
 * setting has a fixed string key and a default for when nothing is stored. Every write goes
 * through one typed put that applies asynchronously, and only the username comes from string
 * resources instead.
 */
package com.miralio.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.cinarparke.R;
import com.google.gson.Gson;
import com.miralio.MiraLioApplication;
import com.miralio.models.IntroModel;

import java.util.Date;

import javax.inject.Inject;

/**
 * The app's settings, kept in its default SharedPreferences under the names of their setters.
 */
public class SharedPrefHelper {

    private final MiraLioApplication app;
    /**
     * Opened once per helper; every getter reads from this object and every setter writes through
     * put.
     */
    private final SharedPreferences prefs;

    @Inject
    public SharedPrefHelper(MiraLioApplication app) {
        this.app = app;
        // These are the default preferences of the application context, so any instance, whether
        // injected or made with new as in ProgressViewHelper, sees the same values.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Picks the typed putter from the runtime class of value; anything that is not a Boolean,
     * Integer or Long is cast to String, so only strings or null may reach the last branch.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a getter called right after a setter already sees the new value.
        editor.apply();
    }

    /** The app's account on the API. */
    public String getUsername() { return app.getString(R.string.username); }

    /**
     * Reads true until setFirstTime(false) is stored, so a fresh install counts as a first run.
     */
    public boolean getFirstTime() { return prefs.getBoolean("firstTime", true); }
    public void setFirstTime(boolean value) { put("firstTime", value); }
    public void setTabHeight(Context context, int value) { put("tabHeight", value); }
    /**
     * Kept as an int; the getter gives 0 when nothing was ever stored.
     */
    public int getUnreadNotificationCount() { return prefs.getInt("unreadNotificationCount", 0); }
    public void setUnreadNotificationCount(int value) { put("unreadNotificationCount", value); }
    /**
     * Defaults to true, unlike the ad and service switches below.
     */
    public boolean getDataShareStatus() { return prefs.getBoolean("dataShareStatus", true); }
    public void setDataShareStatus(boolean value) { put("dataShareStatus", value); }

    /** The stored intro, or null when none is stored. */
    public IntroModel getIntroMessage() {
        // Stored as Gson JSON text of the whole IntroModel, and that model's equals compares only
        // the message text.
        String json = prefs.getString("introMessage", null);
        return json == null ? null : new Gson().fromJson(json, IntroModel.class);
    }

    /**
     * Serialises with Gson, so getIntroMessage reads back an IntroModel whose text equals the one
     * in value.
     */
    public void setIntroMessage(IntroModel value) { put("introMessage", new Gson().toJson(value)); }
    /**
     * Null when never set; getNativeAddUnitID uses a different default.
     */
    public String getAdUnitID() { return prefs.getString("adUnitID", null); }
    public void setAdUnitID(String value) { put("adUnitID", value); }
    public boolean getIsAdEnabled() { return prefs.getBoolean("isAdEnabled", false); }
    public void setIsAdEnabled(boolean value) { put("isAdEnabled", value); }
    /**
     * Stores the date as epoch milliseconds from getTime, which is a long, so put takes its Long
     * branch; value must not be null.
     */
    public void setInterstitialTimer(Date value) { put("interstitialTimer", value.getTime()); }
    public void setBannerAdUnitID(String value) { put("bannerAdUnitID", value); }
    public boolean getIsBannerAdEnabled() { return prefs.getBoolean("isBannerAdEnabled", false); }
    public void setIsBannerAdEnabled(boolean value) { put("isBannerAdEnabled", value); }
    public void setInterstitialClickInterval(int value) { put("interstitialClickInterval", value); }
    public void setInterstitialTimeInterval(int value) { put("interstitialTimeInterval", value); }
    public void setLoginLayoutType(int value) { put("loginLayoutType", value); }
    public void setInterstitialMultipleDisplayEnabled(boolean value) { put("interstitialMultipleDisplayEnabled", value); }
    public String getNativeAddUnitID() { return prefs.getString("nativeAddUnitID", ""); }
    public void setNativeAddUnitID(String value) { put("nativeAddUnitID", value); }
    public boolean getIsNativeAdEnabled() { return prefs.getBoolean("isNativeAdEnabled", false); }
    public void setIsNativeAdEnabled(boolean value) { put("isNativeAdEnabled", value); }
    public void setUserLoginRegistrationActive(Context context, boolean value) { put("userLoginRegistrationActive", value); }
    public void setUserLoginActive(Context context, boolean value) { put("userLoginActive", value); }
    public void setIsTabMenu(Context context, boolean value) { put("isTabMenu", value); }
    public void setTabActive(Context context, boolean value) { put("tabActive", value); }
    public void setLogoURL(String value) { put("logoURL", value); }
    public void setLoginBackgroundURL(String value) { put("loginBackgroundURL", value); }
    /**
     * Service and ad switches read false until a configuration stores them.
     */
    public boolean getBleshServiceStatus() { return prefs.getBoolean("bleshServiceStatus", false); }
    public void setBleshServiceStatus(boolean value) { put("bleshServiceStatus", value); }
    public boolean getThirdPartyAdsStatus() { return prefs.getBoolean("thirdPartyAdsStatus", false); }
    public void setThirdPartyAdsStatus(boolean value) { put("thirdPartyAdsStatus", value); }
    public boolean getVideoAdsStatus() { return prefs.getBoolean("videoAdsStatus", false); }
    public void setVideoAdsStatus(boolean value) { put("videoAdsStatus", value); }
    public boolean getSplashAdsStatus() { return prefs.getBoolean("splashAdsStatus", false); }
    public void setSplashAdsStatus(boolean value) { put("splashAdsStatus", value); }
    public boolean getReturnAdsStatus() { return prefs.getBoolean("returnAdsStatus", false); }
    public void setReturnAdsStatus(boolean value) { put("returnAdsStatus", value); }
    public boolean getAutoInterstitialStatus() { return prefs.getBoolean("autoInterstitialStatus", false); }
    public void setAutoInterstitialStatus(boolean value) { put("autoInterstitialStatus", value); }
    /**
     * When nothing is stored, automatic interstitials default to type "time" with value 60.
     */
    public String getAutoInterstitialType() { return prefs.getString("autoInterstitialType", "time"); }
    public void setAutoInterstitialType(String value) { put("autoInterstitialType", value); }
    public int getAutoInterstitialValue() { return prefs.getInt("autoInterstitialValue", 60); }
    public void setAutoInterstitialValue(int value) { put("autoInterstitialValue", value); }
    public void setActionBarColor(Context context, int value) { put("actionBarColor", value); }
    public void setProgressAnimationType(int value) { put("progressAnimationType", value); }
    /**
     * Defaults to Color.DKGRAY, which is the colour ProgressViewHelper paints when no colour has
     * been stored.
     */
    public int getProgressAnimationColor() { return prefs.getInt("progressAnimationColor", Color.DKGRAY); }
    public void setProgressAnimationColor(int value) { put("progressAnimationColor", value); }
    public void setAskBeforeExit(boolean value) { put("askBeforeExit", value); }
    public void setSelectLangOnStart(boolean value) { put("selectLangOnStart", value); }
    public void setRateApp(boolean value) { put("rateApp", value); }
    public void setDefaultLang(Context context, String value) { put("defaultLang", value); }
    public String getLocaleCodes() { return prefs.getString("localeCodes", null); }
    public void setLocaleCodes(Context context, String value) { put("localeCodes", value); }
    /** True once the user has chosen a language (the device language below). */
    public boolean getLanguageSetByUser() { return prefs.getBoolean("languageSetByUser", false); }
    /**
     * Null until setDeviceLang stores a value.
     */
    public String getDeviceLang() { return prefs.getString("deviceLang", null); }
    public void setDeviceLang(Context context, String value) { put("deviceLang", value); }
}
