/*
 * Compile-time constants for a release build: debug off, build type, package name, version code
 * and name, and an empty suffix.
 */
package unnamed;

public final class BuildInfo2 {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.huawei.uikit.phone.hwswitch";
    public static final int VERSION_CODE = 110327;
    public static final String VERSION_NAME = "1.1.0.327";
    public static final String BUILD_SUFFIX = "";
}
