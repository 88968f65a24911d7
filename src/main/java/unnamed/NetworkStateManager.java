package unnamed;

public final class NetworkStateManager {
    private NetworkStateManager() {
    }

    /**
     * Builds a new listener on every call. The type depends on isLocalLogin() at call time.
     */
    /** The network-state operations for the current login: local (LAN) or cloud. */
    public static NetworkChangeListenerBase getInstance() {
        return create();
    }

    public static NetworkChangeListenerBase create() {
        if (LoginUtil.isLocalLogin()) {
            return new FamilyNetworkNotifier();
        }

        return new NetworkStateListener();
    }
}
