/*
 * Compile-time build constants: debugging off, the application id and the release build type.
 */
package unnamed;

/**
 * 应用构建配置常量
 *
 */
public final class AppConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.example.homeapp";

    public static final String BUILD_TYPE = "release";
}
