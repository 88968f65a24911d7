package unnamed;

/**
 * <p>
 * Device type names
 * </p>
 */
public final class DeviceTypes {
    /**
     * The private constructor prevents instances. This class only holds constants.
     */
    private DeviceTypes() {
    }

    public static final  String ROUTER_TYPE = "Router";
    public static final  String AP_TYPE = "AP";
}
