/*
 * An abstract activity screen shows one access point, taken as a LanDevice from the launching
 * intent: its name, MAC, speeds, online state, uptime and an LED switch, plus an entry to
 * set-top-box configuration when the AP hangs off the gateway. init reads the device, inflates and
 * binds the views and wires the listeners; refreshData, initPresenter and loadLedStatus are
 * protected steps for subclasses, and each reads lanDevice, so the extra must be present. While
 * online, refreshRunnable polls the AP's uptime every ten seconds through the shared handler until
 * onDestroy removes it. LED and uptime requests go to the SDK controller service, and their
 * callbacks write straight into the bound views.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.sta.DeviceRenameHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.SpeedUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AccessModeHelper;
import unnamed.ApImageHelper;
import unnamed.DataSizeFormat;
import unnamed.DeviceDetailPresenter;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.SystemInfoHolder;
import unnamed.TrafficListener;
import unnamed.WifiOptimizeChecker;

public abstract class BaseApManageActivity extends UIActivity
        implements TrafficListener.TrafficCallback, View.OnClickListener {

    /**
     * Intent extra key under which init expects the parcelable LanDevice.
     */
    public static final String EXTRA_LAN_DEVICE = "lanDevice";

    private static final int REFRESH_INTERVAL_MS = 10000;
    private static final int MSG_REFRESH = 1;
    private static final int ICON_SIZE = 35;
    private static final int INDICATOR_SIZE = 20;
    private static final String TAG = BaseApManageActivity.class.getSimpleName();
    protected View rootView;
    protected ImageView apIcon;
    protected TextView apNameText;
    protected TextView macText;
    protected TextView onlineTimeText;
    protected TextView downloadSpeedText;
    protected TextView uploadSpeedText;
    protected TextView downloadUnitText;
    protected TextView uploadUnitText;
    protected ImageView statusIcon;
    protected RelativeLayout apDeviceNameLayout;
    protected DeviceRenameHelper nameUpdater;
    // requests the traffic of the AP again while it is online
    protected final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Needs presenter and lanDevice to be set; lanDevice is read on every MSG_REFRESH, so
            // a message arriving before init would fail.
            if (msg.what == MSG_REFRESH && lanDevice.isOnline()) {
                presenter.onProgress(lanDevice.getMac(), 0);
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });
    protected TrafficListener.ControllerListener presenter;
    protected LanDevice lanDevice;
    /**
     * Fetches the uptime, then reschedules itself, so it repeats every REFRESH_INTERVAL_MS (10 s)
     * from the first post in showOnlineState until onDestroy removes it.
     */
    protected final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshUpTime();
            handler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };
    private RelativeLayout connectDeviceLayout;
    private RelativeLayout deviceInfoLayout;
    private RelativeLayout runningReportLayout;
    private RelativeLayout stbConfigLayout;
    private HwButton deleteApButton;
    private TextView deviceNameText;
    private HwSwitch ledSwitch;
    private HwButton restartButton;
    private HwButton installPositionButton;
    private TextView staStatusText;
    private RelativeLayout ledControlLayout;
    private TextView connectTypeText;

    /**
     * On a first load the STB row is hidden and a waiting screen covers the query; on a
     * pull-to-refresh the refresh indicator is the only feedback. Either way the callback ends
     * that feedback and shows the row only when the check returns true.
     */
    private void queryStbConfiguration(RefreshScrollView refreshView, boolean isRefresh) {
        if (!isRefresh) {
            stbConfigLayout.setVisibility(View.GONE);
            showWaitingScreen();
        }
        WifiOptimizeChecker.checkStbSupport(new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean data) {
                if (isRefresh) {
                    refreshView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                stbConfigLayout.setVisibility(data ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Redraws the header from lanDevice, with the name falling back to the AP device type when
     * empty. Online or offline state picks which buttons show, and the running report row is
     * hidden for local login. refreshView is only touched when isRefresh is true. If the STB check
     * is skipped, the refresh is completed here so the indicator does not keep spinning.
     */
    protected void refreshData(final RefreshScrollView refreshView, boolean isRefresh) {
        apIcon.setImageResource(ApImageHelper.getApImageRes(this, lanDevice.getApDeviceType()));
        String name = lanDevice.getName();
        showDeviceInfo(TextUtils.isEmpty(name) ? lanDevice.getApDeviceType() : name);
        if (lanDevice.isOnline()) {
            showOnlineState();
        } else {
            showOfflineState();
        }
        runningReportLayout.setVisibility(
                LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
        if (isApConnectedToOnt()) {
            queryStbConfiguration(refreshView, isRefresh);
        } else if (isRefresh) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Returns true only when the flavor is not Wefttr, the AP's upstream MAC is non-empty and
     * equals the MAC held by SystemInfoHolder, and the AP is online. For example, an online AP
     * whose getApMac matches that MAC yields true, while the same AP offline yields false and logs
     * all three values.
     */
    private boolean isApConnectedToOnt() {
        if (FlavorUtil.isWefttr()) {
            return false;
        }
        if (TextUtils.isEmpty(lanDevice.getApMac())
                || !lanDevice.getApMac().equals(SystemInfoHolder.getInstance().getMac())
                || !lanDevice.isOnline()) {
            Logger.info(TAG, " mLanDevice.getApMac() %s, Ont Mac %s, mLanDevice.isOnline() %s",
                    lanDevice.getApMac(), SystemInfoHolder.getInstance().getMac(),
                            lanDevice.isOnline());
            return false;
        }
        return true;
    }

    /**
     * The name goes to both the header label and the device-name row. The online time starts as a
     * placeholder that refreshUpTime later overwrites, and the connect-type icon arrives
     * asynchronously from the signal evaluator.
     */
    private void showDeviceInfo(String name) {
        apNameText.setText(name);
        deviceNameText.setText(name);
        macText.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr),
                MacAddressUtils.formatMacAddress(lanDevice.getMac())));
        downloadUnitText.setText(SpeedUtil.getSpeedUnit(lanDevice.getDownSpeed()));
        uploadUnitText.setText(SpeedUtil.getSpeedUnit(lanDevice.getUpSpeed()));
        onlineTimeText.setText(String.format(Locale.ENGLISH, "%s:%s",
                getResources().getString(R.string.online_time), "--:--:--"));
        connectTypeText.setVisibility(View.VISIBLE);
        SignalLevelEvaluator.getInstance().evaluateSignalLevel(lanDevice, l
                -> setConnectTypeIcon(l));
    }

    private void setConnectTypeIcon(int connectTypeIcon) {
        setIndicatorDrawable(connectTypeText, connectTypeIcon, ICON_SIZE);
    }

    /**
     * isPressed filters out programmatic setChecked calls, from loadLedStatus or from the rollback
     * in setLedStatus, so only a real touch sends an LED request and a rollback cannot trigger
     * another request.
     */
    private void onLedSwitchChanged(CompoundButton view, boolean status) {
        if (!view.isPressed()) {
            return;
        }
        setLedStatus(status);
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so a minSize square is set first.
     * The icon always sits at the leading edge: left in left-to-right layouts, right in RTL.
     */
    private void setIndicatorDrawable(TextView view, int resId, int minSize) {
        Drawable rightDrawable = getResources().getDrawable(resId, null);
        rightDrawable.setBounds(0, 0, minSize, minSize);
        if (ScreenUtil.isRtl()) {
            view.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            view.setCompoundDrawables(rightDrawable, null, null, null);
        }
    }

    /**
     * Sends the desired LED state for this AP's MAC, addressed with the gateway MAC stored under
     * "mac". On a failed result or an exception the switch is flipped back to !status; because
     * that flip is not a press, onLedSwitchChanged ignores it.
     */
    private void setLedStatus(boolean status) {
        if (null == lanDevice) {
            ToastUtil.show(this, R.string.setting_fail);
            return;
        }
        String deviceMac = PreferenceStore.getString("mac");
        ApLedInfo apLedInfo = new ApLedInfo();
        apLedInfo.setApMac(lanDevice.getMac());
        apLedInfo.setLedStatus(status ? LedStatus.ON : LedStatus.OFF);
        HwNetopenMobileSDK.getService(IControllerService.class).setApLedStatus(deviceMac, apLedInfo,
                new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult ret) {
                        if (!ret.isSuccess()) {
                            ledSwitch.setChecked(!status);
                            ToastUtil.show(BaseApManageActivity.this, R.string.setting_fail);
                            Logger.error(TAG, "setLedStatus setApLedStatus failed");
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        ledSwitch.setChecked(!status);
                        ToastUtil.show(BaseApManageActivity.this,
                                ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        Logger.error(TAG, "setLedStatus setApLedStatus exception", e);
                    }
                });
    }

    /**
     * Inflates activity_ap_manage with no parent into rootView, which this class never attaches as
     * content. apNameText and statusIcon are not bound here, so apNameText must be assigned before
     * showDeviceInfo or the rename callback writes to it.
     */
    private void bindViews() {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ap_manage, null);
        apIcon = rootView.findViewById(R.id.iv_ap_icon);
        deviceNameText = rootView.findViewById(R.id.tv_ap_device_name);
        macText = rootView.findViewById(R.id.tv_device_mac);
        onlineTimeText = rootView.findViewById(R.id.tv_ap_online_time);
        staStatusText = rootView.findViewById(R.id.tv_sta_status);
        downloadSpeedText = rootView.findViewById(R.id.tv_download_speed);
        uploadSpeedText = rootView.findViewById(R.id.tv_upload_speed);
        downloadUnitText = rootView.findViewById(R.id.tv_download_unit);
        uploadUnitText = rootView.findViewById(R.id.tv_upload_unit);
        connectTypeText = rootView.findViewById(R.id.tv_sta_connect_type);
        connectDeviceLayout = rootView.findViewById(R.id.rl_connect_device);
        deviceInfoLayout = rootView.findViewById(R.id.rl_device_info);
        runningReportLayout = rootView.findViewById(R.id.rl_running_report);
        stbConfigLayout = rootView.findViewById(R.id.rl_stb_configuration);
        apDeviceNameLayout = rootView.findViewById(R.id.rl_ap_device_name);
        ledControlLayout = rootView.findViewById(R.id.rl_led_control);
        ledSwitch = rootView.findViewById(R.id.sv_led_control);
        restartButton = rootView.findViewById(R.id.bt_restart);
        deleteApButton = rootView.findViewById(R.id.btn_delete_ap);
        installPositionButton = rootView.findViewById(R.id.bt_install_position);

        apDeviceNameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Speeds are formatted through DataSizeFormat with a second argument of 2, and the restart and
     * install-position buttons replace the delete button.
     */
    private void showOnlineState() {
        uploadSpeedText.setText(DataSizeFormat.formatSize(lanDevice.getUpSpeed(), 2));
        downloadSpeedText.setText(DataSizeFormat.formatSize(lanDevice.getDownSpeed(), 2));
        connectTypeText.setText(
                AccessModeHelper.getConnectTypeText(this, lanDevice.getConnectInterface(), lanDevice.getApMac()));
        staStatusText.setText(getString(R.string.online));
        restartButton.setEnabled(true);
        restartButton.setVisibility(View.VISIBLE);
        installPositionButton.setVisibility(View.VISIBLE);
        deleteApButton.setVisibility(View.GONE);
        setIndicatorDrawable(staStatusText, R.drawable.ic_online_indicator, INDICATOR_SIZE);
        // A connect interface containing "LAN" or "PON", such as "LAN1", counts as wired, so the
        // install-position button set visible above is hidden again.
        if (lanDevice.getConnectInterface().contains("LAN") || lanDevice.getConnectInterface().contains("PON")) {
            installPositionButton.setVisibility(View.GONE);
        } else {
            installPositionButton.setVisibility(View.VISIBLE);
        }
        // Starts the uptime loop at once; the runnable itself keeps it going every ten seconds.
        handler.post(refreshRunnable);
    }

    /**
     * Speeds and connect type show dashes, and restart is both disabled and hidden, so only delete
     * is offered. An uptime loop that is already running is not stopped here.
     */
    private void showOfflineState() {
        setIndicatorDrawable(staStatusText, R.drawable.ic_offline_indicator, INDICATOR_SIZE);
        staStatusText.setText(getString(R.string.offline));
        connectTypeText.setText("- -");
        uploadSpeedText.setText("- -");
        downloadSpeedText.setText("- -");
        restartButton.setEnabled(false);
        restartButton.setVisibility(View.GONE);
        installPositionButton.setVisibility(View.GONE);
        deleteApButton.setVisibility(View.VISIBLE);
    }

    /**
     * Every click target is routed to this activity's onClick, and the rename helper updates both
     * name labels, matching showDeviceInfo. Needs bindViews to have run first.
     */
    private void initListeners() {
        nameUpdater = new DeviceRenameHelper(this, TAG) {
            @Override
            protected void onNameChanged(String newName) {
                apNameText.setText(newName);
                deviceNameText.setText(newName);
            }
        };
        apDeviceNameLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        connectDeviceLayout.setOnClickListener(this);
        runningReportLayout.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        deleteApButton.setOnClickListener(this);
        installPositionButton.setOnClickListener(this);
        stbConfigLayout.setOnClickListener(this);
        ledSwitch.setOnCheckedChangeListener((compoundButton, status) -> onLedSwitchChanged(compoundButton, status));
    }

    /**
     * Asks for the AP list filtered to this one MAC under the MAC stored as "last_cloud_mac", then
     * reads the first entry. An uptime string is parsed to an int before DateUtil formats it. A
     * null or empty list, or an empty uptime, leaves the previous text; errors are only logged.
     */
    private void refreshUpTime() {
        IControllerService igdService = HwNetopenMobileSDK.getService(IControllerService.class);
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        List<String> macList = new ArrayList<>();
        macList.add(lanDevice.getMac());
        igdService.getSpecifiedAPList(cloudMac, false, macList, new Callback<List<WirelessAccessPoint>>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void handle(List<WirelessAccessPoint> apList) {
                if (apList == null || apList.isEmpty()) {
                    return;
                }
                WirelessAccessPoint apInfo = apList.get(0);
                if (!TextUtils.isEmpty(apInfo.getUpTime())) {
                    onlineTimeText.setText(
                            getResources().getString(R.string.online_time)
                                    + ":"
                                    + DateUtil.toTimeStr(
                                            BaseApManageActivity.this,
                                            StringUtils.stringToInt(apInfo.getUpTime())));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getSpecifiedAPList e:", e);
            }
        });
    }

    /**
     * Registers this activity as the traffic callback, then issues the first traffic request with
     * 0 only for an online AP; later requests come from MSG_REFRESH on the handler.
     */
    protected void initPresenter() {
        presenter = new DeviceDetailPresenter();
        presenter.requestTraffic(this, this);
        if (lanDevice.isOnline()) {
            presenter.onProgress(lanDevice.getMac(), 0);
        }
    }

    /**
     * Order matters: lanDevice must be read and the views bound before initListeners attaches
     * listeners to them.
     */
    @Override
    protected void init(Bundle bundle) {
        lanDevice = getIntent().getParcelableExtra(EXTRA_LAN_DEVICE);
        bindViews();
        initListeners();
    }

    /**
     * The LED row is shown only when the first returned entry has a non-null status whose value is
     * not UN_SUPPORT, with the switch on exactly when that value equals ON. An empty list, a null
     * or unsupported status, or an exception hides the row. The programmatic setChecked sends no
     * request because of the isPressed check.
     */
    protected void loadLedStatus() {
        String deviceMac = PreferenceStore.getString("mac");
        List<String> macList = new ArrayList<>();
        macList.add(lanDevice.getMac());
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getApLedStatus(
                        deviceMac,
                        macList,
                        new Callback<List<ApLedInfo>>() {
                            @Override
                            public void handle(List<ApLedInfo> apLedInfoList) {
                                if (apLedInfoList != null && !apLedInfoList.isEmpty()) {
                                    LedStatus status = apLedInfoList.get(0).getLedStatus();
                                    if (null != status
                                            && !LedStatus.UN_SUPPORT.getValue().equals(status.getValue())) {
                                        ledControlLayout.setVisibility(View.VISIBLE);
                                        ledSwitch.setChecked(LedStatus.ON.getValue().equals(status.getValue()));
                                        return;
                                    }
                                }
                                ledControlLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void exception(ActionException actionException) {
                                ledControlLayout.setVisibility(View.GONE);
                                Logger.error(TAG, actionException.toString());
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending uptime runnable so it stops rescheduling itself and no callback
        // writes to this destroyed screen.
        handler.removeCallbacks(refreshRunnable);
    }
}
