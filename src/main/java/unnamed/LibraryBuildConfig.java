/*
 * Fixed constants for a release build of a UI library package: debug is off, the flavor is empty,
 * and the version code and name are set.
 */
package unnamed;

public final class LibraryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.huawei.uikit.hwhorizontalscrollview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
