/*
 * Process-wide singleton holding the system info, session id and gateway name obtained after
 * login; each value is a plain field set by its setter and read by its getter. getMac prefers the
 * MAC from the stored system info and otherwise falls back to the stored "last_cloud_mac"
 * preference.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

/**
 * 保存登录后拿到的系统信息
 *
 */
public class SystemInfoHolder {

    private static final String TAG = "SystemInfoHolder";

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final SystemInfoHolder INSTANCE = new SystemInfoHolder();

    private SystemInfo systemInfo;

    private String sessionId;

    private String gatewayName;

    SystemInfoHolder() {
    }

    /**
     * 单例
     */
    public static SystemInfoHolder getInstance() {
        return INSTANCE;
    }

    public String getMac() {
        // Once system info is set, its MAC is returned as it is; before that, an error is logged
        // and the preference value is returned.
        if (systemInfo != null) {
            return systemInfo.getMAC();
        } else {
            Logger.error(TAG, "systemInfo is null");
        }
        return PreferenceStore.getString("last_cloud_mac");
    }

    /** The gateway's own MAC (see getMac). */
    public String getBaseMac() {
        // Returns exactly what getMac returns, including the preference fallback.
        return getMac();
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }
}
