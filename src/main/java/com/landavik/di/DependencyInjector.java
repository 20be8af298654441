/*
 * Hands each activity a new Dagger component while keeping one repository, config and client API
 * across activities. The application context is compared by identity, and the three are rebuilt
 * together only when it differs from the one seen last.
 */
package com.landavik.di;

import android.app.Activity;
import android.content.Context;

import com.landavik.api.ClientApi;
import com.landavik.application.AndroidAppConfig;
import com.landavik.application.AppConfig;
import com.landavik.application.AppRepository;
import com.landavik.application.SharedPreferenceAppRepository;
import com.landavik.di.components.ActivityComponent;
import com.landavik.di.components.DaggerActivityComponent;

public final class DependencyInjector {

    // The app's one repository, config and client API, made anew only for another application context.
    private static Context applicationContext;
    private static AppRepository appRepository;
    private static AppConfig appConfig;
    private static ClientApi clientApi;

    private DependencyInjector() { }

    public static ActivityComponent createActivityComponent(Activity activity) {
        Context context = activity.getApplicationContext();
        if (context != applicationContext) {
            applicationContext = context;
            appRepository = new SharedPreferenceAppRepository(context);
            // Order matters: the config takes the device id that the repository stores, and
            // ClientApi.create needs both the config and the repository.
            appConfig = new AndroidAppConfig(context, appRepository.getUniqueDeviceId());
            clientApi = ClientApi.create(appConfig, appRepository);
        }
        return DaggerActivityComponent.factory().create(activity, appRepository, appConfig, clientApi);
    }
}
