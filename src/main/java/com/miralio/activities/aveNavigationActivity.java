package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Navigation drawer menu screen (navigation type 1).
 */
public class aveNavigationActivity extends AppCompatActivity {
}
