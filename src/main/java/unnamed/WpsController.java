/*
 * Checks and turns on WPS for the 2.4G and 5G bands of the gateway whose MAC is stored under
 * "last_cloud_mac", through the SDK controller service. Each public call fires two asynchronous
 * requests, one per band. Every reply bumps a shared counter, and once it reaches two the counter
 * is reset and the callback gets one combined result. Status checks need both bands on, while
 * enabling needs only one band to succeed. Flags and counters live on the single shared instance,
 * so enableWps relies on a prior queryWpsStatus, and calls of the same kind should not overlap.
 */
package unnamed;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

/**
 * Controller for querying dual-band (2.4G/5G) Wi-Fi Protected Setup status and enabling
 * WPS via the mobile controller service.
 */
public final class WpsController {
    private static final String TAG = "WpsController";
    /**
     * Number of replies, one per band, that must arrive before a combined result is reported.
     */
    private static final int WPS_STEP_COUNT = 2;
    private static WpsController instance = new WpsController();

    private final IControllerService service;

    /**
     * Status replies counted for the current query, reset to 0 once both arrive.
     */
    private int statusCount;
    /**
     * Enable results counted so far, including bands skipped because they were already on.
     */
    private int enableCount;
    /**
     * Set by the latest status query and read by enableWps to skip bands that are already on.
     */
    private boolean wps24gOn;
    private boolean wps5gOn;
    private boolean enable24gSuccess;
    private boolean enable5gSuccess;

    public static synchronized WpsController getInstance() {
        if (instance == null) {
            instance = new WpsController();
        }
        return instance;
    }


    private WpsController() {
        service = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    private void queryBandWpsStatus(final boolean is5g, final WpsCallback callback) {
        // SSID index 1 is used for 2.4G, and the 5G index comes from WifiBandUtils.
        int index = is5g ? WifiBandUtils.get5gSsidIndex() : 1;
        String mac = PreferenceStore.getString("last_cloud_mac");
        service.getWifiWpsStatus(mac, index, new Callback<WifiWpsStateResult>() {
            @Override
            public void handle(WifiWpsStateResult data) {
                if (is5g) {
                    wps5gOn = data != null && WifiWpsState.ON.equals(data.getWpsStatus());
                } else {
                    wps24gOn = data != null && WifiWpsState.ON.equals(data.getWpsStatus());
                }
                statusCount++;
                notifyWpsResult(callback);
            }

            @Override
            public void exception(ActionException ex) {
                // A failed request still counts as a reply and marks the band off, so the pair
                // always completes and the combined result is failure.
                statusCount++;
                if (is5g) {
                    wps5gOn = false;
                } else {
                    wps24gOn = false;
                }
                notifyWpsResult(callback);
                Logger.error(TAG, "getWifiWpsStatus SSID 2.4:ex===>", ex);
            }
        });
    }

    private void enableBandWps(final boolean is5g, final WpsCallback callback) {
        int index = is5g ? WifiBandUtils.get5gSsidIndex() : 1;
        String mac = PreferenceStore.getString("last_cloud_mac");
        service.enableWifiWps(mac, index, new Callback<EnableWifiWpsResult>() {
            @Override
            public void handle(EnableWifiWpsResult data) {
                // Both the success and the failure path go through onBandEnableResult, so each
                // band adds to the count.
                onBandEnableResult(is5g, data.isSuccess(), callback);
            }

            @Override
            public void exception(ActionException ex) {
                onBandEnableResult(is5g, false, callback);
            }
        });
    }

    private void onBandEnableResult(boolean is5g, boolean success, WpsCallback callback) {
        if (is5g) {
            enable5gSuccess = success;
        } else {
            enable24gSuccess = success;
        }
        enableCount++;
        checkAllBandsDone(callback);
    }

    private void checkAllBandsDone(WpsCallback callback) {
        if (enableCount < WPS_STEP_COUNT) {
            return;
        }
        // Reset before reporting, so the next enableWps starts counting from zero.
        enableCount = 0;

        // One band is enough. If 2.4G was already on and 5G fails, enable24gSuccess is true and
        // onSuccess is called. The toast appears only when both bands fail.
        if (enable24gSuccess || enable5gSuccess) {
            enable24gSuccess = false;
            enable5gSuccess = false;
            callback.onSuccess();
        } else {
            ToastUtil.show(BaseApplication.getInstance().getBaseContext(),
                    BaseApplication.getInstance().getString(R.string.start_wps_fail));
            callback.onFailure();
        }
    }

    public static void checkModelWpsSupport(String deviceModel, boolean useCache, final WpsModelCallback callback) {
        // deviceModel must be non-null, since a switch on a null String throws
        // NullPointerException. For example, K562 gives onSuccess when useCache is false and falls
        // through to onFailure when it is true. WA8011Y gives onFailure only when useCache is true
        // and the session came from login, and otherwise falls through to onSuccess.
        switch (deviceModel) {
            case "K562":
            case "K562e":
            case "K662d":
            case "K662w":
            case "HG8031W5":
            case "WA8021V5":
                if (!useCache) {
                    callback.onSuccess();
                    break;
                }
                // fall through
            case "WA8011V5":
                callback.onFailure();
                break;
            case "WA8011Y":
                if (useCache && SessionState.isFromLogin()) {
                    callback.onFailure();
                    break;
                }
                // fall through
            case "WA8011V":
                callback.onSuccess();
                break;
            default:
                // other models get no callback
                break;
        }
    }

    private void notifyWpsResult(WpsCallback callback) {
        if (statusCount < WPS_STEP_COUNT) {
            return;
        }
        statusCount = 0;
        // Both bands must be on. With 2.4G on and 5G off, onFailure is called.
        if (wps24gOn && wps5gOn) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public void queryWpsStatus(WpsCallback callback) {
        // Both requests go out back to back, and whichever reply arrives second triggers the
        // callback.
        queryBandWpsStatus(false, callback);
        queryBandWpsStatus(true, callback);
    }

    public void enableWps(WpsCallback callback) {
        // Cleared first so results from an earlier run are not counted.
        enable24gSuccess = false;
        enable5gSuccess = false;

        // A band that is already on counts as a success without sending a request. If both bands
        // are on, the callback fires before this method returns.
        if (wps24gOn) {
            enable24gSuccess = true;
            enableCount++;
            checkAllBandsDone(callback);
        } else {
            enableBandWps(false, callback);
        }

        if (wps5gOn) {
            enable5gSuccess = true;
            enableCount++;
            checkAllBandsDone(callback);
        } else {
            enableBandWps(true, callback);
        }
    }

    public interface WpsCallback {
        void onSuccess();

        void onFailure();
    }

    public interface WpsModelCallback {
        void onSuccess();

        void onFailure();
    }

}
