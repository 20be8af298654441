package com.landavik.di;

import androidx.fragment.app.Fragment;

import com.landavik.di.components.ActivityComponent;

public final class FragmentInjectionHelper {

    private FragmentInjectionHelper() { }

    /**
     * Injects an attached fragment that takes injected members. No fragment of the app takes any
     * yet, MenuFragment included, so there is nothing to inject.
     */
    public static void inject(Fragment fragment, ActivityComponent component) {
    }
}
