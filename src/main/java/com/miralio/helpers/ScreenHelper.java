package com.miralio.helpers;

import android.graphics.Color;

import javax.inject.Inject;

public class ScreenHelper {

    @Inject
    public ScreenHelper() {
    }

    /** The colour int of a "#RRGGBB" string. */
    public int setColorUnselected(String color) {
        // Throws IllegalArgumentException for null, malformed or unknown colour strings.
        return Color.parseColor(color);
    }
}
