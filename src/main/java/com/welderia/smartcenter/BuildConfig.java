package com.welderia.smartcenter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eu.smartcenter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oem";
  public static final int VERSION_CODE = 709001119;
  public static final String VERSION_NAME = "9.0011.19";
  public static final String RINGPARA_APP_ID = "8";
}
