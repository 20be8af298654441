package com.landavik.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.landavik.nullability.Nullability;

import java.util.function.Consumer;

public final class DeeplinkEventHandler {

    // A voucher link, as StartActivity's intent filter takes it: landavik://voucher?code=CODE
    private static final String VOUCHER_SCHEME = "landavik";
    private static final String VOUCHER_HOST = "voucher";
    private static final String VOUCHER_CODE_PARAMETER = "code";

    private DeeplinkEventHandler() { }

    /**
     * Hands the code of a voucher link to the callback, once: the link is taken off the intent.
     */
    public static void handleVoucherIntent(Intent intent, Consumer<String> callback) {
        Uri data = intent.getData();
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || data == null
                || !VOUCHER_SCHEME.equals(data.getScheme()) || !VOUCHER_HOST.equals(data.getHost())) {
            return;
        }
        String voucherCode = data.getQueryParameter(VOUCHER_CODE_PARAMETER);
        if (Nullability.isEmpty(voucherCode)) {
            return;
        }
        intent.setData(null);
        callback.accept(voucherCode);
    }
}
