/*
 * Keeps app state in the private "ApplicationPreferences" file, with the device id and credentials
 * also cached in memory. getUserCredentials loads credentials on first use, and the load rewrites
 * them through updateUserCredentials; every update or removal pushes the new value to a
 * BehaviorProcessor that userCredentialsStream exposes with equal repeats dropped. The device id
 * is read from preferences or generated once, then persisted and cached. Writes use apply(), so
 * they reach disk asynchronously while later reads in this process already see them.
 */
package com.landavik.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.collection.ArraySet;

import com.landavik.BuildConfig;
import com.landavik.nullability.Nullability;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

public class SharedPreferenceAppRepository implements AppRepository {

    private static final String PREFERENCE_FILENAME = "ApplicationPreferences";
    private static final String UNIQUE_DEVICE_ID = "com.landavik.application.UNIQUE_DEVICE_ID";
    private static final String USERNAME = "com.landavik.application.USERNAME";
    private static final String PASSWORD = "com.landavik.application.PASSWORD";
    private static final String LOGIN_TOKEN = "com.landavik.application.LOGIN_TOKEN";
    private static final String ONBOARDING_SHOWED_FOR_VERSION = "com.landavik.application.ONBOARDING_SHOWED_FOR_VERSION";
    private static final String FORCED_PRODUCTION_API = "com.landavik.application.FORCE_PRODUCTION_API";
    private static final String USER_CREDENTIALS = "com.landavik.application.USER_CREDENTIALS";
    private static final String ACCEPTED_USER_TERMS_CACHE = "com.landavik.application.ACCEPTED_USER_TERMS_CACHE";
    private static final String ANONYMOUS_USER_ID = "com.landavik.application.ANONYMOUS_USER_ID";
    private static final String LOGGED_IN_USER_ID = "com.landavik.application.LOGGED_IN_USER_ID";
    private static final String VERSION_NUMBER = "com.landavik.application.APP_REPOSITORY_VERSION_NUMBER";
    private static final String DEFAULT_PAYMENT_ID = "com.landavik.application.DEFAULT_PAYMENT_ID";
    private static final String BOOKING_FLOW_ENTERED_BACKGROUND_TIMESTAMP = "com.landavik.application.BOOKING_FLOW_ENTERED_BACKGROUND_TIMESTAMP";
    private static final String HAS_RATED_APP_ON_PLAYSTORE = "com.landavik.application.HAS_RATED_APP_ON_PLAYSTORE_USERS";

    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Null until the first getUniqueDeviceId call fills it.
     */
    private String uniqueDeviceId;
    private @Nonnull
    UserCredentials userCredentials = UserCredentials.EMPTY;
    /**
     * Replays the latest value to each new subscriber; it holds nothing until the first get,
     * update or remove.
     */
    private final BehaviorProcessor<UserCredentials> userCredsSubject = BehaviorProcessor.create();

    public SharedPreferenceAppRepository(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE);
        // Runs on every construction, stamping the stored schema version before any other access.
        migrateIfNecessary();
    }

    @Override
    public String getUniqueDeviceId() {
        if (uniqueDeviceId != null) {
            return uniqueDeviceId;
        }
        return generateUniqueDeviceId();
    }

    @Override
    public @Nonnull UserCredentials getUserCredentials() {
        // Identity check against the EMPTY constant: any other instance, even one without usable
        // fields, counts as loaded and is returned without touching preferences.
        if (userCredentials != UserCredentials.EMPTY) {
            return userCredentials;
        }
        // When the stored flag is set, loadUserCredentials already caches and emits through
        // updateUserCredentials, and this second emit is dropped by distinctUntilChanged. When the
        // flag is missing, EMPTY is returned uncached, so each call re-reads and emits EMPTY
        // again.
        UserCredentials userCredentials = loadUserCredentials();
        userCredsSubject.onNext(userCredentials);
        return userCredentials;
    }

    @Override
    public Flowable<UserCredentials> userCredentialsStream() {
        return userCredsSubject.distinctUntilChanged();
    }

    @Override
    public void updateUserCredentials(UserCredentials userCredentials) {
        this.userCredentials = userCredentials;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag marks stored credentials as present; loadUserCredentials returns EMPTY without
        // it. Null fields are fine, because putString with null removes that key.
        editor.putBoolean(USER_CREDENTIALS, true);
        editor.putString(USERNAME, this.userCredentials.getUsername());
        editor.putString(PASSWORD, this.userCredentials.getPassword());
        editor.putString(LOGIN_TOKEN, this.userCredentials.getLoginToken());
        editor.apply();
        // Emitted after the edit is queued, so subscribers that read preferences back see the new
        // values.
        userCredsSubject.onNext(this.userCredentials);
    }

    @Override
    public void removeUserCredentials() {
        userCredentials = UserCredentials.EMPTY;
        // Clears the flag and all three fields in one edit before emitting EMPTY.
        sharedPreferences.edit().remove(USER_CREDENTIALS).remove(USERNAME).remove(PASSWORD).remove(LOGIN_TOKEN).apply();
        userCredsSubject.onNext(UserCredentials.EMPTY);
    }

    @Override
    public void addUserCacheHasAcceptedUserTerms(String userEmail) {
        // Copy the stored set; the instance returned by SharedPreferences must not be modified
        Set<String> userCache = new ArraySet<>(sharedPreferences.getStringSet(ACCEPTED_USER_TERMS_CACHE, new ArraySet<>()));
        // add returns false for an email already present, which skips a redundant write.
        if (userCache.add(userEmail)) {
            sharedPreferences.edit().putStringSet(ACCEPTED_USER_TERMS_CACHE, userCache).apply();
        }
    }

    @Override
    public int getRegisteredUserId() {
        // -1 means no id is stored; the setters expect non-negative ids, so the sentinel does not
        // clash with real ones.
        return sharedPreferences.getInt(LOGGED_IN_USER_ID, -1);
    }

    @Override
    public int getDefaultPaymentId() {
        return sharedPreferences.getInt(DEFAULT_PAYMENT_ID, -1);
    }

    @Override
    public int getAnonymousUserId() {
        return sharedPreferences.getInt(ANONYMOUS_USER_ID, -1);
    }

    private String generateUniqueDeviceId() {
        // A stored id wins; a new one is generated only when none is stored. Either way it is
        // written back and cached, so later calls skip preferences.
        String uniqueDeviceID = sharedPreferences.getString(UNIQUE_DEVICE_ID, null);
        if (uniqueDeviceID == null) {
            uniqueDeviceID = DeviceIdGenerator.getDeviceUniqueId(context);
        }
        updateUniqueDeviceId(uniqueDeviceID);
        return uniqueDeviceID;
    }

    private void updateUniqueDeviceId(String uniqueDeviceID) {
        this.uniqueDeviceId = uniqueDeviceID;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UNIQUE_DEVICE_ID, this.uniqueDeviceId);
        editor.apply();
    }

    private UserCredentials loadUserCredentials() {
        // Without the flag nothing else is read, even if stray field keys exist.
        if (!sharedPreferences.getBoolean(USER_CREDENTIALS, false)) return UserCredentials.EMPTY;
        String username = sharedPreferences.getString(USERNAME, null);
        String password = sharedPreferences.getString(PASSWORD, null);
        String token = sharedPreferences.getString(LOGIN_TOKEN, null);
        UserCredentials userCredentials = from(username, password, token);
        // Writes the normalized result back, caches it and emits it; a stored token plus username,
        // for example, is rewritten as TokenCredentials.
        updateUserCredentials(userCredentials);
        return userCredentials;
    }

    private UserCredentials from(String username, String password, String loginToken) {
        // Username plus password wins and drops any token; otherwise a token gives
        // TokenCredentials, with the username possibly null; otherwise EMPTY. Example: username
        // "a", password "", token "t" gives TokenCredentials("a", "t").
        if (!Nullability.isEmpty(username) && !Nullability.isEmpty(password)) {
            return BasicCredentials.create(username, password);
        }
        if (!Nullability.isEmpty(loginToken)) {
            return TokenCredentials.create(username, loginToken);
        }
        return UserCredentials.EMPTY;
    }

    @Override
    public void setHasSeenOnboardingPage(String onboardingPage) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // The page name itself is the key in this same file, so a page name equal to another key
        // here would overwrite that entry.
        editor.putBoolean(onboardingPage, true);
        editor.apply();
    }

    @Override
    public boolean hasSeenOnBoardingPage(String onboardingPage) {
        return sharedPreferences.getBoolean(onboardingPage, false);
    }

    private void setOnboardingVersionShown() {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ONBOARDING_SHOWED_FOR_VERSION, BuildConfig.VERSION_NAME);
        editor.apply();
    }

    private boolean hasSeenOnboardingForVersion() {
        String lastTimeSeen = sharedPreferences.getString(ONBOARDING_SHOWED_FOR_VERSION, "");
        // True only when onboarding was recorded for exactly the running VERSION_NAME; with no
        // record the "" default is compared instead.
        return lastTimeSeen.equals(BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean isProductionApiForced() {
        return sharedPreferences.getBoolean(FORCED_PRODUCTION_API, false);
    }

    @Override
    public boolean hasDefaultPaymentId() {
        // Shares the -1 sentinel with getDefaultPaymentId, so a stored -1 reads as no default.
        int defaultPaymentId = sharedPreferences.getInt(DEFAULT_PAYMENT_ID, -1);
        return defaultPaymentId != -1;
    }

    @Override
    public boolean userCacheHasAcceptedUserTerms(@Nonnull String userEmail) {
        // Read only, so the set returned by preferences is used without copying.
        Set<String> userCache = sharedPreferences.getStringSet(ACCEPTED_USER_TERMS_CACHE, new ArraySet<>());
        return userCache.contains(userEmail);
    }

    @Override
    public void setUseProductionApi(boolean useProduction) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FORCED_PRODUCTION_API, useProduction);
        editor.apply();
    }

    @Override
    public void setAnonymousUserId(@Nonnegative int anonymousUserId) {
        sharedPreferences.edit().putInt(ANONYMOUS_USER_ID, anonymousUserId).apply();
    }

    @Override
    public void setRegisteredUserId(@Nonnegative int registeredUserId) {
        sharedPreferences.edit().putInt(LOGGED_IN_USER_ID, registeredUserId).apply();
    }

    @Override
    public void removeRegisteredUserId(int registeredUserId) {
        // The argument is not used; whatever id is stored is removed.
        sharedPreferences.edit().remove(LOGGED_IN_USER_ID).apply();
    }

    @Override
    public void setDefaultPaymentId(int defaultPaymentId) {
        sharedPreferences.edit().putInt(DEFAULT_PAYMENT_ID, defaultPaymentId).apply();
    }

    @Override
    public void clearDefaultPayment() {
        sharedPreferences.edit().remove(DEFAULT_PAYMENT_ID).apply();
    }

    @Override
    public void clearAcceptedUserTermsCache() {
        sharedPreferences.edit().remove(ACCEPTED_USER_TERMS_CACHE).apply();
    }

    @Override
    public void updateBookingFlowEnteredBackgroundTimestamp() {
        // elapsedRealtime counts from boot, including deep sleep, and ignores wall-clock changes,
        // so stored values compare only with readings taken in the same boot.
        long timestamp = SystemClock.elapsedRealtime();
        sharedPreferences.edit().putLong(BOOKING_FLOW_ENTERED_BACKGROUND_TIMESTAMP, timestamp).apply();
    }

    @Override
    public long getBookingFlowEnteredBackgroundTimestamp() {
        long timestamp = sharedPreferences.getLong(BOOKING_FLOW_ENTERED_BACKGROUND_TIMESTAMP, -1L);
        // Read-and-clear: a second call returns -1 until the timestamp is recorded again.
        sharedPreferences.edit().remove(BOOKING_FLOW_ENTERED_BACKGROUND_TIMESTAMP).apply();
        return timestamp;
    }

    @Override
    public void setUserRatedAppOnPlaystore(Integer registeredUserId) {
        // Copy the stored set; the instance returned by SharedPreferences must not be modified
        Set<String> userIdSet = new HashSet<>(sharedPreferences.getStringSet(HAS_RATED_APP_ON_PLAYSTORE, new HashSet<>()));
        // Ids are stored as decimal strings; a null Integer becomes "null".
        userIdSet.add(String.valueOf(registeredUserId));
        sharedPreferences.edit().putStringSet(HAS_RATED_APP_ON_PLAYSTORE, userIdSet).apply();
    }

    @Override
    public boolean hasUserRatedAppOnPlaystore(Integer registeredUserId) {
        Set<String> userIdSet = sharedPreferences.getStringSet(HAS_RATED_APP_ON_PLAYSTORE, new HashSet<>());
        return userIdSet.contains(String.valueOf(registeredUserId));
    }


    private void migrateIfNecessary() {
        // A missing version reads as 0.
        int storedVersion = sharedPreferences.getInt(VERSION_NUMBER, 0);
        final int CURRENT_VERSION = 1;
        int lastVersion = storedVersion;
        // Only the version number is raised to 1; no stored data is transformed. For example a
        // stored 0 becomes 1, while a stored 2 is written back as 2.
        if (storedVersion < CURRENT_VERSION) {
            lastVersion = CURRENT_VERSION;
        }
        sharedPreferences.edit().putInt(VERSION_NUMBER, lastVersion).apply();
    }
}
