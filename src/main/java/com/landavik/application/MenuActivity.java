/*
 * Base activity for screens opened over the menu overlay, which also handles voucher deep links. A
 * fresh start shows a new MenuFragment; re-creation reuses the one the fragment manager kept under
 * FRAGMENT_TAG, or makes one if none, and either way asks it to animate open. When the intent says
 * the screen came from the menu, Back re-shows the fragment with a close-and-finish animation
 * instead of the default. Each resume checks the intent for a voucher code.
 */
package com.landavik.application;

import android.os.Bundle;
import android.widget.Toast;

import com.landavik.R;
import com.landavik.deeplink.DeeplinkEventHandler;
import com.landavik.error.Inform;
import com.landavik.menu.MenuFragment;
import com.landavik.navigation.Navigator;
import com.landavik.user.UserUseCase;
import com.landavik.vouchers.usecase.VoucherUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public abstract class MenuActivity extends BaseSupportActivity {

    protected MenuFragment menuFragment;

    @Inject
    Navigator navigator;

    @Inject
    UserUseCase userUseCase;

    @Inject
    VoucherUseCase voucherUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the window transition when the activity opens.
        overridePendingTransition(0, 0);
        if (savedInstanceState == null) {
            initMenuFragment();
        } else {
            reInitMenuFragment();
        }
        menuFragment.setTargetAnimationState(MenuFragment.AnimationState.OPEN);
    }

    private void initMenuFragment() {
        menuFragment = new MenuFragment();
        menuFragment.show(getSupportFragmentManager(), MenuFragment.FRAGMENT_TAG);

    }

    private void reInitMenuFragment() {
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentByTag(MenuFragment.FRAGMENT_TAG);
        if (menuFragment == null) {
            initMenuFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored once the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        if (getIntent().getBooleanExtra(MenuFragment.KEY_COMES_FROM_MENU, false)) {
            // Skipping while an animation is queued keeps repeated presses from stacking more
            // close animations.
            if (!menuFragment.hasQueuedAnimation()) {
                menuFragment.show(getSupportFragmentManager(), MenuFragment.FRAGMENT_TAG);
                menuFragment.setTargetAnimationState(MenuFragment.AnimationState.CLOSE_FINISH);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the exit transition is also disabled.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation.
        handleDeeplinkForVoucher();
    }

    private void handleDeeplinkForVoucher() {
        DeeplinkEventHandler.handleVoucherIntent(getIntent(), this::handleVoucherCode);
    }

    public void handleVoucherCode(String voucherCode) {
        // Logged-in users get the code added, with a toast on success and errors passed to
        // Inform::ignoreError; others go to registration with the code.
        if (userUseCase.isLoggedIn()) {
            voucherUseCase.addVoucherCode(voucherCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(voucher ->
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.voucher_add_code_success), Toast.LENGTH_LONG).show();
                    }, Inform::ignoreError);
        } else {
           navigator.navigateToRegisterFlow(voucherCode);
        }
    }

}
