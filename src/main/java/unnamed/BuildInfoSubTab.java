/*
 * Compile-time build constants for a UI sub-tab library module: package name, release build type,
 * empty flavor and version.
 */
package unnamed;

public final class BuildInfoSubTab {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.phone.hwsubtab";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
