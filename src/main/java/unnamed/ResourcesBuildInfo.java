/*
 * Compile-time constants for a release build of a resources module, giving its package, build type
 * and version code and name.
 */
package unnamed;

public final class ResourcesBuildInfo {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.huawei.uikit.phone.hwresources";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
