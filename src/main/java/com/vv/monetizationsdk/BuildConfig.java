package com.vv.monetizationsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vv.monetizationsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "venusProduction";
  public static final int VERSION_CODE = 50007000;
  public static final String VERSION_NAME = "v.5.0.7";
  // Fields from product flavor: venus
  public static final String FLAVOR_app = "venus";
  // Fields from product flavor: production
  public static final String FLAVOR_server = "production";
}
