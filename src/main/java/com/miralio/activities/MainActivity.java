package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Tabbed menu screen (navigation type 0).
 */
public class MainActivity extends AppCompatActivity {
}
