/*
 * Read-only view of app configuration: API endpoint and key, version and identity values, legal
 * URL and device id.
 */
package com.landavik.application;

public interface AppConfig {
    String getClientApiBaseUrl();

    String getClientApiKey();

    boolean useProductionApi();

    String getVersionCode();

    String getVersionName();

    String getLegalUrl();

    String getUniqueDeviceId();

    String getApplicationVersion();

    String getApplicationId();

    String getBrand();

    String getClientApiVersion();
}
