package com.huawei.netopen.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ctm.wifibutler";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ctm_wifibutler";
  public static final int VERSION_CODE = 5181;
  public static final String VERSION_NAME = "2.1.2";
  public static final String BUILD_NUMBER = "853";
  public static final String DEFAULT_LOCALE = "system";
  public static final boolean ENABLED = true;
  public static final boolean FEATURE_FLAG_J = false;
  public static final boolean FEATURE_FLAG_K = false;
  public static final boolean FEATURE_FLAG_L = false;
  public static final boolean FEATURE_FLAG_M = false;
  public static final boolean FEATURE_FLAG_N = false;
  public static final String[] SUPPORTED_LOCALES = {
    "system",
    "mo",
    "en",
    "zh"
  };
}
