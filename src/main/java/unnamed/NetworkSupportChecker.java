/*
 * Returns true exactly when LoginUtil reports a local login; the class holds no state.
 */
package unnamed;

/**
 * Whether the cloud-only data of the device list (parental control) is out of reach: it is in a LAN login.
 */
public final class NetworkSupportChecker {
    private NetworkSupportChecker() {
    }

    public static boolean isRestricted() {
        return LoginUtil.isLocalLogin();
    }
}
