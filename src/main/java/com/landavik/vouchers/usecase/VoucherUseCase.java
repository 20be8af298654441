package com.landavik.vouchers.usecase;

import com.landavik.api.ClientApi;
import com.landavik.api.entity.Voucher;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class VoucherUseCase {

    private final ClientApi clientApi;

    @Inject
    public VoucherUseCase(ClientApi clientApi) {
        this.clientApi = clientApi;
    }

    /**
     * Adds the code to the signed-in user's account on an IO thread.
     */
    public Single<Voucher> addVoucherCode(String voucherCode) {
        return clientApi.addVoucherCode(voucherCode).subscribeOn(Schedulers.io());
    }
}
