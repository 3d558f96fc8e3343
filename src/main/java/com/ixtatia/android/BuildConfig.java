package com.ixtatia.android;

/** The build's constants, in the form the Android build writes them. */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.ixtatia.android";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
