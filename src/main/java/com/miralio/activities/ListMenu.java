package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * List menu screen (any other navigation type).
 */
public class ListMenu extends AppCompatActivity {
}
