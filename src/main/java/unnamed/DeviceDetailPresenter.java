/*
 * Serves a device detail screen by fetching one device's traffic and restarting access points
 * through the SDK controller service. requestTraffic must run first, since it stores the context
 * and view, reads the stored "mac" value and obtains the service that the other two methods use.
 * Traffic results reach the view through onTraffic, while restart outcomes are shown as toasts.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备详情的Presentation实现
 */
public class DeviceDetailPresenter implements TrafficListener.ControllerListener {

    private static final String LOG_TAG = "DeviceDetailPresenter";

    private TrafficListener.TrafficCallback view;

    private Context context;

    private String deviceMac;

    private IControllerService controllerService;

    @Override
    public void onProgress(final String mac, int delay) {
        // Only this path guards against a missing view; onMessage has no such check and fails if
        // requestTraffic has not yet set controllerService.
        if (null == view) {
            Logger.error(LOG_TAG, "view is ont attached");
            return;
        }
        // The gateway key used for traffic is the stored "last_cloud_mac" value, not deviceMac,
        // and the request carries a one-element MAC list.
        String lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        List<String> macList = new ArrayList<String>();
        macList.add(mac);

        controllerService.getDeviceTraffic(lastCloudMac, macList, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> deviceTraffic) {
                // Results are keyed by device MAC; a missing entry leaves the view unchanged, and
                // failures are only logged.
                LanDeviceTraffic traffic = deviceTraffic.get(mac);
                if (null != traffic) {
                    view.onTraffic(traffic);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "getDeviceTraffic, %s", e.toString());
            }
        });
    }

    @Override
    public void onMessage(String apSN) {
        // Restarts the access point apSN on gateway deviceMac; an exception shows the same failure
        // toast as an unsuccessful result.
        controllerService.rebootAp(deviceMac, apSN, new Callback<RebootApResult>() {
            @Override
            public void handle(RebootApResult rebootApResult) {
                ToastUtil.show(context, rebootApResult.isSuccess() ? AppResources.StringRes.restartAPSuccess : AppResources.StringRes.restartAPFail);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(context, AppResources.StringRes.restartAPFail);

                Logger.error(LOG_TAG, e.toString());
            }
        });
    }

    @Override
    public void requestTraffic(Context context, TrafficListener.TrafficCallback view) {
        this.context = context;
        this.view = view;
        deviceMac = PreferenceStore.getString("mac");
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }
}
