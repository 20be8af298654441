/*
 * Checks under Robolectric that SharedPreferenceAppRepository keeps its values in storage. Most
 * checks read through a new instance on the same application, so a value must come from the
 * preferences rather than from the writing instance's memory. It covers password and token
 * credentials with their change stream, the device id for the install, and numeric values and
 * flags with their defaults.
 */
package com.landavik.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceAppRepositoryTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test object, and so a new repository, for each test method.
     */
    private final SharedPreferenceAppRepository repository = new SharedPreferenceAppRepository(context);

    @Test
    public void credentialsAreSavedStreamedReloadedAndRemoved() {
        // With nothing stored, the repository returns the EMPTY constant itself, which identity
        // checks such as UserUseCase's rely on.
        assertSame(UserCredentials.EMPTY, repository.getUserCredentials());
        // The stream emits the current value when subscribed, which is why EMPTY comes first in
        // the expected values.
        TestSubscriber<UserCredentials> stream = repository.userCredentialsStream().test();

        repository.updateUserCredentials(BasicCredentials.create("anna", "secret"));
        // Saving equal credentials a second time emits nothing, so the stream holds a single
        // "anna" value.
        repository.updateUserCredentials(BasicCredentials.create("anna", "secret"));
        // The credentials compare by value, so the reloaded copy equals a newly created one.
        assertEquals(BasicCredentials.create("anna", "secret"), new SharedPreferenceAppRepository(context).getUserCredentials());

        // Removal restores the EMPTY instance both in this object and in storage, and the stream
        // emits it.
        repository.removeUserCredentials();
        assertSame(UserCredentials.EMPTY, repository.getUserCredentials());
        assertSame(UserCredentials.EMPTY, new SharedPreferenceAppRepository(context).getUserCredentials());
        stream.assertValues(UserCredentials.EMPTY, BasicCredentials.create("anna", "secret"), UserCredentials.EMPTY);
    }

    @Test
    public void tokenCredentialsAreReloadedWithoutAPassword() {
        // Token credentials reload equal to what was saved, still reporting a token and no
        // password.
        repository.updateUserCredentials(TokenCredentials.create("anna", "token-1"));
        UserCredentials reloaded = new SharedPreferenceAppRepository(context).getUserCredentials();
        assertEquals(TokenCredentials.create("anna", "token-1"), reloaded);
        assertTrue(reloaded.hasLoginToken());
        assertFalse(reloaded.hasPassword());
    }

    @Test
    public void deviceIdIsKeptAcrossInstances() {
        String deviceId = repository.getUniqueDeviceId();
        assertEquals(deviceId, new SharedPreferenceAppRepository(context).getUniqueDeviceId());
        // Clearing the "ApplicationPreferences" file (mode 0 is private) makes the next instance
        // generate and store a new id.
        context.getSharedPreferences("ApplicationPreferences", 0).edit().clear().commit();
        assertNotEquals(deviceId, new SharedPreferenceAppRepository(context).getUniqueDeviceId());
    }

    @Test
    public void otherValuesAndTheirDefaults() {
        // Unset ids default to -1, flags to false and the timestamp to -1L.
        assertEquals(-1, repository.getRegisteredUserId());
        assertEquals(-1, repository.getAnonymousUserId());
        assertFalse(repository.hasDefaultPaymentId());
        assertFalse(repository.isProductionApiForced());
        assertFalse(repository.hasSeenOnBoardingPage("welcome"));
        assertFalse(repository.hasUserRatedAppOnPlaystore(4));
        assertEquals(-1L, repository.getBookingFlowEnteredBackgroundTimestamp());

        repository.setRegisteredUserId(4);
        repository.setAnonymousUserId(9);
        repository.setDefaultPaymentId(2);
        repository.setUseProductionApi(true);
        repository.setHasSeenOnboardingPage("welcome");
        repository.setUserRatedAppOnPlaystore(4);
        // Two emails are added to show that the cache keeps several entries, not only the last
        // one.
        repository.addUserCacheHasAcceptedUserTerms("a@b.ax");
        repository.addUserCacheHasAcceptedUserTerms("c@d.ax");
        repository.updateBookingFlowEnteredBackgroundTimestamp();

        SharedPreferenceAppRepository reloaded = new SharedPreferenceAppRepository(context);
        assertEquals(4, reloaded.getRegisteredUserId());
        assertEquals(9, reloaded.getAnonymousUserId());
        assertEquals(2, reloaded.getDefaultPaymentId());
        assertTrue(reloaded.isProductionApiForced());
        assertTrue(reloaded.hasSeenOnBoardingPage("welcome"));
        assertTrue(reloaded.hasUserRatedAppOnPlaystore(4));
        // The rating is recorded per value, so having rated 4 does not count for 5.
        assertFalse(reloaded.hasUserRatedAppOnPlaystore(5));
        assertTrue(reloaded.userCacheHasAcceptedUserTerms("a@b.ax"));
        assertTrue(reloaded.userCacheHasAcceptedUserTerms("c@d.ax"));
        // The first read returns the stored, non-negative time and clears it, so the second read
        // gives -1L.
        assertTrue(reloaded.getBookingFlowEnteredBackgroundTimestamp() >= 0);
        assertEquals(-1L, reloaded.getBookingFlowEnteredBackgroundTimestamp());

        // removeRegisteredUserId takes the id to remove, here the stored 4, after which the
        // default -1 returns.
        reloaded.removeRegisteredUserId(4);
        reloaded.clearDefaultPayment();
        reloaded.clearAcceptedUserTermsCache();
        assertEquals(-1, reloaded.getRegisteredUserId());
        assertFalse(reloaded.hasDefaultPaymentId());
        assertFalse(reloaded.userCacheHasAcceptedUserTerms("a@b.ax"));
    }
}
