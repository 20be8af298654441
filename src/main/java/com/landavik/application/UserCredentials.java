package com.landavik.application;

import javax.annotation.Nullable;

/**
 * The credentials of the signed-in user. EMPTY stands for no user and is compared by identity.
 */
public interface UserCredentials {

    UserCredentials EMPTY = BasicCredentials.create(null, null);

    @Nullable
    String getUsername();

    @Nullable
    String getPassword();

    @Nullable
    String getLoginToken();

    boolean hasUsername();

    boolean hasPassword();

    boolean hasLoginToken();
}
