/*
 * Fixed release-build constants for an image-view UI module: debugging off, no flavor, plus
 * package name and version.
 */
package unnamed;

public final class HwImageViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.huawei.uikit.phone.hwimageview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
