package com.landavik.di.components;

import com.landavik.application.StartActivity;

/**
 * Injects the members of each concrete activity.
 */
public interface ActivityInjector {

    void inject(StartActivity activity);
}
