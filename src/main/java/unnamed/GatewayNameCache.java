/*
 * A process-wide static map from gateway MAC to display name, shared across threads through
 * ConcurrentHashMap. A put with a null MAC or name is dropped and a get with a null MAC returns
 * null, because that map accepts no null keys or values.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The display names of the account's gateways, by MAC, as the family list last loaded them.
 */
public final class GatewayNameCache {
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();

    private GatewayNameCache() {
    }

    public static void put(String mac, String name) {
        if (mac != null && name != null) {
            NAMES.put(mac, name);
        }
    }

    public static String get(String mac) {
        return mac == null ? null : NAMES.get(mac);
    }

    public static void clear() {
        NAMES.clear();
    }
}
