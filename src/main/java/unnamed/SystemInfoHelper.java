/*
 * Answers gateway questions by passing them to DeviceCapability, except the optical-port test,
 * which works on the interface name alone.
 */
package unnamed;

import java.util.Locale;

/**
 * Facts about the current gateway that the screens and resource lookups ask for.
 */
public final class SystemInfoHelper {
    private static final String OPTICAL_INTERFACE = "pon";

    private SystemInfoHelper() {
    }

    public static boolean isFttrMode() {
        return DeviceCapability.isFttrMode();
    }

    /** Whether a device hangs on the gateway's optical (PON) port. */
    public static boolean isOpticalInterface(String connectInterface) {
        // Case-insensitive substring test: "PON1" lowers to "pon1" and matches; Locale.ROOT keeps
        // the lowering independent of the device language; null gives false.
        return connectInterface != null && connectInterface.toLowerCase(Locale.ROOT).contains(OPTICAL_INTERFACE);
    }

    public static void saveProductClass(String mac, String productClass) {
        DeviceCapability.saveProductClass(mac, productClass);
    }

    public static void updateProductClass(String mac, String productClass) {
        DeviceCapability.saveProductClass(mac, productClass);
    }
}
