/*
 * Holds compile-time constants describing one build: debug off, release build type, an empty
 * classifier, the package name and the version code and name.
 */
package unnamed;

public final class AppBarPatternBuildConfig {

  public static final boolean IS_DEBUG = false;
  public static final String PACKAGE_NAME = "com.huawei.uikit.phone.hwappbarpattern";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_CLASSIFIER = "";
  public static final int VERSION_CODE = 110327;

  public static final String VERSION_NAME = "1.1.0.327";
}
