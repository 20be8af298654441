/*
 * Reports sign-in by comparing the repository's credentials with EMPTY by identity, so any other
 * credentials object, even one equal to EMPTY, counts as signed in.
 */
package com.landavik.user;

import com.landavik.application.AppRepository;
import com.landavik.application.UserCredentials;

import javax.inject.Inject;

public class UserUseCase {

    private final AppRepository appRepository;

    @Inject
    public UserUseCase(AppRepository appRepository) {
        this.appRepository = appRepository;
    }

    public boolean isLoggedIn() {
        return appRepository.getUserCredentials() != UserCredentials.EMPTY;
    }
}
