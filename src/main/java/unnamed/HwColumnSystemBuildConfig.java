/*
 * Build constants for the column system library: a release build with debugging off, no flavor,
 * and its version code and name.
 */
package unnamed;

public final class HwColumnSystemBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.huawei.uikit.hwcolumnsystem";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
