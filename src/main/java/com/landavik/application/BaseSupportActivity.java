/*
 * Base activity that builds a per-activity dependency component and injects both itself and every
 * fragment attached to it from that component. The component is created and onInject runs before
 * super.onCreate, so fields are injected and activityComponent is set before fragments that
 * super.onCreate restores get attached.
 */
package com.landavik.application;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.landavik.di.DependencyInjector;
import com.landavik.di.FragmentInjectionHelper;
import com.landavik.di.components.ActivityComponent;
import com.landavik.di.components.ActivityInjector;

public abstract class BaseSupportActivity extends AppCompatActivity {

    private ActivityComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityComponent = DependencyInjector.createActivityComponent(this);
        onInject(activityComponent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        FragmentInjectionHelper.inject(fragment, activityComponent);
        super.onAttachFragment(fragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is treated exactly as Back; returning true marks it handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the component reference once the activity is destroyed.
        activityComponent = null;
    }

    /**
     * Do the injection for this activity
     *
     * @param injector The injector to inject from
     */

    protected abstract void onInject(ActivityInjector injector);
}
