package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class SupportBuildConfig {
  /**
   * Generated build constants for the support library module, set to release.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.huawei.netopen.support";
  public static final String BUILD_TYPE = "release";
}
