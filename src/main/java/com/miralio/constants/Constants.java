package com.miralio.constants;

/**
 * MiraLio_Stage is not final, so it can be switched at run time.
 */
public class Constants {
    /** True in the stage build, which previews the app and opens LoginActivity. */
    public static boolean MiraLio_Stage = false;
    /** Name prefix of the kept copy of the navigation JSON, and the API path that serves it. */
    public static final String MiraLio_Preferences_NAVUrl = "navigation/";
}
