package unnamed;

/**
 * MAC formatting under the name that part of the screens use; hands on to the core's MacUtil.
 */
public final class MacUtil {
    private MacUtil() {
    }

    public static String formatMac(String mac) {
        return com.huawei.netopen.module.core.utils.MacUtil.formatMac(mac);
    }
}
