/*
 * Shows the details of one LAN terminal, found by the MAC that the launching intent carries, and
 * lets the user rename it, switch its blacklist and on/off message settings, open the
 * access-control, speed-limit, traffic and detail pages, and delete it while it is offline. init
 * creates a LanDeviceControl presenter and passes this activity as both its context and its
 * LanDeviceCallback. The presenter then reports results through the overridden callbacks, such as
 * onDeviceUpdated, onTrafficUpdated and onPageChanged, and these update the views. One
 * lifecycle-bound PeriodInvoker runs two tasks: an online-time ticker every second, and a check
 * every ten seconds that calls the presenter. Each task cancels itself once the device reports
 * offline. A LanDeviceManager observer is registered in init and removed in onDestroy, so renames
 * made on other screens reach this page.
 */
package com.huawei.netopen.homenetwork.sta;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.ControlDeviceDetailActivity;
import com.huawei.netopen.homenetwork.ont.device.util.PeriodInvoker;
import com.huawei.netopen.homenetwork.ont.devicedetail.DeviceLimitSpeedActivity;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActivity;
import com.huawei.netopen.homenetwork.ontmanage.RunningReportActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.SpeedUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ApImageHelper;
import unnamed.DataSizeFormat;
import unnamed.DeviceCapability;
import unnamed.LanDeviceActionListener;
import unnamed.LanDeviceCallback;
import unnamed.LanDeviceControl;
import unnamed.LanDeviceManager;
import unnamed.LoginUtil;
import unnamed.NetworkStateManager;
import unnamed.R;
import unnamed.WeakEventDispatcher;

/**
 * 终端详情
 */
public class StaDetailActivity extends UIActivity implements View.OnClickListener, LanDeviceCallback
{
    /**
     * Intent extra key under which the caller passes the terminal's MAC; parseIntentMac reads it
     * before the first presenter request.
     */
    public static final String EXTRA_TRANSLATE_MAC = "translate_mac";

    private static final String TAG = StaDetailActivity.class.getSimpleName();

    /**
     * Request code for every page started for a result, both the speed-limit page and the control
     * pages; onActivityResult reads speed-limit extras for this code.
     */
    private static final int REQUEST_CODE_SUB_PAGE = 18;

    /**
     * Period of the online-time ticker; updateOnlineTime also counts whole seconds, dividing
     * elapsed milliseconds by 1000.
     */
    private static final int REFRESH_PERIOD_MS = 1000;

    private static final int REFRESH_DELAY_MS = 1000;

    /**
     * Period of the task that keeps asking the presenter about the device while it stays online.
     */
    private static final int OFFLINE_CHECK_PERIOD_MS = 10000;

    private static final int SPEED_DECIMAL_PLACES = 2;

    /**
     * Pixel edge of the square connect-type icon; STATUS_ICON_SIZE plays the same role for the
     * online/offline dot.
     */
    private static final int ICON_SIZE = 35;

    private static final int STATUS_ICON_SIZE = 20;

    /**
     * Shared by both timers; each task receives a token, which it passes to cancel to stop only
     * itself.
     */
    private final PeriodInvoker refreshInvoker = new PeriodInvoker(TAG, getLifecycle());

    /**
     * Kept in a field so that onDestroy removes the same listener instance that init registered.
     */
    private final WeakEventDispatcher.Listener<LanDevice, List<String>> deviceListener = this::onDeviceInfoChanged;

    private ImageView topLeftIcon;

    private TextView topTitle;

    private ImageView staPic;

    private HwButton deleteButton;

    private TextView statusText;

    private RefreshScrollView scrollView;

    private TextView downloadSpeedText;

    private TextView uploadSpeedText;

    private TextView connectTypeText;

    private TextView macText;

    private TextView controlStateText;

    private TextView limitState;

    private TextView onlineTimeText;

    private HwSwitch blacklistSwitch;

    private HwSwitch msgSwitch;

    private LinearLayout msgLayout;

    private LinearLayout limitLayout;

    private LinearLayout blacklistLayout;

    private LinearLayout controlLayout;

    private TextView trafficText;

    private TextView detailText;

    private String mac;

    private LinearLayout nicknameLayout;

    private TextView nicknameText;

    private ViewGroup contentView;

    private TextView downloadUnit;

    private TextView uploadUnit;

    /**
     * Last speed-limit settings received; they are sent to DeviceLimitSpeedActivity so that page
     * opens with the current values.
     */
    private boolean globalSpeedLimit;

    private int downloadSpeed;

    private int uploadSpeed;

    private DeviceRenameHelper nicknameEditor;

    /**
     * Set only by setLoading and read by isControlHidden; while it is false, the control row stays
     * hidden.
     */
    private boolean controlAllowed;

    /**
     * Null until the presenter first calls onDeviceUpdated; most handlers return early or log
     * while it is null.
     */
    private LanDevice device;

    private View onOffMsgLine;

    private LanDeviceActionListener presenter;

    /**
     * Time of the latest onDeviceUpdated; the ticker adds the seconds since then to the online
     * time the device last reported.
     */
    private long lastRefreshTime = SystemClock.elapsedRealtime();

    /**
     * A null list only reverts the message switch. Otherwise this MAC is added when enabling,
     * skipping duplicates, or removed when disabling, and the edited list goes back to the
     * presenter through onDevicesLoaded.
     */
    @Override
    public void onBatchBlockChanged(List<String> deviceList, boolean isEnabled)
    {
        if (deviceList == null)
        {
            // 列表为空时恢复开关状态
            msgSwitch.setChecked(!isEnabled);
            return;
        }
        if (isEnabled)
        {
            if (!deviceList.contains(mac))
            {
                deviceList.add(mac);
            }
        }
        else
        {
            deviceList.remove(mac);
        }
        this.presenter.onDevicesLoaded(deviceList, isEnabled);
    }

    /**
     * Marks the device as blacklisted and hides delete; updateOnlineState applies the same rule,
     * showing delete only for devices that are offline and not blacklisted.
     */
    @Override
    public void onRefresh()
    {
        blacklistSwitch.setChecked(true);
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * Stores whether control is allowed, then applies the same visibility rule as
     * updateControlVisibility; it also sets the state text when the row is shown.
     */
    @Override
    public void setLoading(boolean controlState)
    {
        controlAllowed = controlState;
        if (isControlHidden())
        {
            controlLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
        }
        else
        {
            controlStateText.setText(R.string.in_controll);
            controlLayout.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The blacklist is now off, so delete depends only on the online state: shown when offline,
     * hidden when online.
     */
    @Override
    public void onFinish()
    {
        blacklistSwitch.setChecked(false);
        deleteButton.setVisibility(device.isOnline() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTrafficUpdated(LanDeviceTraffic deviceTraffic)
    {
        // Value and unit are computed separately from the same raw speed, with the value fixed at
        // two decimal places.
        downloadSpeedText.setText(DataSizeFormat.formatTraffic(deviceTraffic.getDownSpeed(), SPEED_DECIMAL_PLACES));
        uploadSpeedText.setText(DataSizeFormat.formatTraffic(deviceTraffic.getUpSpeed(), SPEED_DECIMAL_PLACES));
        uploadUnit.setText(SpeedUtil.getSpeedUnit(deviceTraffic.getUpSpeed()));
        downloadUnit.setText(SpeedUtil.getSpeedUnit(deviceTraffic.getDownSpeed()));
    }

    @Override
    public void onDevicesRemoved(List<String> deviceList)
    {
        // Null or empty lists are ignored; when this MAC appears in the list, the message switch
        // is turned on.
        if (deviceList == null || deviceList.isEmpty())
        {
            return;
        }
        for (String deviceMac : deviceList)
        {
            if (mac.equals(deviceMac))
            {
                msgSwitch.setChecked(true);
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_sta_detail;
    }

    /**
     * Order matters: views must exist before the MAC is written and the listeners are bound. The
     * MAC must be parsed before onScrollRefresh receives it. The limit row stays disabled until
     * applySpeedLimit has the current limits.
     */
    @Override
    protected void init(Bundle savedInstanceState)
    {
        presenter = new LanDeviceControl();
        presenter.onContextAction(this, this);
        initViews();
        parseIntentMac();
        bindClickListeners();
        limitLayout.setEnabled(false);
        // Initial load passes false, while pull-to-refresh in refreshFromNetwork passes true for
        // the same MAC and scroll view.
        presenter.onScrollRefresh(mac, false, scrollView);
        startOnlineTimeTimer();
        startOfflineCheck();
        // The rename helper calls onNameChanged after a rename; the title is rebuilt from the
        // device, and the nickname row shows the new name directly.
        nicknameEditor = new DeviceRenameHelper(this, TAG)
        {
            @Override
            protected void onNameChanged(String name)
            {
                topTitle.setText(ApImageHelper.getDisplayTitle(device));
                nicknameText.setText(name);
            }
        };
        LanDeviceManager.getInstance().addObserver(deviceListener);
    }

    @Override
    public void onError(String message)
    {
        // Presenter errors are shown in the connect-type row, where they replace the current text.
        connectTypeText.setText(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the control pages share this code, so missing keys fall back to false, 0
        // and 0; applySpeedLimit shows those as no limit.
        if (requestCode == REQUEST_CODE_SUB_PAGE && data != null)
        {
            applySpeedLimit(data.getBooleanExtra("isGlobalSpeedLimit", false),
                data.getIntExtra("downloadSpeed", 0), data.getIntExtra("uploadSpeed", 0));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view)
    {
        Intent intent;
        int viewId = view.getId();
        // Dispatches on the clicked view's id; only views registered in bindClickListeners arrive
        // here.
        if (viewId == R.id.iv_top_left)
        {
            finish();
        }
        else if (viewId == R.id.ll_sta_nickname)
        {
            nicknameEditor.showLanDeviceRenameDialog(device);
        }
        else if (viewId == R.id.ll_sta_control)
        {
            openDeviceControl();
        }
        else if (viewId == R.id.tv_sta_traffic)
        {
            intent = new Intent(this, RunningReportActivity.class);
            // The traffic report gets the MAC only once device details have loaded.
            if (device != null)
            {
                intent.putExtra("STA_DEVICE_MAC", device.getMac());
            }
            startActivity(intent);
        }
        else if (viewId == R.id.tv_sta_detail)
        {
            intent = new Intent(this, StaDeviceDetailActivity.class);
            intent.putExtra("deviceInfo", device);
            startActivity(intent);
        }
        else if (viewId == R.id.ll_sta_limit)
        {
            // Current limits are passed so the page opens with them; the edited values come back
            // through onActivityResult.
            Intent toLimitPage = new Intent(this, DeviceLimitSpeedActivity.class);
            toLimitPage.putExtra("deviceInfo", device);
            toLimitPage.putExtra("isGlobalSpeedLimit", globalSpeedLimit);
            toLimitPage.putExtra("downloadSpeed", downloadSpeed);
            toLimitPage.putExtra("uploadSpeed", uploadSpeed);
            startActivityForResult(toLimitPage, REQUEST_CODE_SUB_PAGE);
        }
        else if (viewId == R.id.btn_device_detail_delete)
        {
            showDeleteDeviceDialog();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the listener so name updates stop reaching views that have been destroyed.
        LanDeviceManager.getInstance().removeObserver(deviceListener);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the foreground, so a name or VIP setting changed on a sub-page
        // is picked up again.
        presenter.onDeviceNameChanged(mac);
        observeVipSupport();
    }

    @Override
    public void onDeviceUpdated(LanDevice deviceDetail)
    {
        this.device = deviceDetail;
        // Resetting the timestamp makes the ticker count from the freshly reported online time
        // rather than from the previous update.
        this.lastRefreshTime = SystemClock.elapsedRealtime();
        refreshDeviceInfo();
    }

    @Override
    public void onPageChanged(boolean isGlobeSpeedLimit, int downloadSpeed, int uploadSpeed)
    {
        applySpeedLimit(isGlobeSpeedLimit, downloadSpeed, uploadSpeed);
    }

    @Override
    public void setEnabled(boolean enable)
    {
        this.msgSwitch.setChecked(enable);
    }

    /**
     * Taking the device off the blacklist goes through presenter.onDeviceDetail; a null device is
     * only logged.
     */
    private void removeDeviceFromBlackList()
    {
        if (null == device)
        {
            Logger.error(TAG, "removeDeviceFromBlackList:mDevice is null !");
            return;
        }
        this.presenter.onDeviceDetail(this.device);
    }

    /**
     * Adding to the blacklist goes through presenter.onDeviceStateChanged with the given flag; the
     * dialog path passes true and the direct path passes false.
     */
    private void requestAddToBlackList(boolean flag)
    {
        if (null == device)
        {
            Logger.error(TAG, "requestAddBlackListFromNet:mDevice is null !");
            return;
        }
        this.presenter.onDeviceStateChanged(this.device, flag);
    }

    private void requestDeleteDevice()
    {
        // Shows the waiting screen, then hands the device to presenter.onDeviceSelected for
        // deletion.
        showWaitingScreen();
        if (null == device)
        {
            Logger.error(TAG, "requestDeleteDevice:mDevice is null !");
            return;
        }
        this.presenter.onDeviceSelected(device);
    }

    private void refreshDeviceViews()
    {
        // Called only from refreshDeviceInfo, after the null check, so device is set here. The
        // signal evaluator sets the connect-type icon through its callback.
        staPic.setImageResource(ApImageHelper.getDeviceImage(this.device));
        topTitle.setText(ApImageHelper.getDisplayTitle(this.device));
        nicknameText.setText(ApImageHelper.formatDeviceName(this.device.getName()));
        blacklistSwitch.setChecked(this.device.isBlackList());
        onlineTimeText.setText(formatOnlineTime(getOnlineSeconds()));
        SignalLevelEvaluator.getInstance().evaluateSignalLevel(this.device, this::setConnectTypeIcon);
        showConnectType(this.device);
    }

    private void showConnectType(LanDevice targetDevice)
    {
        // Checks run in order: unknown type clears the icon and shows the unknown text, offline
        // shows "- -", and otherwise the interface name is matched as LAN, then PON, then SSID.
        if (DeviceCapability.isConnectTypeUnknown(this.device))
        {
            connectTypeText.setCompoundDrawables(null, null, null, null);
            connectTypeText.setText(R.string.dev_connect_type_unknow);
        }
        else if (!targetDevice.isOnline())
        {
            connectTypeText.setText("- -");
        }
        else
        {
            String ifaceName = targetDevice.getConnectInterface();
            if (ifaceName.contains("LAN"))
            {
                connectTypeText.setText(getString(R.string.ethernet_cable));
            }
            else if (ifaceName.contains("PON"))
            {
                connectTypeText.setText(getString(R.string.optical_fiber_access));
            }
            else if (ifaceName.contains("SSID"))
            {
                // The four characters of "SSID" are skipped, so "SSID5" gives 5 to
                // showConnectBand.
                showConnectBand(StringUtils.stringToInt(ifaceName.substring(4)));
            }
            else
            {
                connectTypeText.setText(ifaceName);
            }
        }
    }

    private void applySpeedLimit(boolean followGlobal, int downLimit, int upLimit)
    {
        // Stored for the next visit to the limit page; this call also enables the limit row, which
        // init disabled.
        globalSpeedLimit = followGlobal;
        downloadSpeed = downLimit;
        uploadSpeed = upLimit;
        limitLayout.setEnabled(true);
        // When following the global limit, the device's own limit fields are left unchanged;
        // otherwise they are overwritten. For example, 0 and 0 show no limit, while 0 and 512 show
        // the rate text.
        if (followGlobal)
        {
            limitState.setText(R.string.speed_limit_follow_global);
        }
        else
        {
            device.setDownLimitSpeed(downLimit);
            device.setUpLimitSpeed(upLimit);
            limitState.setText(downLimit == 0 && upLimit == 0 ? R.string.limit_nolimit : R.string.limit_rate_start);
        }
    }

    /**
     * Bounds the drawable to an iconSize square and places it on the right in right-to-left
     * layouts and on the left otherwise, so the icon stays at the start of the text.
     */
    private void setIconDrawable(TextView targetText, int resourceId, int iconSize)
    {
        Drawable iconDrawable = getResources().getDrawable(resourceId, null);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        if (ScreenUtil.isRtl())
        {
            targetText.setCompoundDrawables(null, null, iconDrawable, null);
        }
        else
        {
            targetText.setCompoundDrawables(iconDrawable, null, null, null);
        }
    }

    private void refreshVipState(boolean vipEnabled)
    {
        // Asks the presenter to refresh only when the VIP feature is supported; otherwise it does
        // nothing.
        if (vipEnabled)
        {
            presenter.onRefresh();
        }
    }

    /**
     * Speeds show "0.00" while online until onTrafficUpdated supplies real values, and "- -" while
     * offline.
     */
    private void updateOnlineState()
    {
        statusText.setText(this.device.isOnline() ? R.string.online : R.string.offline);
        int statusIcon = this.device.isOnline() ? R.drawable.green_circle : R.drawable.ic_offline_indicator;
        setIconDrawable(statusText, statusIcon, STATUS_ICON_SIZE);
        deleteButton.setVisibility(!this.device.isOnline() && !this.device.isBlackList() ? View.VISIBLE : View.GONE);
        downloadSpeedText.setText(this.device.isOnline() ? "0.00" : "- -");
        uploadSpeedText.setText(!this.device.isOnline() ? "- -" : "0.00");
    }

    private void refreshDeviceInfo()
    {
        // Does nothing until the presenter has delivered a device.
        if (null == device)
        {
            return;
        }
        // Visibility is recomputed first because isControlHidden depends on device, which has just
        // been set.
        updateControlVisibility();
        refreshDeviceViews();
        updateOnlineState();
        // The speed-limit feature flag chooses which presenter call follows: onDeviceEdit when
        // supported, onDeviceRemoved otherwise.
        if (FeatureCapability.getInstance().isFeatureSupported("SUPPORT_USER_SPEED_LIMIT"))
        {
            presenter.onDeviceEdit(this.device);
        }
        else
        {
            presenter.onDeviceRemoved(this.device);
        }
    }

    private void showAddBlacklistDialog()
    {
        // Only confirm acts. onBlacklistTouch consumes the touch, so cancelling leaves the switch
        // unchanged.
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.tip_add_blacklist,
            new AppCommonDialog.OnClickResultCallback()
            {
                @Override
                public void confirm()
                {
                    requestAddToBlackList(true);
                }
            });
    }

    private void showDeleteDeviceDialog()
    {
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.delete_device_tip,
            new AppCommonDialog.OnClickResultCallback()
            {
                @Override
                public void confirm()
                {
                    requestDeleteDevice();
                }
            });
    }

    private void updateControlVisibility()
    {
        // Called from initViews while device is still null, so the control row starts hidden;
        // refreshDeviceInfo calls it again later.
        if (isControlHidden())
        {
            controlLayout.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.GONE);
        }
        else
        {
            controlLayout.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_sta_control).setVisibility(View.VISIBLE);
        }

    }

    private void showConnectBand(int bandIndex)
    {
        // 终端连接的是Wi-Fi时，连接方式中需要显示2.4G、5G
        if (bandIndex < WifiBandUtils.getSsidIndexForMac(device.getApMac()))
        {
            connectTypeText.setText(getString(R.string.access_24g));
        }
        else
        {
            connectTypeText.setText(getString(R.string.access_5g));
        }
        // The extra presenter call runs only when the app's package name equals this exact string.
        if ("com.oi.smartwifi".equals(getPackageName()))
        {
            presenter.onDeviceItemAction(bandIndex, device);
        }
    }

    private void observeVipSupport()
    {
        // The result arrives through the callback; the message row and its divider line are shown
        // or hidden together.
        FeatureCapability.getInstance().checkFeatureSupport("SUPPORT_VIP_STA",
            new CallbackTypes.CallbackAdapter<Boolean>()
            {
                @Override
                public void handle(Boolean vipEnabled)
                {
                    msgLayout.setVisibility(vipEnabled ? View.VISIBLE : View.GONE);
                    onOffMsgLine.setVisibility(vipEnabled ? View.VISIBLE : View.GONE);
                    refreshVipState(vipEnabled);
                }
            });
    }

    private void openDeviceControl()
    {
        // If the check returns true, ControlDeviceDetailActivity opens with the name and online
        // flag. Otherwise DevicesControlActivity opens. Both receive the MAC and are started for a
        // result.
        NetworkStateManager.getInstance().checkControlSupport(this, true, new CallbackTypes.CallbackAdapter<Boolean>()
        {
            @Override
            public void handle(Boolean result)
            {
                Intent intent;
                if (result)
                {
                    intent = new Intent(StaDetailActivity.this, ControlDeviceDetailActivity.class);
                    // The name gets the this-device prefix when the device's IP matches this
                    // phone, as decided by isLocalDevice.
                    intent.putExtra("name",
                        ApImageHelper.isLocalDevice(StaDetailActivity.this, device.getIp())
                            ? (getString(R.string.this_device_) + device.getName())
                            : device.getName());
                    intent.putExtra("isOnline", device.isOnline());
                }
                else
                {
                    intent = new Intent(StaDetailActivity.this, DevicesControlActivity.class);
                }
                intent.putExtra("mac", device.getMac());
                startActivityForResult(intent, REQUEST_CODE_SUB_PAGE);
            }
        });
    }

    private String formatOnlineTime(int onlineTime)
    {
        // Joins the label, a colon and DateUtil's text for the given number of seconds.
        return getResources().getString(R.string.online_time) + ":" + DateUtil.toTimeStr(this, onlineTime);
    }

    private int getOnlineSeconds()
    {
        // Returns the reported online time as whole seconds, or 0 when the device is offline.
        return device.isOnline() ? (int) device.getOnlineTime() : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners()
    {
        topLeftIcon.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
        limitLayout.setOnClickListener(this);
        trafficText.setOnClickListener(this);
        detailText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        // The blacklist switch uses a touch listener that always consumes the event, so it never
        // toggles itself; callbacks set its state.
        blacklistSwitch.setOnTouchListener(this::onBlacklistTouch);
        // This listener also fires when this class calls msgSwitch.setChecked and the state
        // changes, not only when the user taps the switch.
        msgSwitch.setOnCheckedChangeListener(this::onMsgSwitchChanged);
    }

    @SuppressLint("InflateParams")
    private void initViews()
    {
        topLeftIcon = findViewById(R.id.iv_top_left);
        topTitle = findViewById(R.id.iv_top_title);
        scrollView = findViewById(R.id.rsv_container);
        // The content is inflated without a parent and added to the refresh container;
        // pull-to-refresh calls refreshFromNetwork.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_sta_detail_content, null);
        scrollView.addChildView(contentView);
        scrollView.setOnRefreshListener(TAG, this::refreshFromNetwork);
        downloadUnit = contentView.findViewById(R.id.tv_download_unit);
        uploadUnit = contentView.findViewById(R.id.tv_upload_unit);
        staPic = contentView.findViewById(R.id.img_sta_pic);
        statusText = contentView.findViewById(R.id.tv_sta_status);
        downloadSpeedText = contentView.findViewById(R.id.tv_download_speed);
        uploadSpeedText = contentView.findViewById(R.id.tv_upload_speed);
        connectTypeText = contentView.findViewById(R.id.tv_sta_connect_type);
        macText = contentView.findViewById(R.id.tv_sta_mac);
        controlStateText = contentView.findViewById(R.id.tv_sta_control_state);
        limitState = contentView.findViewById(R.id.tv_sta_limit_state);
        onlineTimeText = contentView.findViewById(R.id.tv_sta_online_time);
        onlineTimeText.setText(formatOnlineTime(0));
        blacklistSwitch = contentView.findViewById(R.id.switch_sta_join_blacklists);
        msgSwitch = contentView.findViewById(R.id.on_off_msg_switch);
        onOffMsgLine = contentView.findViewById(R.id.on_off_msg_line);
        msgLayout = contentView.findViewById(R.id.ll_on_off_msg);
        limitLayout = contentView.findViewById(R.id.ll_sta_limit);
        blacklistLayout = contentView.findViewById(R.id.ll_sta_join_blacklists);
        controlLayout = contentView.findViewById(R.id.ll_sta_control);
        trafficText = contentView.findViewById(R.id.tv_sta_traffic);
        detailText = contentView.findViewById(R.id.tv_sta_detail);
        // With a local login the traffic entry is hidden; it shows only for other login types.
        trafficText.setVisibility(LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
        deleteButton = contentView.findViewById(R.id.btn_device_detail_delete);
        nicknameLayout = contentView.findViewById(R.id.ll_sta_nickname);
        nicknameText = contentView.findViewById(R.id.tv_sta_nickname);
        updateControlVisibility();
    }

    private boolean isControlHidden()
    {
        // The control row is hidden if any of these holds: restricted flavor, local login, no
        // device yet, or control not allowed.
        return FlavorUtil.isRestrictedFlavor()
            || LoginUtil.isLocalLogin()
            || device == null
            || !controlAllowed;
    }

    private boolean onBlacklistTouch(View v, MotionEvent event)
    {
        // Acts only on finger-up while the switch is enabled. A checked switch removes the device
        // from the blacklist. If the device is this phone, a confirmation dialog appears first;
        // any other device is added directly with flag false.
        if (event.getAction() == MotionEvent.ACTION_UP && blacklistSwitch.isEnabled())
        {
            if (blacklistSwitch.isChecked())
            {
                removeDeviceFromBlackList();
            }
            else if (device != null && ApImageHelper.isLocalDevice(this, device.getIp()))
            {
                showAddBlacklistDialog();
            }
            else
            {
                requestAddToBlackList(false);
            }
        }

        return true;
    }

    private void onMsgSwitchChanged(CompoundButton switchButton, boolean isChecked)
    {
        // Passes the new message-switch state to presenter.onLoadingChanged.
        this.presenter.onLoadingChanged(isChecked);
    }

    private void refreshFromNetwork()
    {
        this.presenter.onScrollRefresh(mac, true, scrollView);
    }

    private void onDeviceInfoChanged(LanDevice device, List<String> tags)
    {
        // Events whose tag list contains this class's simple name are ignored.
        if (tags.contains(this.getClass().getSimpleName()))
        {
            return;
        }
        // Ignored until a device is loaded, and ignored for other MACs; only the name is copied,
        // and the other device fields stay as they are.
        if (device == null || this.device == null || !TextUtils.equals(device.getMac(), this.device.getMac()))
        {
            return;
        }
        this.device.setName(device.getName());
        this.topTitle.setText(ApImageHelper.getDisplayTitle(device));
        this.nicknameText.setText(device.getName());
    }

    private void onOfflineCheck(int token, int id)
    {
        if (this.device == null)
        {
            return;
        }
        // An offline device ends the repeating check through its token; while there is no device
        // yet, the check keeps running.
        if (!this.device.isOnline())
        {
            this.refreshInvoker.cancel(token);
            return;
        }
        presenter.onMessage(mac);
    }

    private void updateOnlineTime(int token, int id)
    {
        if (this.device == null)
        {
            return;
        }
        // Reported 3600 s with the last update 5500 ms ago gives 3600 + 5 = 3605, because the
        // integer division drops the extra 500 ms.
        int onlineTime = device.isOnline()
            ? (int) (this.device.getOnlineTime() + (SystemClock.elapsedRealtime() - this.lastRefreshTime) / 1000L)
            : 0;
        this.onlineTimeText.setText(formatOnlineTime(onlineTime));
        // Cancels only after writing 0, so an offline device shows zero before the ticker stops.
        if (!this.device.isOnline())
        {
            this.refreshInvoker.cancel(token);
        }
    }

    private void setConnectTypeIcon(int icon)
    {
        setIconDrawable(connectTypeText, icon, ICON_SIZE);
    }

    private void startOfflineCheck()
    {
        this.refreshInvoker.scheduleRepeating((token, id) -> onOfflineCheck(token, id), OFFLINE_CHECK_PERIOD_MS);
    }

    private void startOnlineTimeTimer()
    {
        // First run after REFRESH_DELAY_MS, then every REFRESH_PERIOD_MS.
        this.refreshInvoker.schedule((token, id) -> updateOnlineTime(token, id), REFRESH_DELAY_MS,
            REFRESH_PERIOD_MS);
    }

    private void parseIntentMac()
    {
        mac = getIntent().getStringExtra(EXTRA_TRANSLATE_MAC);
        // A missing or empty MAC leaves the MAC row unchanged; otherwise the formatted MAC fills
        // the resource string, using the English locale.
        if (!TextUtils.isEmpty(mac))
        {
            macText.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr),
                MacAddressUtils.formatMacAddress(mac)));
        }
    }
}
