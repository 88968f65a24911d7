/*
 * A singleton that forwards LAN-device requests to LanDeviceManager, adapting each plain SDK
 * callback into a TimedCache.CacheCallback. It also keeps the last list LanDeviceManager handed
 * it, for MAC lookups by IP. The cached-load and fresh-fetch methods differ only in which
 * LanDeviceManager call they make.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * The gateway's LAN devices (APs and stations) for screens that take a plain SDK callback: the list that
 * LanDeviceManager last loaded, refreshed when stale, or a fresh query.
 */
public final class ApListService {
    private static final String TAG = ApListService.class.getSimpleName();

    private static final ApListService INSTANCE = new ApListService();

    /**
     * volatile so a list set on one thread is seen by readers on another without locking.
     */
    private volatile LanDeviceWrap lanDevices;

    private ApListService() {
    }

    public static ApListService getInstance() {
        return INSTANCE;
    }

    /** LanDeviceManager keeps this up to date with each list it loads. */
    public void setLanDevices(LanDeviceWrap devices) {
        lanDevices = devices;
    }

    /** The MAC of the device with this IP in the last loaded list, "" when unknown. */
    public String getStaMacByIp(String ip) {
        // Read once into a local, so the null check and the lookup use the same list even if
        // setLanDevices runs meanwhile.
        LanDeviceWrap devices = lanDevices;
        String mac = devices == null ? null : devices.getMacByIp(ip);
        // Returns "" rather than null both when no list is held and when no device has that IP.
        return mac == null ? "" : mac;
    }

    private static TimedCache.CacheCallback<LanDeviceWrap> adapt(final Callback<LanDeviceWrap> callback) {
        return new TimedCache.CacheCallback<LanDeviceWrap>(TAG) {
            @Override
            public void onResult(LanDeviceWrap result, boolean isCache, boolean isCacheExpired) {
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        };
    }

    public void getApList(Callback<LanDeviceWrap> callback) {
        // getApList, getLanDeviceWrap and requestLanDevices all make the same loadCurrentCached
        // call.
        LanDeviceManager.getInstance().loadCurrentCached(adapt(callback));
    }

    public void getLanDeviceWrap(Callback<LanDeviceWrap> callback) {
        LanDeviceManager.getInstance().loadCurrentCached(adapt(callback));
    }

    public void requestLanDevices(Callback<LanDeviceWrap> callback) {
        LanDeviceManager.getInstance().loadCurrentCached(adapt(callback));
    }

    public void queryApList(Callback<LanDeviceWrap> callback) {
        // queryApList and getLanDeviceWrapNoCache both call fetchCurrent instead of the cached
        // load.
        LanDeviceManager.getInstance().fetchCurrent(adapt(callback));
    }

    public void getLanDeviceWrapNoCache(Callback<LanDeviceWrap> callback) {
        LanDeviceManager.getInstance().fetchCurrent(adapt(callback));
    }
}
