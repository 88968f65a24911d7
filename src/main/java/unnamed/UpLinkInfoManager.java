/*
 * Caches uplink info per MAC address on top of BaseCacheManager, with one shared instance.
 * createEntry builds an entry for each MAC that carries the log tag and timeout. The entry's
 * doInvoke asks the inherited controllerService for that MAC's uplink info and forwards the result
 * or failure to the given handler.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;

public final class UpLinkInfoManager extends BaseCacheManager<UpLinkInfo, UpLinkInfoManager.UpLinkInfoEntry> {
    private static final String TAG = "UpLinkInfoManager";
    /**
     * 24 × 60 × 1000 = 1,440,000 ms, which is 24 minutes.
     */
    private static final long CACHE_TIMEOUT_MS = 24 * 60 * 1000L;

    private UpLinkInfoManager() {

    }

    public static UpLinkInfoManager getInstance() {
        return UpLinkInfoManager.InstanceHolder.INSTANCE;
    }

    @Override
    protected UpLinkInfoEntry createEntry(String mac) {
        return new UpLinkInfoEntry(mac);
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes that creation
         * happen once, even across threads.
         */
        public static final UpLinkInfoManager INSTANCE = new UpLinkInfoManager();
    }

    protected class UpLinkInfoEntry extends BaseCacheManager<UpLinkInfo, UpLinkInfoManager.UpLinkInfoEntry>.MacBoundEntry {
        public UpLinkInfoEntry(String mac) {
            super(TAG, mac, CACHE_TIMEOUT_MS);
        }

        @Override
        protected void doInvoke(final SdkCaller<UpLinkInfo>.ResultHandler invocation) {
            Logger.info(TAG, "invoke mControllerService.getUplinkInfo ");
            controllerService.getUplinkInfo(mac, new com.huawei.netopen.mobile.sdk.Callback<UpLinkInfo>() {
                @Override
                public void handle(UpLinkInfo info) {
                    Logger.info(TAG, "mControllerService.getUplinkInfo callback.");
                    invocation.handle(info);
                }

                @Override
                public void exception(ActionException exception) {
                    // The handler learns of the failure first, and the SDK's error message is
                    // logged afterwards.
                    invocation.exception(exception);
                    Logger.error(TAG, "Fail to get uplinkInfo, %s", exception.getErrorMessage());
                }
            });
        }
    }
}
