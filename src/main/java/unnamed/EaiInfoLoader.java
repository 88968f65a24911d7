/*
 * Fetches the gateway's EAI information through the controller SDK service, but only when the
 * login state allows it. One cache-backed task is kept per gateway MAC, so repeated requests for
 * the same MAC can reuse it. The MAC is read from PreferenceStore on each request, and
 * extractStaMacs turns a result into a sorted set of normalised station MACs.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Eai数据加载
 */
public final class EaiInfoLoader {

    private static final String TAG = "op";

    /**
     * Ten minutes (600000 ms), handed to TimedCache as each task's timeout.
     */
    private static final long CACHE_TIMEOUT_MILLIS = 10 * 60 * 1000;

    private EaiInfoTask eaiInfoTask;

    private EaiInfoLoader() {
    }

    public static EaiInfoLoader getInstance() {
        // The holder class is initialised only on the first call, and JVM class initialisation
        // makes that single creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final EaiInfoLoader INSTANCE = new EaiInfoLoader();
    }

    /**
     * 请求Eai数据
     * 
     * @param callback 结果回调
     */
    public void requestEaiInfo(final DataCallback<EaiInfo> callback) {
        // When the gate fails, the callback gets an ActionException whose message lists the three
        // flags isEaiQueryAllowed reads; with a null callback nothing is reported.
        if (!isEaiQueryAllowed()) {
            StringBuilder reason = new StringBuilder();
            reason.append("isLocalLogin:");
            reason.append(LoginUtil.isLocalLogin());
            reason.append("BuildConfig.isCommon:");
            reason.append(SessionState.isCloudLogin());
            reason.append("BuildConfig.DEBUG:");
            reason.append(SessionState.isLocalLogin());
            if (callback != null) {
                callback.exception(new ActionException(TAG, reason.toString()));
            }
            return;
        }
        String mac = PreferenceStore.getString("mac");
        // A new task replaces the old one when none exists, when it holds no cached value yet, or
        // when the stored MAC has changed; otherwise the existing task and its cache are reused.
        if (eaiInfoTask == null || eaiInfoTask.getCachedValue() == null || !TextUtils.equals(mac, eaiInfoTask.mac)) {
            eaiInfoTask = new EaiInfoTask(mac);
        }
        eaiInfoTask.fetchFromNetwork(callback);
    }

    /**
     * 获取Eai信息中所有设备的MAC
     */
    public Set<String> extractStaMacs(EaiInfo eaiInfo) {
        Set<String> staMacs = new TreeSet<>();

        if (eaiInfo == null || eaiInfo.getStaList() == null) {
            Logger.error(TAG, "Eai info is null.");
            return staMacs;
        }

        for (EaiDeviceInfo device : eaiInfo.getStaList()) {
            // Colons are stripped and letters upper-cased, so "aa:bb:cc:dd:ee:ff" becomes
            // "AABBCCDDEEFF"; the TreeSet drops duplicates and keeps the set sorted.
            String onlineDeviceMac = device.getMac().replace(":", "");
            staMacs.add(onlineDeviceMac.toUpperCase(Locale.getDefault()));
        }
        return staMacs;
    }

    public boolean isEaiQueryAllowed() {
        // True only when LoginUtil reports no local login while SessionState reports both cloud
        // and local login.
        return !LoginUtil.isLocalLogin() && SessionState.isCloudLogin() && SessionState.isLocalLogin();
    }

    private static class EaiInfoTask extends TimedCache<EaiInfo> {

        private final String mac;

        EaiInfoTask(String mac) {
            super(TAG, CACHE_TIMEOUT_MILLIS);
            this.mac = mac;
        }

        @Override
        protected void doInvoke(SdkCaller<EaiInfo>.ResultHandler callback) {
            HwNetopenMobileSDK.getService(IControllerService.class).getEaiInfo(mac, callback);
        }
    }

}
