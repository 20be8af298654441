package com.landavik;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.landavik.application.BasicCredentials;
import com.landavik.application.SharedPreferenceAppRepository;
import com.landavik.application.StartActivity;
import com.landavik.menu.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the README says: launches StartActivity, with the
 * voucher link of -Dlink when one is given, signed in as -Dcredentials=user:password when given,
 * and prints what the screen then shows. Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        String link = System.getProperty("link", "");
        String credentials = System.getProperty("credentials", "");
        if (credentials.contains(":")) {
            String[] parts = credentials.split(":", 2);
            new SharedPreferenceAppRepository(RuntimeEnvironment.getApplication())
                    .updateUserCredentials(BasicCredentials.create(parts[0], parts[1]));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        if (!link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) { // lets an API answer arrive
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager().findFragmentByTag(MenuFragment.FRAGMENT_TAG);
        boolean shown = menu != null && menu.getView() != null && menu.getView().isShown();
        System.out.println("Menu shown: " + shown);
        if (menu != null && menu.getView() != null) {
            System.out.println("Menu animation: " + (menu.hasQueuedAnimation() ? "running" : "done")
                    + ", panel at x=" + menu.getView().getTranslationX());
        }
        System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Next activity: " + next + (next == null ? "" : ", extras " + next.getExtras()));
    }
}
