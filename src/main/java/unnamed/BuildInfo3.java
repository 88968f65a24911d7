/*
 * Compile-time constants describing a release, non-debug build: its version code and name, an
 * empty flavor, and a resources package name.
 */
package unnamed;

/**
 * 构建配置常量
 */
public final class BuildInfo3 {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110327;
  public static final String VERSION_NAME = "1.1.0.327";
  public static final String RESOURCES_PACKAGE = "com.huawei.uikit.hwresources";
}
