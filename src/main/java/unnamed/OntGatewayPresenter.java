/*
 * Presenter for a gateway (ONT) device screen. It calls the controller SDK and related managers
 * for system info, LAN devices, traffic, Wi-Fi radio switches and LED state, then pushes each
 * result to the attached view, with toasts and logs on failure. attachView must run first, because
 * it sets the context, view, cloud MAC and controller service that the other methods dereference;
 * only refresh checks for a missing view. refresh chains loadSystemInfo, which stores the
 * SystemInfo and renders it as an Ont, and then loads the LED state. When a switch change fails,
 * the view is sent the opposite of the requested state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ontmanage.model.Ont;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

public class OntGatewayPresenter implements HomeDeviceContract.Presenter {

    private static final String TAG = "or";

    /**
     * Status set on the Ont whenever system info is available.
     */
    private static final int ONT_STATUS_NORMAL = 100;

    /**
     * Status set only when system info is missing and the error code is "020".
     */
    private static final int ONT_STATUS_ABNORMAL = 101;

    private Context context;

    private HomeDeviceContract.ContractView view;

    private String cloudMac;

    /**
     * Last SystemInfo delivered by SystemInfoManager; it is overwritten only on success, so it
     * survives later failures.
     */
    private SystemInfo systemInfo;

    private IControllerService controllerService;

    private void fillOntInfo(String code) {
        Ont ont = new Ont();
        // Any stored systemInfo takes priority over the code, so after an earlier success a later
        // error still shows the old data with status 100.
        if (null != systemInfo) {
            ont.setCpuPercent(systemInfo.getCpuPercent());
            ont.setLanIpAddr(systemInfo.getLanIPAddr());
            ont.setMac(systemInfo.getMAC());
            ont.setDevName(systemInfo.getDevName());
            ont.setStatus(ONT_STATUS_NORMAL);
            // Absent reasons become null; the reset reason and reset terminal also treat an empty
            // string as absent, while the offline reason checks only for null.
            ont.setLastOfflineReason(null != systemInfo.getLastOfflineReason() ? ReasonTextUtils.getOntOfflineReason(context, systemInfo.getLastOfflineReason()) : null);
            ont.setLastResetReason(systemInfo.getLastResetReason() == null || "".equals(systemInfo.getLastResetReason())
                ? null : ReasonTextUtils.getRebootReason(context, systemInfo.getLastResetReason()));
            ont.setLastResetTerminal(systemInfo.getLastResetTerminal() == null || "".equals(systemInfo.getLastResetTerminal())
                ? null : ReasonTextUtils.getRebootSource(context, systemInfo.getLastResetTerminal()));
            ont.setSysDuration((int)systemInfo.getSysDuration());
            ont.setMemPercent(systemInfo.getMemPercent());
            ont.setSwVersion(systemInfo.getSwVersion());
            ont.setProductClass(systemInfo.getProductClass());
            ont.setWifiBands(systemInfo.getWiFiBands());
        } else if (!TextUtils.isEmpty(code)) {
            if ("020".equals(code)) {
                ont.setStatus(ONT_STATUS_ABNORMAL);
            }
        }
        view.showOnt(ont);
    }

    private void loadSystemInfo() { // 加载ONT设备信息
        SystemInfoManager.getInstance().getSystemInfo(new TimedCache.ResultCallback<SystemInfo>(TAG) {
            @Override
            public void onResult(SystemInfo first, boolean isFromCache, boolean isValueChanged) {
                // Cached and fresh results are rendered alike; the cache and change flags are not
                // consulted.
                systemInfo = first;
                fillOntInfo(null);
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "getSystemInfo, %s", ex.toString());
                fillOntInfo(ex.getErrorCode());
            }
        });

        // Runs right after the system-info request is issued, without waiting for its result.
        loadLedStatus(); // 获取设备指示灯状态
    }

    @Override
    public void refresh() {
        if (view == null) {
            Logger.error(TAG, "not attach view");
            return;
        }
        loadSystemInfo();
    }

    @Override
    public void loadLanDevices() {
        LanDeviceManager.getInstance().getLanDeviceWrap(new TimedCache.ResultCallback<LanDeviceWrap>(TAG) {
            @Override
            public void onResult(LanDeviceWrap all, boolean isFromCache, boolean isValueChanged) {
                if (all == null) {
                    view.showLanDevices(null);
                    return;
                }
                List<LanDevice> lanDevices = all.getCurrentGroupDevices();
                if (lanDevices == null) {
                    view.showLanDevices(null);
                    return;
                }
                // 过滤AP设备
                for (int i = lanDevices.size() - 1; i >=0; i-- ) {
                    if (DeviceTypeUtils.isApDevice(lanDevices.get(i))) {
                        lanDevices.remove(i);
                    }
                }
                ApImageHelper.sortDevices(lanDevices);
                view.showLanDevices(lanDevices);
            }

            @Override
            public void exception(ActionException ex) {
                // The device list is cleared and a toast shows the message mapped from the error
                // code.
                view.showLanDevices(null);
                ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                Logger.error(TAG, "getLanDeviceWrap, %s", ex.toString());
            }
        });
    }


    @Override
    public void reboot() {
        controllerService.reboot(cloudMac, new Callback<RebootResult>() {
            @Override
            public void exception(ActionException e) {
                ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                com.huawei.netopen.common.util.Logger.error(TAG, e.toString());
            }

            @Override
            public void handle(RebootResult r) {
                // Only the result's success flag picks the toast; the view is not updated.
                if (r.isSuccess()) {
                    ToastUtil.show(context, context.getString(AppResources.StringRes.catmanager_ont_restart_success));
                } else {
                    ToastUtil.show(context, context.getString(AppResources.StringRes.catmanager_ont_restart_fail));
                }
            }
        });
    }

    @Override
    public void loadTraffic() { // 加载ONT设备流量信息
        controllerService.getGatewayTraffic(cloudMac, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic data) {
                view.showTraffic(data);
            }

            // Failure is only logged, and the view keeps whatever traffic it showed.
            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "getGatewayTraffic, %s", ex.toString());
            }
        });
    }

    @Override
    public void attachView(Context context, HomeDeviceContract.ContractView view) {
        this.context = context;
        this.view = view;
        // The cloud MAC is read once here, so a later change to the stored value takes effect only
        // after another attachView.
        this.cloudMac = PreferenceStore.getString("last_cloud_mac");
        this.controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    /**
     * 设置无线射频开关（打开和关闭无线信号）
     *
     * @param type   频率类型
     * @param enable 开关值
     */
    @Override
    public void setWlanEnabled(final String type, final boolean enable) { // 设置无线波段开关
        controllerService.setWifiHardwareSwitch(cloudMac, type, enable, new Callback<SetWiFiRadioSwtichResult>() {
            @Override
            public void handle(SetWiFiRadioSwtichResult data) {
                // The view gets the requested state on success and the reverse on failure or
                // exception, so the toggle the user flipped is turned back.
                if (data.isSuccess()) {
                    view.showWlanUpdate(type, enable);
                } else {
                    view.showWlanUpdate(type, !enable);
                    ToastUtil.show(context, AppResources.StringRes.setting_fail);
                }
            }

            @Override
            public void exception(ActionException ex) {
                view.showWlanUpdate(type, !enable);
                Logger.error(TAG, "setWifiHardwareSwitch, %s", ex.toString());
                ToastUtil.show(context, AppResources.StringRes.setting_fail);
            }
        });
    }

    @Override
    public void setHardwareSwitch(final boolean isTurnOnLed) { // 设置指示灯状态
        LedInfo ledInfo = new LedInfo();
        ledInfo.setLedStatus(isTurnOnLed ? LedStatus.ON : LedStatus.OFF);
        controllerService.setLedStatus(cloudMac, ledInfo, new Callback<SetLedStatusResult>() {
            @Override
            public void exception(ActionException ex) {
                view.showSwitchState(!isTurnOnLed);
                ToastUtil.show(context, context.getString(AppResources.StringRes.setting_fail));
            }

            @Override
            public void handle(SetLedStatusResult result) {
                // On success nothing is sent to the view; only a failed result or an exception
                // sends it the opposite of isTurnOnLed.
                if (!result.isSuccess()) {
                    view.showSwitchState(!isTurnOnLed);
                    ToastUtil.show(context, context.getString(AppResources.StringRes.setting_fail));
                }
            }
        });
    }

    @Override
    public void loadOnt() {
        GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
        // RadioType.ALL requests the switches of every radio in one call; on error the view gets
        // null.
        param.setRadioType(RadioType.ALL);
        controllerService.getWlanHardwareSwitch(cloudMac, param, new Callback<List<WlanHardwareSwitchInfo>>() {
            @Override
            public void handle(List<WlanHardwareSwitchInfo> data) {
                view.showWlanSwitches(data);
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "getWiFiInfoAll, %s", ex.toString());
                view.showWlanSwitches(null);
            }
        });
    }

    public void loadLedStatus() {
        controllerService.getLedStatus(cloudMac, new Callback<LedInfo>() {
            @Override
            public void handle(LedInfo data) {
                // A null LedInfo is ignored and errors are only logged, so the switch keeps its
                // previous state.
                if (null != data) {
                    view.showSwitchState(data.getLedStatus() == LedStatus.ON);
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "getLedStatus, %s", ex.toString());
            }
        });
    }
}
