/*
 * Turns device-page actions from the UI into asynchronous controller-service requests against the
 * gateway whose MAC is stored under the "mac" preference, then reports results back through a
 * LanDeviceCallback, a waiting screen and toasts. onContextAction must run before any other
 * method, because it sets the context, view, gateway MAC and service that every other method uses.
 * The context is cast both to UIActivity and to Activity, so it must be both. Several handlers
 * return early once the activity is destroyed or finishing, and blacklist changes are written back
 * into the shared LanDeviceManager cache so other screens see them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.ParentControlManager.ControlSnapshot;
import unnamed.TimedCache.CacheCallback;

/**
 * Lan Device Action Control
 *
 */
public class LanDeviceControl implements LanDeviceActionListener {
    /**
     * Used for every log line, as the tag of the cache callbacks, and as the single element of the
     * list passed to LanDeviceManager.addLanDevice.
     */
    private static final String logTag = "us";

    /**
     * Milliseconds to wait after a confirmed delete before dismissing, toasting and finishing; at
     * 1000 the page closes one second after the server's reply.
     */
    private static final int DELAY_MILLIS = 1000;

    /**
     * Null until onContextAction runs; each request method dereferences it directly.
     */
    private IControllerService controllerService;
    /**
     * MAC of the gateway, not of a LAN device, and passed as the first argument of every
     * controller call.
     */
    private String mac;

    private Context context;

    /**
     * Receives every result; failure paths also call it, sometimes with null or zero values that
     * it must accept.
     */
    private LanDeviceCallback view;

    /**
     * Queries the VIP station list of the gateway.
     */
    private void queryVipStatus(final Callback<List<String>> callback) {
        // Wraps the caller's callback so that failures are logged before being forwarded, while
        // results pass through unchanged; onRefresh and onLoadingChanged both rely on it.
        this.controllerService.getVipSta(mac, new Callback<List<String>>() {
            @Override
            public void handle(List<String> vipMacs) {
                callback.handle(vipMacs);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "setOnlineOfflineMessageSwitchStatus: %s ", e.toString());
                callback.exception(e);
            }
        });
    }

    @Override
    public void onDeviceEdit(LanDevice device) {
        // The query covers only this one device, so at most the first entry of the reply is used.
        List<String> macs = Collections.singletonList(device.getMac());
        this.controllerService.queryStaSpeedLimit(mac, macs, new Callback<List<HwSpeedLimit>>() {
            @Override
            public void handle(List<HwSpeedLimit> speedLimits) {
                // An empty reply means no limit is set: both limits become 0 and the view gets
                // true as its first argument. A reply of [down 512, up 128] gives
                // onPageChanged(false, 512, 128).
                boolean empty = speedLimits
                        .isEmpty();
                int downLimit = empty ? 0 : speedLimits.get(0).getDownLimitSpeed();
                int upLimit = empty ? 0 : speedLimits.get(0).getUpLimitSpeed();
                view.onPageChanged(speedLimits.isEmpty(), downLimit, upLimit);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the view is told a limit exists but with 0/0, so the page still
                // opens.
                view.onPageChanged(false, 0, 0);
                Logger.error(logTag, e.toString());
            }
        });
    }


    /**
     * Adds the device to the gateway blacklist behind a waiting screen; the blocked flag only
     * decides which failures stay silent.
     */
    @Override
    public void onDeviceStateChanged(final LanDevice device, final boolean blocked) {
        // 黑名单处理
        // 显示等待页面
        ((UIActivity) this.context).showWaitingScreen();
        // 调用接口接黑名单 关黑名单
        this.controllerService.addLanDeviceToBlackList(this.mac, device, new Callback<AddLanDeviceToBlackListResult>() {
            @Override
            public void handle(AddLanDeviceToBlackListResult result) {
                ((UIActivity) context).dismissWaitingScreen();
                // Only a confirmed success marks the device as blacklisted and pushes it into the
                // LanDeviceManager cache before the view refreshes; otherwise the local device is
                // left untouched.
                if (result.isSuccess()) {
                    device.setBlackList(true);
                    LanDeviceManager.getInstance().addLanDevice(device, Collections.singletonList(logTag));
                    view.onRefresh();
                } else {
                    ToastUtil.show(context, context.getString(R.string.operate_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, e.toString());
                ((UIActivity) context).dismissWaitingScreen();
                // Error codes "-2" and "-3" produce no toast only when blocked is true. Any other
                // failure shows the blacklist-limit text if the message equals
                // BLACKLIST_UPPER_LIMIT ignoring case, and the mapped error text otherwise. For
                // example, blocked=true with code "-2" is silent, while blocked=false with code
                // "-2" shows the mapped text.
                if (!blocked || (!"-2".equals(e.getErrorCode()) && !"-3".equals(e.getErrorCode()))) {
                    if ("BLACKLIST_UPPER_LIMIT".equalsIgnoreCase(e.getErrorMessage())) {
                        ToastUtil.show(context, context.getString(R.string.maximum_of_8_blacklist));
                    } else {
                        ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                }
            }
        });
    }

    @Override
    public void onContextAction(Context context, LanDeviceCallback view) {
        // Stores everything the other methods need, so calling any of them before this one fails
        // on a null field.
        this.context = context;
        this.view = view;
        this.mac = PreferenceStore.getString("mac");
        this.controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    @Override
    public void onRefresh() {
        this.queryVipStatus(new Callback<List<String>>() {
            @Override
            public void handle(List<String> vipMacs) {
                // The view gets the gateway's current VIP MAC list; on failure it gets null
                // instead.
                view.onDevicesRemoved(vipMacs);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "queryVipSta exception", e);
                view.onDevicesRemoved(null);
            }
        });
    }

    @Override
    public void onScrollRefresh(final String deviceMac, final boolean isRefresh, final RefreshScrollView refreshScrollView) {
        // isRefresh separates pull-to-refresh, which uses the scroll view's spinner, from a plain
        // load, which uses the waiting screen; each branch below closes the same indicator it
        // opened.
        if (!isRefresh) {
            ((UIActivity) this.context).showWaitingScreen();
        }
        // isRefresh is also passed to queryLanDevices as its last argument, after the callback.
        LanDeviceManager.getInstance().queryLanDevices(new CacheCallback<LanDeviceWrap>(logTag) {
            @Override
            public void onResult(LanDeviceWrap wrap, boolean fromCache, boolean depleted) {
                // Returns before touching the view or either indicator once the activity is going
                // away.
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return;
                }
                LanDevice device = wrap.getDevice(deviceMac);
                view.onDeviceUpdated(device);
                if (isRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    ((UIActivity) context).dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException exception) {
                if (isRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    ((UIActivity) context).dismissWaitingScreen();
                }
                Logger.error(logTag, "requestDeviceDetailFromNet ActionException ", exception);
            }
        }, isRefresh);
    }

    @Override
    public void onDevicesLoaded(List<String> macs, boolean enabled) {
        // Sends the given MAC list as the new VIP set. On any failure the switch is flipped back
        // by passing !enabled; for example, turning it on (enabled=true) and failing calls
        // setEnabled(false).
        controllerService.setVipSta(this.mac, macs, new Callback<SetVipSTAResult>() {
            @Override
            public void handle(SetVipSTAResult result) {
                ((UIActivity) context).dismissWaitingScreen();
                if (!result.isSuccess()) {
                    ToastUtil.show(context, R.string.operate_failed);
                    view.setEnabled(!enabled);
                }
            }

            @Override
            public void exception(ActionException e) {
                ((UIActivity) context).dismissWaitingScreen();
                Logger.error(logTag, "setVipSta exception, %s ", e.toString());
                ToastUtil.show(context, R.string.operate_failed);
                view.setEnabled(!enabled);
            }
        });
    }

    @Override
    public void onLoadingChanged(final boolean blocked) {
        ((UIActivity) this.context).showWaitingScreen();
        // Reads the VIP list and forwards it with the blocked flag; only the failure branch
        // dismisses the waiting screen here.
        queryVipStatus(new Callback<List<String>>() {
            @Override
            public void handle(List<String> vipMacs) {
                view.onBatchBlockChanged(vipMacs, blocked);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "queryVipSta with boolean exception", e);
                ((UIActivity) context).dismissWaitingScreen();
                // This error code gets the platform-not-supported text, any other code gets the
                // generic failure text, and the view still receives null with the flag.
                if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                    ToastUtil.show(context, R.string.platform_not_support);
                } else {
                    ToastUtil.show(context, R.string.operate_failed);
                }
                view.onBatchBlockChanged(null, blocked);
            }
        });
    }

    /**
     * Removes the device from the gateway blacklist behind a waiting screen.
     */
    @Override
    public void onDeviceDetail(final LanDevice device) {
        ((UIActivity) this.context).showWaitingScreen();
        // 调用接口接除黑名单
        this.controllerService.deleteLanDeviceFromBlackList(this.mac, device, new Callback<DeleteLanDeviceFromBlackListResult>() {
            @Override
            public void handle(DeleteLanDeviceFromBlackListResult result) {
                // Returns before dismissing the waiting screen when the activity is being
                // destroyed or finishing.
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return;
                }
                ((UIActivity) context).dismissWaitingScreen();
                // Mirrors the add path: the blacklist flag is cleared and the cache updated only
                // on success, and then the view finishes the page.
                if (result.isSuccess()) {
                    device.setBlackList(false);
                    LanDeviceManager.getInstance().addLanDevice(device, Collections.singletonList(logTag));
                    view.onFinish();
                } else {
                    ToastUtil.show(context, context.getString(R.string.operate_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                ((UIActivity) context).dismissWaitingScreen();
                ToastUtil.show(context, context.getString(R.string.operate_failed));
            }
        });
    }

    @Override
    public void onDeviceItemAction(final int ssidIndex, final LanDevice device) {
        // Fetches the SSID name for ssidIndex and hands the view a label made of the name plus a
        // band suffix, through onError.
        controllerService.getWifiInfo(this.mac, ssidIndex, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                Logger.info(logTag, "wifiInfo %s", wifiInfo.getSsid());
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return;
                }
                // 2.4G
                if (ssidIndex < WifiBandUtils.getSsidIndexForMac(device.getApMac())) {
                    // Used when ssidIndex is below the index that WifiBandUtils returns for the
                    // device's AP MAC; if that index is 4, an ssidIndex of 1 is labelled 2.4G and
                    // 4 or higher is labelled 5G.
                    view.onError(wifiInfo.getSsid() + " @" + context.getString(R.string.wifi_24g));
                } else { // 5G
                    view.onError(wifiInfo.getSsid() + " @" + context.getString(R.string.wifi_5g));
                }

            }

            @Override
            public void exception(ActionException e) {
                // A failure is only logged, and the view gets no label.
                Logger.error(logTag, "wifiInfo ActionException: %s", e.toString());
            }
        });
    }

    @Override
    public void onMessage(final String deviceMac) {
        // Asks for the traffic of this one device and looks up its entry by the same MAC in the
        // reply map.
        this.controllerService.getDeviceTraffic(this.mac, Collections.singletonList(deviceMac), new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> trafficByMac) {
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return;
                }
                LanDeviceTraffic deviceTraffic = trafficByMac.get(deviceMac);
                // A reply without an entry for this MAC leaves the view unchanged.
                if (deviceTraffic == null) {
                    return;
                }

                view.onTrafficUpdated(deviceTraffic);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "getDeviceTraffic, %s", e);
            }
        });
    }

    @Override
    public void onDeviceRemoved(LanDevice device) {
        this.controllerService.getLanDeviceBandWidthLimit(this.mac, device, new Callback<LanDeviceBandWidth>() {
            @Override
            public void handle(LanDeviceBandWidth bandWidth) {
                // Reports the downstream and upstream bandwidth as an existing limit; on failure
                // the page gets 0/0 instead.
                view.onPageChanged(false, bandWidth.getDsBandwidth(), bandWidth.getUsBandwidth());
            }

            @Override
            public void exception(ActionException e) {
                view.onPageChanged(false, 0, 0);
                Logger.error(logTag, e.toString());
            }
        });
    }

    @Override
    public void onDeviceSelected(final LanDevice device) {
        ((UIActivity) this.context).showWaitingScreen();
        // Deletes the device through LanDeviceManager, keeping the waiting screen up until a
        // failure is shown or the delayed success handler runs.
        LanDeviceManager.getInstance().deleteLanDevice(device, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult result) {
                // A null result is treated as a failed delete.
                if (result == null || !result.isSuccess()) {
                    ((UIActivity) context).dismissWaitingScreen();
                    ToastUtil.show(context, context.getString(R.string.delete_failed));
                    return;
                }

                // The waiting screen stays up during the delay, and the success steps run later on
                // the main thread.
                BaseApplication.getInstance().getMainHandler().postDelayed(() -> onDeleteSuccess(), DELAY_MILLIS);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "removeOfflineDevList", exception);
                ((UIActivity) context).dismissWaitingScreen();
                ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }

            // Finishing with RESULT_OK tells the launching screen that the device was deleted.
            private void onDeleteSuccess() {
                ((UIActivity) context).dismissWaitingScreen();
                ToastUtil.show(context, context.getString(R.string.delete_success));
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public void onDeviceNameChanged(final String deviceMac) {
        final ParentControlManager manager = ParentControlManager.getInstance();
        // Looks the device up in the parent-control snapshot and sets the view's loading state to
        // whether its MAC is in the controlled set.
        manager.queryParentControl(new CacheCallback<ControlSnapshot>(logTag) {

            @Override
            public void onResult(ControlSnapshot snapshot, boolean fromCache, boolean isCompleted) {
                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    Set<String> macs = snapshot.getMacs();
                    // A null MAC set counts as not contained, so the view gets false.
                    view.setLoading(macs != null && macs.contains(deviceMac));
                }
            }

            @Override
            public void exception(ActionException exception) {
                // Failures are only logged, and the view state is left as it was.
                Logger.error(logTag, "getParentControl, exception:%s ", exception.toString());
            }
        });
    }
}
