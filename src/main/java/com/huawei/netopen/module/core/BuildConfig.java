package com.huawei.netopen.module.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.netopen.module.core";
  public static final String BUILD_TYPE = "release";
}
