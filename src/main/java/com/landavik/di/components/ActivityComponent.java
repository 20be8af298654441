/*
 * Declares a Dagger component with no modules; all four bindings come from the factory call, so
 * injected classes such as Navigator can ask for the Activity, repository, config or client API.
 */
package com.landavik.di.components;

import android.app.Activity;

import com.landavik.api.ClientApi;
import com.landavik.application.AppConfig;
import com.landavik.application.AppRepository;

import dagger.BindsInstance;
import dagger.Component;

@Component
public interface ActivityComponent extends ActivityInjector {

    @Component.Factory
    interface Factory {
        ActivityComponent create(@BindsInstance Activity activity,
                                 @BindsInstance AppRepository appRepository,
                                 @BindsInstance AppConfig appConfig,
                                 @BindsInstance ClientApi clientApi);
    }
}
