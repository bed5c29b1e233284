package com.miralio.helpers;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.miralio.MiraLioApplication;

public class ProgressViewHelper {

    /** A plain drawable in the stored progress animation colour. */
    public static Drawable getProgressDrawable() {
        // Relies on MiraLioApplication.getInstance being set, and reads the preference on each
        // call, defaulting to Color.DKGRAY.
        return new ColorDrawable(new SharedPrefHelper(MiraLioApplication.getInstance()).getProgressAnimationColor());
    }
}
