/*
 * Persistent application state: device id, user credentials with a change stream, registered and
 * anonymous user ids, onboarding flags, a default payment id, a per-email accepted-terms cache, a
 * production-API override, a booking-flow background timestamp and per-user app-rating flags. Most
 * values come as getter and setter or remover pairs over one stored entry.
 */
package com.landavik.application;

import io.reactivex.Flowable;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/**
 * A repository for the application that can most commonly be implemented by android SharedPreferences.
 */
public interface AppRepository {

    String getUniqueDeviceId();

    @Nonnull UserCredentials getUserCredentials();

    int getRegisteredUserId();

    boolean isProductionApiForced();

    /**
     * Emits credentials as updateUserCredentials and removeUserCredentials change them.
     */
    Flowable<UserCredentials> userCredentialsStream();

    boolean hasSeenOnBoardingPage(String onboardingPage);

    int getDefaultPaymentId();

    boolean hasDefaultPaymentId();

    boolean userCacheHasAcceptedUserTerms(@Nonnull String userEmail);

    void setHasSeenOnboardingPage(String onboardingPage);

    void updateUserCredentials(UserCredentials userCredentials);

    void removeUserCredentials();

    void addUserCacheHasAcceptedUserTerms(String userEmail);

    void setUseProductionApi(boolean useProduction);

    int getAnonymousUserId();

    void setAnonymousUserId(@Nonnegative int anonymousUserId);

    void setRegisteredUserId(@Nonnegative int registeredUserId);

    void removeRegisteredUserId(int registeredUserId);

    void setDefaultPaymentId(int defaultPaymentId);

    void clearDefaultPayment();

    void clearAcceptedUserTermsCache();

    /**
     * In the SharedPreferences implementation, reading also clears the stored value.
     */
    long getBookingFlowEnteredBackgroundTimestamp();

    void updateBookingFlowEnteredBackgroundTimestamp();

    void setUserRatedAppOnPlaystore(Integer registeredUserId);

    boolean hasUserRatedAppOnPlaystore(Integer registeredUserId);
}
