/*
 * Builds the Retrofit client for the voucher endpoint and wraps every outgoing request in an
 * OkHttp interceptor that adds the app's identifying headers and an Authorization value. The
 * interceptor reads the config and the repository on each request, so a sign-in or sign-out after
 * create applies to the next call without rebuilding the client. Gson parses the answers, and
 * RxJava 2 Singles deliver them.
 */
package com.landavik.api;

import com.landavik.api.entity.Voucher;
import com.landavik.application.AppConfig;
import com.landavik.application.AppRepository;
import com.landavik.application.UserCredentials;

import io.reactivex.Single;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The client API. Each request carries the app's API key, API version, device id and version,
 * and the credentials that the repository holds when it is sent.
 */
public interface ClientApi {

    /**
     * The Single emits the parsed Voucher, or an error when the call fails or the answer is not a
     * 2xx response.
     */
    @POST("user/vouchers/{code}")
    Single<Voucher> addVoucherCode(@Path("code") String voucherCode);

    static ClientApi create(AppConfig appConfig, AppRepository appRepository) {
        // header() replaces any header of the same name that is already on the request, so each of
        // the five appears once.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("ApiKey", appConfig.getClientApiKey())
                        .header("ApiVersion", appConfig.getClientApiVersion())
                        .header("DeviceId", appConfig.getUniqueDeviceId())
                        .header("ApplicationVersion", appConfig.getApplicationVersion())
                        .header("Authorization", authorization(appRepository.getUserCredentials()))
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(appConfig.getClientApiBaseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ClientApi.class);
    }

    /**
     * A password takes precedence: "anna" with "secret" becomes "Basic " plus the Base64 of
     * "anna:secret". Without a password, the login token follows "Token ".
     */
    static String authorization(UserCredentials credentials) {
        return credentials.hasPassword()
                ? Credentials.basic(credentials.getUsername(), credentials.getPassword())
                : "Token " + credentials.getLoginToken();
    }
}
