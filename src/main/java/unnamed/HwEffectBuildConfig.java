/*
 * Constant build settings for an effects UI library module: a release build with debugging off, an
 * empty flavor, and fixed version values.
 */
package unnamed;

public final class HwEffectBuildConfig {


  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.hweffect";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
}
