/*
 * Compile-time constants for a release build of a UI library module, giving its package, build
 * type, version code and version name.
 */
package unnamed;

public final class InteractBuildInfo {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.huawei.uikit.hwunifiedinteract";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
