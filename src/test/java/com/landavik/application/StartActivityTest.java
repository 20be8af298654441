/*
 * Drives StartActivity under Robolectric against a local HTTP server process launched once for the
 * class from stubs/ClientApiStub.java, which keeps voucher codes per Authorization header and
 * answers 409 for a repeat. Each test starts the activity through start(), which swaps every
 * Timber tree for one that collects thrown errors into loggedErrors, so tests can see background
 * failures that show no toast. Main-looper helpers let asynchronous work finish: idleUntil polls a
 * condition, settle waits a fixed time, idleFor advances the paused clock. Signing in stores
 * credentials before the activity starts, so voucher handling sees a user.
 */
package com.landavik.application;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.landavik.menu.MenuFragment;
import com.landavik.navigation.Navigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.HttpException;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Shared by every test in the class, started before the first and destroyed after the last, so
     * codes added in one test stay on the server for the rest; each test uses its own user name
     * and code to keep them apart.
     */
    private static Process clientApi;
    /**
     * JUnit builds a new instance per test method, so each test starts with an empty list, filled
     * only by the tree planted in start().
     */
    private final List<Throwable> loggedErrors = new ArrayList<>();

    @BeforeClass
    public static void startClientApiStandIn() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // Runs the single-file source with the same JVM as the tests, and inheritIO sends its
        // output to the test console. With no argument the server listens on 8089, the port polled
        // below.
        clientApi = new ProcessBuilder(java, "stubs/ClientApiStub.java").inheritIO().start();
        // Up to 100 tries, 100 ms apart, so about 10 seconds, for the server to accept a
        // connection; the first successful connect returns at once.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("localhost", 8089)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("The client API stand-in did not start");
    }

    @AfterClass
    public static void stopClientApiStandIn() {
        clientApi.destroy();
    }

    private ActivityController<StartActivity> start(Intent intent) {
        // Uprooting first leaves exactly one collector per test; the planted tree keeps only
        // throwables, not messages.
        Timber.uprootAll();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (t != null) loggedErrors.add(t);
            }
        });
        // Setting the component lets intents built from an action and a URI still resolve to
        // StartActivity; setup() then runs create through visible.
        intent.setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        return Robolectric.buildActivity(StartActivity.class, intent).setup();
    }

    private ActivityController<StartActivity> startWithVoucherLink(String code) {
        // The code is appended to the query without encoding, so the tests pass plain letter
        // codes.
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("landavik://voucher?code=" + code)));
    }

    private static void signIn(String username) {
        new SharedPreferenceAppRepository(RuntimeEnvironment.getApplication())
                .updateUserCredentials(BasicCredentials.create(username, "secret"));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 seconds, giving network threads time to answer and
        // then running what they posted to the main looper; the assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Gives an answer that should not come time to arrive before the test looks.
    private static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(int millis) {
        // Advances the paused looper's clock without real waiting, so animations and delayed posts
        // due within that time run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensWithTheMenuShownAndOpening() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        // Only create() runs here, so the menu's queued animation can be seen before start and
        // resume play it.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).create();
        MenuFragment menu = controller.get().menuFragment;
        assertTrue(menu.hasQueuedAnimation());

        controller.start().resume().visible();
        assertSame(menu, controller.get().getSupportFragmentManager().findFragmentByTag(MenuFragment.FRAGMENT_TAG));
        assertTrue(menu.getView().isShown());
        assertFalse(menu.hasQueuedAnimation());
        assertEquals(0f, menu.getView().getTranslationX(), 0);
    }

    @Test
    public void recreatedItTakesTheMenuFoundByItsTag() {
        ActivityController<StartActivity> controller = start(new Intent());
        controller.recreate();
        StartActivity activity = controller.get();
        // A single fragment after recreate shows the restored menu was reused rather than a second
        // one added.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertSame(activity.menuFragment, activity.getSupportFragmentManager().findFragmentByTag(MenuFragment.FRAGMENT_TAG));
    }

    @Test
    public void backOnAScreenFromTheMenuClosesTheMenuThenFinishes() {
        StartActivity activity = start(new Intent().putExtra(MenuFragment.KEY_COMES_FROM_MENU, true)).get();
        // The first idle lets the opening animation end; the second lets the closing animation end
        // before the activity finishes.
        idleFor(1000);
        activity.onBackPressed();
        assertTrue(activity.menuFragment.hasQueuedAnimation());
        assertFalse(activity.isFinishing());
        idleFor(1000);
        assertTrue(activity.isFinishing());
        assertFalse(activity.menuFragment.isAdded());
    }

    @Test
    public void backWithoutItIsThePlainBack() {
        StartActivity activity = start(new Intent()).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInAVoucherLinkAddsTheCodeOnce() throws InterruptedException {
        signIn("anna");
        ActivityController<StartActivity> controller = startWithVoucherLink("SPRING");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(controller.get().getString(com.landavik.R.string.voucher_add_code_success), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Pausing and resuming must not handle the same link again; settle gives any second
        // request time to come back.
        controller.pause().resume();
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(loggedErrors.isEmpty());
    }

    @Test
    public void theSameCodeAgainIsRefusedWithoutAToast() throws InterruptedException {
        signIn("bert");
        startWithVoucherLink("SUMMER");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // Cleared so the later null check sees only toasts caused by the second launch.
        ShadowToast.reset();

        StartActivity activity = startWithVoucherLink("SUMMER").get();
        idleUntil(() -> !loggedErrors.isEmpty());
        // The second POST for the same user and code gets 409 from the server, which the activity
        // logs as an HttpException instead of showing a toast, and it stays open.
        assertEquals(409, ((HttpException) loggedErrors.get(0)).code());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedOutTheRegisterFlowStartsWithTheCodeAndNothingIsSent() throws InterruptedException {
        StartActivity activity = startWithVoucherLink("AUTUMN").get();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(Navigator.ACTION_REGISTER, register.getAction());
        assertEquals("AUTUMN", register.getStringExtra(Navigator.EXTRA_VOUCHER_CODE));

        signIn("carl");
        // A toast with no logged error means this first authorized request for the code was
        // accepted.
        activity.handleVoucherCode("AUTUMN");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(loggedErrors.isEmpty());
    }

    @Test
    public void anIntentWithoutAVoucherLinkDoesNothing() throws InterruptedException {
        signIn("dora");
        // A voucher link with no code parameter should start nothing and show no toast.
        StartActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("landavik://voucher"))).get();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
