package com.miralio.interfaces;

import com.miralio.MiraLioApplication;
import com.miralio.activities.SplashActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Injects the app's screens; the helpers they use have @Inject constructors.
 */
@Component
public interface ActivityComponent {

    /**
     * Only SplashActivity can be injected here. Each further screen needs its own inject method.
     */
    void inject(SplashActivity activity);

    @Component.Factory
    interface Factory {
        ActivityComponent create(@BindsInstance MiraLioApplication app);
    }
}
