package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Sliding menu screen (navigation type 2).
 */
public class SlidingMenu extends AppCompatActivity {
}
