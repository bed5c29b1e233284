/*
 * Holds the main configuration as Gson fills it from JSON. Gson matches JSON keys to these field
 * names, and FileDownloader writes the kept copy back with Gson from this class. The field names
 * are therefore the format of both the API and the file on disk, and renaming one drops that
 * value.
 */
package com.miralio.models;

/**
 * The app's main configuration, as the API and the bundled "start" resource give it. Flags that
 * may be missing are Booleans.
 */
public class MainModel {
    /**
     * Each image is an object holding an imageURL, and ImageManager names the kept file after the
     * last path segment of that URL.
     */
    private ImageModel splashImage;
    private ImageModel logoImage;
    private ImageModel loginBackgroundImage;
    private String adMobCode;
    /**
     * Primitive flags and numbers read false or 0 when the JSON leaves them out, so a missing key
     * and an explicit false or 0 can't be told apart.
     */
    private boolean adEnabled;
    private String adMobBannerCode;
    private boolean bannerAdEnabled;
    private int interstitialClickInterval;
    private int interstitialTimeInterval;
    private int loginLayoutType;
    private boolean interstitialMultipleDisplayEnabled;
    private String adMobNativeCode;
    private boolean nativeAdEnabled;
    /**
     * These Boolean flags stay null when their key is missing, so passing them to
     * SharedPrefHelper's boolean setters needs a null check first, or unboxing throws.
     */
    private Boolean huqService;
    private Boolean bleshServiceActive;
    private Boolean thirdPartyAdsService;
    private Boolean videoAdsEnabled;
    private Boolean splashAdsEnabled;
    private Boolean returnAdsEnabled;
    private Boolean autoInterstitialEnabled;
    private String autoInterstitialType;
    private int autoInterstitialValue;
    private String navBarTintColor;
    private int progressAnimationType;
    /**
     * This is colour text, while SharedPrefHelper keeps the progress colour as an int, so it has
     * to be parsed (as ScreenHelper does with Color.parseColor) before it is stored.
     */
    private String progressAnimationColor;
    private boolean askBeforeExit;
    private Boolean selectLangOnStart;
    private boolean rateApp;
    private String defaultLanguage;
    private String localeCodes;
    /**
     * Read through getGATrackingId, whose capitalisation differs; Gson goes by the field name.
     */
    private String gaTrackingId;

    public ImageModel getSplashImage() { return splashImage; }
    public ImageModel getLogoImage() { return logoImage; }
    public ImageModel getLoginBackgroundImage() { return loginBackgroundImage; }
    public String getAdMobCode() { return adMobCode; }
    public boolean isAdEnabled() { return adEnabled; }
    public String getAdMobBannerCode() { return adMobBannerCode; }
    public boolean isBannerAdEnabled() { return bannerAdEnabled; }
    public int getInterstitialClickInterval() { return interstitialClickInterval; }
    public int getInterstitialTimeInterval() { return interstitialTimeInterval; }
    public int getLoginLayoutType() { return loginLayoutType; }
    public boolean getInterstitialMultipleDisplayEnabled() { return interstitialMultipleDisplayEnabled; }
    public String getAdMobNativeCode() { return adMobNativeCode; }
    public boolean isNativeAdEnabled() { return nativeAdEnabled; }
    public Boolean isHuqService() { return huqService; }
    public Boolean isBleshServiceActive() { return bleshServiceActive; }
    public Boolean isThirdPartyAdsService() { return thirdPartyAdsService; }
    public Boolean isVideoAdsEnabled() { return videoAdsEnabled; }
    public Boolean isSplashAdsEnabled() { return splashAdsEnabled; }
    public Boolean isReturnAdsEnabled() { return returnAdsEnabled; }
    public Boolean isAutoInterstitialEnabled() { return autoInterstitialEnabled; }
    public String getAutoInterstitialType() { return autoInterstitialType; }
    public int getAutoInterstitialValue() { return autoInterstitialValue; }
    public String getNavBarTintColor() { return navBarTintColor; }
    public int getProgressAnimationType() { return progressAnimationType; }
    public String getProgressAnimationColor() { return progressAnimationColor; }
    public boolean isAskBeforeExit() { return askBeforeExit; }
    public Boolean isSelectLangOnStart() { return selectLangOnStart; }
    public boolean isRateApp() { return rateApp; }
    public String getDefaultLanguage() { return defaultLanguage; }
    public String getLocaleCodes() { return localeCodes; }
    public String getGATrackingId() { return gaTrackingId; }
}
