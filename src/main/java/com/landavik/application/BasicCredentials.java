/*
 * Username-and-password credentials whose has* checks report presence through Nullability.isEmpty
 * on each getter.
 */
package com.landavik.application;

import com.landavik.nullability.Nullability;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * Wrapper class for user login credentials
 */
@AutoValue
public abstract class BasicCredentials implements UserCredentials {

    @Override
    @Nullable
    public abstract String getUsername();

    @Override
    @Nullable
    public abstract String getPassword();

    @Override
    @Nullable
    public abstract String getLoginToken();

    @Override
    public boolean hasUsername() {
        return !Nullability.isEmpty(getUsername());
    }

    @Override
    public boolean hasPassword() {
        return !Nullability.isEmpty(getPassword());
    }

    @Override
    public boolean hasLoginToken() {
        return !Nullability.isEmpty(getLoginToken());
    }

    /**
     * Creates credentials with no login token.
     */
    public static BasicCredentials create(String username, String password) {
        return new AutoValue_BasicCredentials(username, password, null);
    }
}
