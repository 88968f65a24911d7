/*
 * Supplies cached whole-WiFi information for each gateway MAC through one shared repository. The
 * repository base asks createEntry for one entry per MAC. Each entry fetches its data by calling
 * the SDK's getWiFiInfoAll for that MAC and passes the result or the failure to the handler it was
 * given.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;

import unnamed.DeviceDataRepository;
import unnamed.SdkCaller;

public class WifiInfoManager extends DeviceDataRepository<WiFiInfoAll, WifiInfoManager.WifiInfoEntry> {
    private static final String TAG = "WifiInfoManager";

    /**
     * 24*60*60*1000 = 86,400,000, which is one day in milliseconds; the product is computed in int
     * arithmetic, stays below Integer.MAX_VALUE and is then widened to long.
     */
    private static final long CACHE_VALIDATE_TIME = 24 * 60 * 60 * 1000;

    public static WifiInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected WifiInfoEntry createEntry(String mac) {
        return new WifiInfoEntry(mac);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen exactly once, even across threads.
     */
    private static class SingletonHolder {
        public static final WifiInfoManager INSTANCE = new WifiInfoManager();
    }

    protected class WifiInfoEntry extends DeviceDataRepository<WiFiInfoAll, WifiInfoManager.WifiInfoEntry>.MacBoundEntry {

        public WifiInfoEntry(String mac) {
            super(TAG, mac, CACHE_VALIDATE_TIME);
        }

        @Override
        protected void doInvoke(final SdkCaller<WiFiInfoAll>.ResultHandler caller) {
            Logger.info(TAG, "invoke getWiFiInfoAll");
            HwNetopenMobileSDK.getService(IControllerService.class).getWiFiInfoAll(mac,
                    new com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll>() {
                        @Override
                        public void handle(WiFiInfoAll wiFiInfoAll) {
                            caller.handle(wiFiInfoAll);
                        }

                        @Override
                        public void exception(ActionException e) {
                            caller.exception(e);
                            Logger.error(TAG, "Fail to get wifiInfoAll, %s", e.getErrorMessage());
                        }
                    });
        }
    }

}
