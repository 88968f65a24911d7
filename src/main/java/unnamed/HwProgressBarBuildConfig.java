/*
 * Build constants for a progress bar UI library module, built as release with an empty flavor.
 * DEBUG is parsed from a fixed string and is false.
 */
package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class HwProgressBarBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.huawei.uikit.phone.hwprogressbar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
