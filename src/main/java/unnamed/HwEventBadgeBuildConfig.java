/*
 * Build-time constants for this UI library module: a release build with DEBUG off, an empty
 * flavor, plus its application ID and version.
 */
package unnamed;

public final class HwEventBadgeBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.huawei.uikit.hweventbadge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
