package com.samsung.android.sdk.health.tileprovider;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.samsung.android.sdk.health.tileprovider";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "external";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "";
  public static final boolean DEBUG = false;
}
