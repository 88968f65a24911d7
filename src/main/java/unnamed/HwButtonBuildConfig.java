/*
 * Compile-time build constants for a library module: release build type, no flavour, debugging
 * off, plus its package id and version.
 */
package unnamed;

public final class HwButtonBuildConfig {

  public final static String APPLICATION_ID = "com.huawei.uikit.phone.hwbutton";
  public final static boolean DEBUG = false;
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 110327;
  public final static String VERSION_NAME = "1.1.0.327";
}
