/*
 * Holds one banner's values. All are fixed at construction except the on/off state, which
 * setEnabled changes in place so a list can flip a switch without rebuilding the item.
 */
package unnamed;

/**
 * One acceleration type (game, office, education, video) as its banner shows it: the type, banner picture, name,
 * whether it is on and whether the gateway supports it.
 */
public class AccelerationItem {
    private final String appType;

    /**
     * Resource id of the banner picture, stored and returned exactly as given.
     */
    private final int bannerRes;

    private final String name;

    /**
     * The only field that can change after construction. Nothing here ties it to supported, so
     * callers decide whether an unsupported item may be switched on.
     */
    private boolean enabled;

    private final boolean supported;

    public AccelerationItem(String appType, int bannerRes, String name, boolean enabled, boolean supported) {
        this.appType = appType;
        this.bannerRes = bannerRes;
        this.name = name;
        this.enabled = enabled;
        this.supported = supported;
    }

    public String getAppType() {
        return appType;
    }

    public int getBannerRes() {
        return bannerRes;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSupported() {
        return supported;
    }
}
