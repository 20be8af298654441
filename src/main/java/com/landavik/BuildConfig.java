package com.landavik;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.landavik.mariehamnstaxi";
  public static final String FLAVOR = "productionMariehamnstaxi";
  public static final int VERSION_CODE = 4835;
  public static final String VERSION_NAME = "3.11.2";
  public static final String VERSION_NAME_FULL = "3.11.2-2-g03e6dd818";
  public static final boolean FAKE_BRAINTREE_NONCE = false;
  public static final boolean LOG_ANALYTICS_LOCALLY = false;
  public static final String LOCAL_API_URL = "";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_app = "mariehamnstaxi";
  public static final String FLAVOR_api = "production";
}
