package com.brinevan.chargingpile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG         = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.brinevan.chargingpile";
  public static final String BUILD_TYPE     = "release";
  public static final String FLAVOR         = "";
  public static final int VERSION_CODE      = 218;
  public static final String VERSION_NAME   = "2.1.8";
  public static final boolean LOG_DEBUG = false;
  public static final boolean USE_CANARY = false;

}
