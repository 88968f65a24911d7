/*
 * Compile-time constants describing a release build of the common UI kit library: debug switched
 * off, its package name, build type, empty flavor and version.
 */
package unnamed;

public final class HwCommonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.huawei.uikit.hwcommon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
