/*
 * Process-wide cache of LAN PON port data, holding one entry per device. BaseCacheManager asks
 * createEntry for a LanPonInfoFetch for each device ID. That entry queries the controller service
 * for its MAC with a fixed, single-element port-type list and passes the result or the error to
 * the cache's result handler. The single instance is built lazily by the holder class on the first
 * getInstance call.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;

import java.util.Collections;
import java.util.List;

/**
 * (全局性数据) 维护 lan pon 端口信息
 */
public final class LanPonInfoManager extends BaseCacheManager<List<LanPONPhysicalInfo>, LanPonInfoManager.LanPonInfoFetch> {
    private static final String LOG_TAG = "LanPonInfoManager";

    /**
     * 60 * 1000 = 60,000 ms, passed to each entry's base constructor as its cache duration.
     */
    private static final long CACHE_DURATION_MS = 60 * 1000L;

    private static final List<Integer> PON_TYPES = Collections.singletonList(1);

    private LanPonInfoManager() {}

    public static LanPonInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected LanPonInfoFetch createEntry(final String deviceId) {
        return new LanPonInfoFetch(deviceId);
    }

    private static class InstanceHolder {
        public static final LanPonInfoManager INSTANCE = new LanPonInfoManager();
    }

    /**
     * 维护 lan pon 口数据请求的 Entry 类
     */
    protected class LanPonInfoFetch extends BaseCacheManager<List<LanPONPhysicalInfo>, LanPonInfoFetch>.MacBoundEntry {
        public LanPonInfoFetch(final String deviceId) {
            super(LOG_TAG, deviceId, CACHE_DURATION_MS);
        }

        @Override
        protected void doInvoke(final SdkCaller<List<LanPONPhysicalInfo>>.ResultHandler callback) {
            Logger.info(LOG_TAG, "invoke mControllerService.queryLanPONPhysicalInfo ");
            controllerService.queryLanPONPhysicalInfo(mac, PON_TYPES,
                    new com.huawei.netopen.mobile.sdk.Callback<List<LanPONPhysicalInfo>>() {
                @Override
                public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfos) {
                    Logger.info(LOG_TAG, "mControllerService.queryLanPONPhysicalInfo callback.");
                    callback.handle(lanPONPhysicalInfos);
                }

                @Override
                public void exception(ActionException exception) {
                    // The failure goes to the cache handler before it is logged. On success, the
                    // received list is handed on as it is, whether empty or null.
                    callback.exception(exception);
                    Logger.error(LOG_TAG, "Fail to get queryLanPONPhysicalInfo, %s", exception.getErrorMessage());
                }
            });
        }
    }
}
