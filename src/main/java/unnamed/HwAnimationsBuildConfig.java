/*
 * Holds fixed build constants for the animations module: a release, non-debug build with package
 * name, empty flavor and version values, read as compile-time constants.
 */
package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class HwAnimationsBuildConfig {
  public static final boolean IS_DEBUG = false;
  public static final String PACKAGE_NAME = "com.huawei.uikit.phone.hwanimations";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
