/*
 * String constants naming plugins or features; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

public class PluginNames {
    public static final String SEGMENT_TEST_SPEED = "segmentTestSpeed";

    public static final String QUICK_SPEED_TEST = "QUICK_SPEED_TEST";

    public static final String ACCEPT_NAME = "ACCEPT_NAME";

    public static final String WIFI_EVALUATION = "WIFI_EVALUATION";

    public static final String WIFI_EVALUATION_V3 = "WIFI_EVALUATION_V3";

    public static final String DISTRIBUTED_TEST = "DISTRIBUTED_TEST";

    public static final String HOME_REPORT_PLUGIN_NAME = "HOME_REPORT_PLUGIN_NAME";

    public static final String SEGMENT_TEST_SPEED_V2 = "segmentTestSpeedv2";

    /**
     * Match on the value, not the constant name: this value has no underscore between AUTO and
     * TITLE, and the two speed-test segment keys are camel case.
     */
    public static final String PLUGIN_AUTO_TITLE = "PLUGIN_AUTOTITLE";

    public static final String PLUGIN_TITLE = "PLUGIN_TITLE";

    public static final String SUPPORT_GREENSURF = "SUPPORT_GREENSURF";

    private PluginNames() {
    }
}
