/*
 * Supplies the app's configuration on Android from string resources, build constants and one
 * system setting. The constructor reads everything once: the Firebase Test Lab flag, the brand
 * name, production and development API base URLs and keys, and the legal URL pattern.
 * useProductionApi depends only on that flag, and the base URL and key getters both branch on it,
 * so they always pick from the same environment. Version and identity values come straight from
 * BuildConfig.
 */
package com.landavik.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import com.landavik.BuildConfig;
import com.landavik.R;
import com.landavik.legacy.LocalizationHelper;

public class AndroidAppConfig implements AppConfig {

    /**
     * Returned unchanged by getClientApiVersion, independent of the app's own version code and
     * name.
     */
    private static final String CLIENT_API_VERSION = "13";

    private static final String PREF_PRODUCTION_MODE = "PRODUCTIONMODE";
    private final String brandName;
    private final String clientApiBaseUrlProduction;
    private final String clientApiBaseUrlDevelopment;
    private final String clientApiKeyProduction;
    private final String clientApiKeyDevelopment;
    private final String legalUrlFormat;
    private final String uniqueDeviceId;
    private final boolean isRunningInFirebaseTestLab;
    private final SharedPreferences sharedPreferences;
    private Context context;

    public AndroidAppConfig(Context context, String uniqueDeviceId) {
        // The setting is null when absent, and Boolean.parseBoolean(null) is false, so only a
        // value of "true" (any case) marks a Test Lab run.
        String firebaseTestLabExtra = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
        isRunningInFirebaseTestLab = Boolean.parseBoolean(firebaseTestLabExtra);
        this.context = context;

        brandName = context.getString(R.string.brand_name);

        clientApiBaseUrlProduction = context.getString(R.string.landavik_api_url_production);
        clientApiBaseUrlDevelopment = context.getString(R.string.landavik_api_url_development);

        clientApiKeyProduction = context.getString(R.string.landavik_api_key_production);
        clientApiKeyDevelopment = context.getString(R.string.landavik_api_key_development);

        legalUrlFormat = context.getString(R.string.legal_url_format);
        this.uniqueDeviceId = uniqueDeviceId;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean useProductionApi() {
        // Test Lab runs get the development URL and key, every other run gets production; the
        // answer is fixed for this instance's lifetime.
        return !isRunningInFirebaseTestLab;
    }

    @Override
    public String getUniqueDeviceId() {
        return uniqueDeviceId;
    }

    @Override
    public String getVersionCode() {
        return Integer.toString(BuildConfig.VERSION_CODE);
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getClientApiBaseUrl() {
        return useProductionApi() ? clientApiBaseUrlProduction : clientApiBaseUrlDevelopment;
    }

    @Override
    public String getClientApiKey() {
        return useProductionApi() ? clientApiKeyProduction : clientApiKeyDevelopment;
    }

    @Override
    public String getLegalUrl() {
        // The locale and brandName are passed as format arguments in that order; the locale is
        // looked up on every call rather than cached.
        return String.format(legalUrlFormat, LocalizationHelper.getLocale(context), brandName);
    }

    @Override
    public String getApplicationVersion() {
        // For example version code 42 and name "3.1" give "42/3.1".
        return getVersionCode() + "/" + getVersionName();
    }

    @Override
    public String getApplicationId() {
        return BuildConfig.APPLICATION_ID;
    }

    @Override
    public String getBrand() {
        // Returns the build flavor, not the brand_name resource held in brandName.
        return BuildConfig.FLAVOR;
    }

    @Override
    public String getClientApiVersion() {
        return CLIENT_API_VERSION;
    }
}
