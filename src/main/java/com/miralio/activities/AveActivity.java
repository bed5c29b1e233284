package com.miralio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.miralio.MiraLioApplication;
import com.miralio.interfaces.ActivityComponent;

/**
 * Base of the app's screens: injects a screen's fields from the application's component before
 * the screen's own onCreate goes on.
 */
public abstract class AveActivity extends AppCompatActivity {

    public abstract AppCompatActivity injectActivity(ActivityComponent activityComponent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are injected only after super.onCreate returns, so they are still null while it
        // runs; the cast throws unless the app's Application class is MiraLioApplication.
        injectActivity(((MiraLioApplication) getApplication()).getActivityComponent());
    }
}
