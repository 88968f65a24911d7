/*
 * Serves the gateway's system info through the cache machinery of BaseCacheManager. The public
 * getters and refreshers only forward to base methods, either for the current device or for a
 * given MAC. createEntry supplies a SystemInfoItem for each MAC. When an entry fetches, it calls
 * the controller service. On success it stores the info in SystemInfoHolder, keeps the time zone
 * offset and updates the product class for that MAC before passing the result on; on failure it
 * forwards the exception and logs it.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

/**
 * 系统信息管理器
 */
public final class SystemInfoManager extends BaseCacheManager<SystemInfo, SystemInfoManager.SystemInfoItem> {

    private static final String TAG = "SystemInfoManager";

    /**
     * Each entry is given a timeout of 30 * 1000 = 30000 ms.
     */
    private static final long REQUEST_TIMEOUT_MS = 30 * 1000L;

    /**
     * Holds the offset from the latest successful fetch for any MAC, not per MAC, and stays null
     * until a fetch succeeds.
     */
    private String timeZoneOffset;

    private SystemInfoManager() {
    }

    /**
     * The holder class creates INSTANCE on the first call here, and the JVM's class initialization
     * makes that creation happen once.
     */
    public static SystemInfoManager getInstance() {
        return SystemInfoManager.InstanceHolder.INSTANCE;
    }

    @Override
    protected SystemInfoItem createEntry(String deviceMac) {
        return new SystemInfoManager.SystemInfoItem(deviceMac);
    }

    // The forms in which the screens ask for the gateway's system info.

    public void init() {
        ensureCurrent();
    }

    public void refresh() {
        // A null callback means the fetch runs without reporting its result to anyone.
        fetchCurrent(null);
    }

    public void refresh(String mac) {
        fetchByMac(mac, null);
    }

    public SystemInfo getCachedSystemInfo() {
        return getCurrent();
    }

    public void getSystemInfo(TimedCache.CacheCallback<? super SystemInfo> callback) {
        loadCurrentCached(callback);
    }

    public void getSystemInfo(String mac, TimedCache.CacheCallback<? super SystemInfo> callback) {
        loadByMac(mac, callback);
    }

    public void querySystemInfo(DataCallback<? super SystemInfo> callback) {
        fetchCurrent(callback);
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    private static class InstanceHolder {
        public static final SystemInfoManager INSTANCE = new SystemInfoManager();
    }

    /**
     * As a non-static inner class, each item can reach the manager's controllerService and write
     * its timeZoneOffset.
     */
    protected class SystemInfoItem extends BaseCacheManager<SystemInfo, SystemInfoManager.SystemInfoItem>.MacBoundEntry
    {

        public SystemInfoItem(String deviceMac) {
            super(TAG, deviceMac, REQUEST_TIMEOUT_MS);
        }

        @Override
        protected void doInvoke(SdkCaller<SystemInfo>.ResultHandler callback) {
            Logger.info(TAG, "invoke mControllerService.getSystemInfo ");
            SystemInfoManager.this.controllerService.getSystemInfo(mac, new Callback<SystemInfo>() {
                @Override
                public void handle(SystemInfo systemInfo) {
                    Logger.info(TAG, "mControllerService.getSystemInfo callback.");
                    // The holder, offset and product class are updated before callback.handle, so
                    // code run by the callback already sees the new values.
                    SystemInfoHolder.getInstance().setSystemInfo(systemInfo);
                    timeZoneOffset = systemInfo.getTimeZoneOffset();
                    SystemInfoHelper.updateProductClass(mac, systemInfo.getProductClass());
                    callback.handle(systemInfo);
                }

                @Override
                public void exception(ActionException exception) {
                    // A failure only forwards and logs; the holder and timeZoneOffset keep their
                    // earlier values.
                    callback.exception(exception);
                    Logger.error(TAG, "Fail to get system info, %s", exception.getErrorMessage());
                }
            });
        }
    }

    public void fetch(TimedCache.CacheCallback<? super SystemInfo> callback) {
        // Does the same as getSystemInfo(callback).
        loadCurrentCached(callback);
    }

    public void querySystemInfo(TimedCache.CacheCallback<? super SystemInfo> callback, boolean refresh) {
        // The refresh flag is passed straight to loadCurrent.
        loadCurrent(callback, refresh);
    }
}
