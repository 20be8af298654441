package com.landavik.application;

import com.landavik.di.components.ActivityInjector;

/**
 * The launcher activity: the menu, which also takes voucher links.
 */
public class StartActivity extends MenuActivity {

    @Override
    protected void onInject(ActivityInjector injector) {
        injector.inject(this);
    }
}
