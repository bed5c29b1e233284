package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Login screen, opened by the stage build.
 */
public class LoginActivity extends AppCompatActivity {
}
