package com.landavik.vouchers.usecase;

import com.landavik.api.ClientApi;
import com.landavik.api.entity.Voucher;
import com.landavik.application.AppConfig;
import com.landavik.application.AppRepository;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class VoucherUseCase {

    private final ClientApi clientApi;

    @Inject
    public VoucherUseCase(AppConfig appConfig, AppRepository appRepository) {
        clientApi = ClientApi.create(appConfig, appRepository);
    }

    /**
     * Adds the code to the signed-in user's account on an IO thread.
     */
    public Single<Voucher> addVoucherCode(String voucherCode) {
        return clientApi.addVoucherCode(voucherCode).subscribeOn(Schedulers.io());
    }
}
