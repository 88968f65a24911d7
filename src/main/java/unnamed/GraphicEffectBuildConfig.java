/*
 * Fixed build facts for the graphic effect library: a release build with debugging off, an empty
 * flavor, and version name and code.
 */
package unnamed;

/**
 * Build information of the hwgraphiceffect library.
 *
 */
public final class GraphicEffectBuildConfig {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.hwgraphiceffect";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 110327;

    public static final String VERSION_NAME = "1.1.0.327";
}
