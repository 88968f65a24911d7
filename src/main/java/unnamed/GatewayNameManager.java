/*
 * Fetches a gateway's name from the controller service inside a process-wide singleton, with one
 * entry object per gateway id made by createEntry. The base repository drives each entry, and the
 * entry's doInvoke makes the remote call and reports back through the handler it is given.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

public final class GatewayNameManager extends DeviceDataRepository<String, GatewayNameManager.GatewayNameEntry> {
    /**
     * 24 * 60 * 1000 = 1,440,000 ms, passed to every entry as its expiry time.
     */
    private static final long CACHE_EXPIRE_MS = 24 * 60 * 1000;
    private static final String TAG = "GatewayNameManager";

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * keeps that single construction thread-safe.
     */
    private static class InstanceHolder {
        public static final GatewayNameManager INSTANCE = new GatewayNameManager();
    }

    private GatewayNameManager() {
    }

    public static GatewayNameManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected GatewayNameEntry createEntry(String gatewayId) {
        return new GatewayNameEntry(gatewayId);
    }

    protected class GatewayNameEntry extends DeviceDataRepository<String, GatewayNameManager.GatewayNameEntry>.MacBoundEntry {
        public GatewayNameEntry(String mac) {
            super(TAG, mac, CACHE_EXPIRE_MS);
        }

        @Override
        protected void doInvoke(final SdkCaller<String>.ResultHandler invocation) {
            Logger.info(TAG, "invoke mControllerService.getGatewayName ");
            // Both outcomes go to the same handler, success with the name and failure with the
            // exception, which is forwarded before the error is logged.
            GatewayNameManager.this.controllerService.getGatewayName(mac, new Callback<String>() {
                @Override
                public void handle(String gatewayName) {
                    Logger.info(TAG, "mControllerService.getGatewayName callback.");
                    invocation.handle(gatewayName);
                }

                @Override
                public void exception(ActionException actionException) {
                    invocation.exception(actionException);
                    Logger.error(TAG, "Fail to get getGatewayName, %s", actionException.getErrorMessage());
                }
            });
        }
    }
}
