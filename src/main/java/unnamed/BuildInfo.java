/*
 * Compile-time build constants: a release build with debugging off and no flavor, plus the package
 * name, version code and version name.
 */
package unnamed;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.huawei.uikit.hwclickanimation";
    public static final int VERSION_CODE = 110327;
    public static final String VERSION_NAME = "1.1.0.327";
}
