/*
 * Opens the registration flow from the injected activity through an implicit action and passes the
 * voucher code as an extra.
 */
package com.landavik.navigation;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

public class Navigator {

    public static final String ACTION_REGISTER = "com.landavik.action.REGISTER";
    public static final String EXTRA_VOUCHER_CODE = "com.landavik.extra.VOUCHER_CODE";

    private final Activity activity;

    @Inject
    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public void navigateToRegisterFlow(String voucherCode) {
        // setPackage limits the implicit intent to this app, so another app declaring the same
        // action cannot receive the code.
        Intent intent = new Intent(ACTION_REGISTER).setPackage(activity.getPackageName());
        activity.startActivity(intent.putExtra(EXTRA_VOUCHER_CODE, voucherCode));
    }
}
