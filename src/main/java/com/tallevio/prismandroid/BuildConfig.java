package com.tallevio.prismandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.normetec.prismandroid.cd01.recette";
  public static final String BUILD_TYPE = "release";
  public static final int COMPILE_SDK_VERSION = 36;
  public static final String FLAVOR = "cd01Recette";
  public static final int VERSION_CODE = 57005;
  public static final String VERSION_NAME = "5.7.005";
}
