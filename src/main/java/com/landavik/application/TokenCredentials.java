package com.landavik.application;

/**
 * Credentials with a username and a login token instead of a password.
 */
public final class TokenCredentials {

    private TokenCredentials() { }

    public static UserCredentials create(String username, String loginToken) {
        return new AutoValue_BasicCredentials(username, null, loginToken);
    }
}
