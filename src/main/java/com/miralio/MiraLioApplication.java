/*
 * onCreate stores the static instance first and then builds the component through its factory with
 * this application bound in, so helpers that take the application can be injected; the getters
 * hand out both afterwards.
 */
package com.miralio;

import android.app.Application;

import com.miralio.interfaces.ActivityComponent;
import com.miralio.interfaces.DaggerActivityComponent;

/**
 * The app: creates the component that injects its screens, and keeps the analytics tracking id.
 */
public class MiraLioApplication extends Application {

    private static MiraLioApplication instance;
    private ActivityComponent activityComponent;
    /**
     * Held only in memory, so it reads null after each process start until setTracker runs again.
     */
    private String trackingId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activityComponent = DaggerActivityComponent.factory().create(this);
    }

    public static MiraLioApplication getInstance() {
        return instance;
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public void setTracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }
}
