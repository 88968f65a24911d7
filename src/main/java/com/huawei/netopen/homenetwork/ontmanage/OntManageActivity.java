/*
 * Shows the gateway management home screen: the name and icon, the online state and online-time
 * counter, and live upload and download speed. It also holds entries for connected devices, the
 * running report, scheduled restart, the LED switch, frequency switching and device details. init
 * builds the views and registers a reboot-timer observer, then initPresenter fetches the gateway
 * name and attaches an OntGatewayPresenter. The presenter sends data back through the ContractView
 * callbacks, mainly showOnt, showTraffic and showSwitchState. One Handler runs two loops: a
 * one-second online-time tick, and a refresh that calls presenter.loadLanDevices and is queued
 * again ten seconds after each traffic update. currentState, written by setOnlineState, decides
 * whether the timer and traffic views show real values or placeholders.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ontmanage.model.Ont;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RebootResult2;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RebootTimerManager;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.ScheduleRestartActivity;
import com.huawei.netopen.homenetwork.sta.DeviceRenameHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.netopen.module.core.utils.SpeedUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import unnamed.DataSizeFormat;
import unnamed.DeviceCapability;
import unnamed.HomeDeviceContract;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.OntGatewayPresenter;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * 网关管理首页类
 *
 */
public class OntManageActivity extends UIActivity implements HomeDeviceContract.ContractView, View.OnClickListener {
    private static final String TAG = OntManageActivity.class.getSimpleName();

    /**
     * Handler message that advances the online-time display; arg1 carries the seconds value shown
     * at the last tick.
     */
    private static final int MSG_UPDATE_TIME = 1;

    /**
     * Handler message that makes the presenter reload data. requestRefresh sends it at once, and
     * scheduleRefreshDelayed sends it ten seconds after each showTraffic.
     */
    private static final int MSG_REFRESH = 2;

    private static final int ONE_SECOND_MILLIS = 1000;

    private static final int TEN_SECONDS_MILLIS = 10000;

    /**
     * State codes are compared directly with Ont.getOnlineState(). Any other value falls into
     * setOnlineState's default branch and is treated as offline.
     */
    private static final int STATE_ONLINE = 100;

    private static final int STATE_OFFLINE = 101;

    private static final int STATE_UNAVAILABLE = 102;

    /**
     * Placeholder for the speed figures whenever the gateway is not in STATE_ONLINE.
     */
    private static final String EMPTY_VALUE = "- -";

    private TextView titleView;

    private TextView nicknameView;

    private LinearLayout nicknameLayout;

    private ImageView ivOntIcon;

    private TextView onlineTimeView;

    private TextView onlineStateView;

    private TextView downloadSpeedView;

    private TextView uploadSpeedView;

    private TextView downloadUnitView;

    private TextView uploadUnitView;

    private HwButton restartButton;

    private RelativeLayout deviceInfoLayout;

    private ImageView backButton;

    private View channelSwitchRow;

    private RelativeLayout connectDeviceLayout;

    private RelativeLayout runningReportLayout;

    private RelativeLayout scheduleRestartLayout;

    private RelativeLayout ledControlLayout;

    private HwSwitch ledSwitch;

    private RefreshScrollView refreshScrollView;

    /**
     * Localized online-time prefix, built once in initViews and prepended on every tick and every
     * showOnt.
     */
    private String onlineTimeLabel;

    private Ont ont;

    /**
     * Name returned by the SDK's getGatewayName callback. When it is non-empty, getTitleText
     * prefers it over the Ont's own name.
     */
    private String gatewayName;

    private DeviceRenameHelper nicknameEditor;

    private HomeDeviceContract.Presenter presenter;

    /**
     * Last state applied by setOnlineState, read by showTraffic and the timer tick. It starts as
     * online, so traffic that arrives before the first showOnt is still displayed with numbers.
     */
    private int currentState = STATE_ONLINE;

    /**
     * Held in a field so that onDestroy can remove the same instance from RebootTimerManager.
     */
    private Observer restartObserver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OntManageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ont_manage_refresh;
    }

    /**
     * Views must exist before the observer can touch scheduleRestartLayout and before presenter
     * callbacks write into them, so initViews runs first and listeners are bound last.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        restartObserver = (o, arg) -> onRestartStatusChanged(o, arg);
        RebootTimerManager.getInstance().addObserver(restartObserver);
        initPresenter();
        bindListeners();
    }

    /**
     * Only results of type 3 matter here: a successful one shows the schedule-restart entry and a
     * failed one hides it. The argument is cast without a check, so notifications must carry a
     * RebootResult2.
     */
    private void onRestartStatusChanged(Observable observable, Object arg) {
        RebootResult2 rebootResult = (RebootResult2) arg;
        // 类型为3的结果决定定时重启入口是否显示
        if (rebootResult.getType() == 3) {
            scheduleRestartLayout.setVisibility(rebootResult.isSuccess() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Chooses the title in this order: the SDK gateway name, then the Ont's name, then the generic
     * gateway string. When the gateway name wins, it is also written into the Ont, so the icon
     * lookup in showOnt that follows uses that name.
     */
    private String getTitleText() {
        // 获取网关名称成功的情况下
        if (!TextUtils.isEmpty(gatewayName)) {
            ont.setName(gatewayName);
            return gatewayName;
        } else if (ont != null && !TextUtils.isEmpty(ont.getName())) {
            return ont.getName();
        } else {
            return getString(R.string.ap_gateway);
        }
    }

    /**
     * This also serves as the pull-to-refresh handler. Each refresh builds a new rename helper and
     * presenter, fetches the gateway name again, refreshes the presenter and queries the reboot
     * task again.
     */
    private void initPresenter() {
        nicknameEditor = new DeviceRenameHelper(this, TAG) {
            @Override
            protected void onNameChanged(String name) {
                titleView.setText(name);
                nicknameView.setText(name);
            }
        };

        // 获取网关名称并设置到ont上
        fetchGatewayName();
        presenter = new OntGatewayPresenter();
        presenter.attachView(this, this);
        presenter.refresh();

        // The schedule-restart entry's visibility is changed only by the observer registered in
        // init.
        RebootTimerManager.getInstance().queryRebootTask(true);
    }

    private void onLedSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Calling setChecked from code, as showSwitchState does, also fires this listener.
        // Requiring a pressed button keeps the presenter's own state reports from being sent back
        // to the gateway as commands.
        if (!buttonView.isPressed()) {
            return;
        }
        presenter.setHardwareSwitch(isChecked);
    }

    private void onFrequencyClick(View view) {
        Navigator.launch(this, FrequencySwitchActivity.class);
    }

    /**
     * Maps a state code to text, indicator icon, restart-button state and currentState. Online
     * enables and shows restart. Offline and unavailable hide restart and make the LED row
     * non-clickable, and unavailable keeps the "--" text. Any other code disables restart without
     * hiding it, keeps the error icon and "--", and is counted as offline.
     */
    private void setOnlineState(int state) {
        int resId = R.drawable.guest_status_error;
        String stateText = "--";
        switch (state) {
            case STATE_ONLINE:
                currentState = STATE_ONLINE;
                stateText = getString(R.string.online);
                resId = R.drawable.ic_online_indicator;
                restartButton.setEnabled(true);
                restartButton.setVisibility(View.VISIBLE);
                break;
            case STATE_OFFLINE:
                stateText = getString(R.string.offline);
                currentState = STATE_OFFLINE;
                resId = R.drawable.ic_offline_indicator;
                restartButton.setEnabled(false);
                restartButton.setVisibility(View.GONE);
                ledControlLayout.setClickable(false);
                break;
            case STATE_UNAVAILABLE:
                restartButton.setEnabled(false);
                resId = R.drawable.ic_offline_indicator;
                restartButton.setVisibility(View.GONE);
                currentState = STATE_UNAVAILABLE;
                ledControlLayout.setClickable(false);
                break;
            default:
                restartButton.setEnabled(false);
                currentState = STATE_OFFLINE;
                break;
        }

        Drawable drawable;
        // The two-argument getDrawable with a theme exists only from API 21, so older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(resId, null);
        } else {
            drawable = getResources().getDrawable(resId);
        }
        // setCompoundDrawables draws nothing useful without bounds, so the icon gets its intrinsic
        // minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // 根据从右向左语言,切换图标位置
        if (ScreenUtil.isRtl()) {
            // 静态图标
            onlineStateView.setCompoundDrawables(null, null, drawable, null);
        } else {
            // 静态图标
            onlineStateView.setCompoundDrawables(drawable, null, null, null);
        }
        onlineStateView.setText(stateText);
    }

    /**
     * Removing first leaves exactly one refresh pending. It also cancels a delayed one queued by
     * showTraffic, so that poll does not arrive early as a duplicate.
     */
    private void requestRefresh() {
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Only the title and back button come from the activity layout. The rest is inflated from
     * activity_ont_manage without a parent and handed to the pull-to-refresh container at the end,
     * so every lookup below goes through that view. The MAC label is filled from the
     * last_cloud_mac preference.
     */
    private void initViews() {
        titleView = ((TextView) findViewById(R.id.iv_top_title));
        backButton = ((ImageView) findViewById(R.id.iv_top_left));
        refreshScrollView = findViewById(R.id.pull_refresh);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ont_manage, null);
        nicknameView = view.findViewById(R.id.tv_ont_nickname);
        nicknameLayout = view.findViewById(R.id.ll_ont_nickname);
        ivOntIcon = view.findViewById(R.id.iv_ont_icon);
        onlineTimeView = view.findViewById(R.id.tv_ont_online_time);

        onlineTimeLabel = getString(R.string.online_time) + ": ";
        onlineTimeView.setText(onlineTimeLabel + "--:--:--");
        onlineStateView = view.findViewById(R.id.tv_ont_online_state);
        downloadSpeedView = view.findViewById(R.id.tv_download_speed);
        uploadSpeedView = view.findViewById(R.id.tv_upload_speed);
        downloadUnitView = view.findViewById(R.id.tv_download_unit);
        uploadUnitView = view.findViewById(R.id.tv_upload_unit);
        restartButton = view.findViewById(R.id.bt_restart);

        connectDeviceLayout = view.findViewById(R.id.rl_connect_device);
        // The connected-devices entry is removed when the capability check says it is not
        // supported.
        if (!DeviceCapability.isConnectDeviceSupported()) {
            connectDeviceLayout.setVisibility(View.GONE);
        }
        deviceInfoLayout = view.findViewById(R.id.rl_device_info);
        runningReportLayout = view.findViewById(R.id.rl_running_report);
        // The running report entry is offered only when the login is not local.
        runningReportLayout.setVisibility(LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
        scheduleRestartLayout = view.findViewById(R.id.rl_schedule_restart);
        ((TextView) view.findViewById(R.id.tv_device_mac)).setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.mac_addr), MacAddressUtils.formatMacAddress(PreferenceStore.get("last_cloud_mac"))));
        channelSwitchRow = view.findViewById(R.id.rl_ChannelSwitch);
        ledSwitch = view.findViewById(R.id.sv_led_control);
        ledControlLayout = view.findViewById(R.id.rl_led_control);

        // Starts hidden; showOnt later decides from the verification state and the Ont's channel
        // switch mode.
        channelSwitchRow.setVisibility(View.GONE);
        // 未验证设备隐藏指示灯开关
        if (SessionState.isNoVerifyBindOnt()) {
            ledControlLayout.setVisibility(View.GONE);
        }
        refreshScrollView.addChildView(view);
    }

    @Override
    public void showWlanSwitches(List<WlanHardwareSwitchInfo> switchInfos) {
        // ignore
    }

    @Override
    public void showWlanUpdate(String wlanNo, boolean ontWlanOpen) {
        // ignore
    }

    @Override
    public void showSwitchState(boolean isOn) {
        // The listener ignores this change because the switch is not pressed.
        ledSwitch.setChecked(isOn);
    }

    @Override
    public void showLanDevices(List<LanDevice> lanDevices) {
        // ignore
    }

    @Override
    public void showTraffic(GatewayTraffic traffic) {
        // A null traffic object leaves the views unchanged but still queues the next refresh. When
        // not online, units are cleared to empty, while showOnt shows the Kbps unit instead.
        if (traffic != null) {
            if (currentState == STATE_ONLINE) {
                uploadSpeedView.setText(DataSizeFormat.formatSize(traffic.getUpSpeed(), 2));
                downloadSpeedView.setText(DataSizeFormat.formatSize(traffic.getDownSpeed(), 2));
                // The unit is derived from the same raw speed as the number, so each figure and
                // its unit stay paired.
                downloadUnitView.setText(SpeedUtil.getUnit(traffic.getDownSpeed()));
                uploadUnitView.setText(SpeedUtil.getUnit(traffic.getUpSpeed()));
            } else {
                downloadSpeedView.setText(EMPTY_VALUE);
                uploadSpeedView.setText(EMPTY_VALUE);
                downloadUnitView.setText("");
                uploadUnitView.setText("");
            }
        }

        // Each traffic update keeps the polling loop going by queuing MSG_REFRESH ten seconds
        // ahead.
        scheduleRefreshDelayed();
    }

    private void bindListeners() {
        // Pull-to-refresh reruns the whole setup in initPresenter.
        refreshScrollView.setOnRefreshListener(TAG, () -> initPresenter());
        backButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        ledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLedSwitchChanged(buttonView, isChecked));
        connectDeviceLayout.setOnClickListener(this);
        runningReportLayout.setOnClickListener(this);
        scheduleRestartLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        channelSwitchRow.setOnClickListener(view -> onFrequencyClick(view));
    }

    private void fetchGatewayName() {
        // 获取网关名称
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // Uses the same stored MAC as the MAC label in initViews.
        service.getGatewayName(PreferenceStore.get("last_cloud_mac"), new Callback<String>() {
            @Override
            public void handle(String gatewayName) {
                OntManageActivity.this.gatewayName = gatewayName;
                // If no Ont has been shown yet, the name is only stored, and getTitleText picks it
                // up when showOnt later runs.
                if (ont != null) {
                    showOnt(ont);
                }
            }

            @Override
            public void exception(ActionException e) {
                // On failure only a log line is written, and the title falls back to the Ont name
                // or the default string.
                Logger.info(TAG, "failed");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back and nickname are handled directly. The remaining ids either open a screen or, for
        // restart, show a confirmation dialog with intent left null.
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.ll_ont_nickname) {
            nicknameEditor.showOntRenameDialog(ont);
        } else {
            Intent intent = null;
            if (id == R.id.rl_connect_device) {
                intent = new Intent(this, OntConnectDevActivity.class);
            } else if (id == R.id.rl_schedule_restart) {
                intent = new Intent(this, ScheduleRestartActivity.class);
            } else if (id == R.id.rl_running_report) {
                intent = new Intent(this, RunningReportActivity.class);
            } else if (id == R.id.rl_device_info) {
                intent = new Intent(this, OntDetailActivity.class);
                // Passes the Ont last given to showOnt; the field stays null until the first
                // showOnt.
                intent.putExtra("ont", ont);
            } else if (id == R.id.bt_restart) {
                showRestartDialog();
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private void showRestartDialog() {
        // Only confirm is overridden, so the reboot request is sent only after the user accepts.
        DialogUtil.showCommonDialog(this, getString(R.string.restart), getString(R.string.ont_restart_tip), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                presenter.reboot();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both pending tick and refresh messages so that no handler work touches the views
        // after destruction. The observer is also removed from the shared manager.
        handler.removeCallbacksAndMessages(null);
        RebootTimerManager.getInstance().deleteObserver(restartObserver);
    }

    /**
     * Main render path, called by the presenter and again by the gateway-name callback.
     * setOnlineState runs before the speed and timer branches, so currentState is current for
     * later ticks and traffic updates.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showOnt(Ont ont) {
        this.ont = ont;
        titleView.setText(getTitleText());
        nicknameView.setText(this.ont.getNickname());
        int iconRes = DeviceCapability.getOntIcon(this, ont.getName());
        ivOntIcon.setImageResource(iconRes);
        setOnlineState(ont.getOnlineState());
        // Offline or unavailable gateways show the placeholder with a Kbps unit.
        if (ont.getOnlineState() == STATE_ONLINE) {
            downloadSpeedView.setText(DataSizeFormat.formatSize(ont.getDownSpeed(), 2));
            uploadSpeedView.setText(DataSizeFormat.formatSize(ont.getUpSpeed(), 2));
            downloadUnitView.setText(SpeedUtil.getUnit(ont.getDownSpeed()));
            uploadUnitView.setText(SpeedUtil.getUnit(ont.getUpSpeed()));
        } else {
            downloadSpeedView.setText(EMPTY_VALUE);
            uploadSpeedView.setText(EMPTY_VALUE);
            downloadUnitView.setText(R.string.uint_Kbps);
            uploadUnitView.setText(R.string.uint_Kbps);
        }

        // When the gateway is not online, an already running tick chain keeps going but prints
        // "--:--:--", because currentState has changed.
        if (ont.getOnlineState() == STATE_ONLINE) {
            onlineTimeView.setText(onlineTimeLabel + DateUtil.toTimeStr(this, ont.getOnlineTime()));
            // Removing the pending tick before scheduling keeps a single chain running. Otherwise
            // each showOnt would add another chain and the counter would advance several seconds
            // per second.
            handler.removeMessages(MSG_UPDATE_TIME);
            scheduleTimeUpdate(ont.getOnlineTime());
        }

        // 未验证设备或不支持频段切换时隐藏频段切换入口
        channelSwitchRow.setVisibility((SessionState.isNoVerifyBindOnt()
                || "none".equalsIgnoreCase(ont.getChannelSwitchMode()))
                ? View.GONE : View.VISIBLE);
        // Triggers an immediate data reload and then ends the pull-to-refresh spinner.
        requestRefresh();
        refreshScrollView.onRefreshComplete();
    }

    /**
     * arg1 holds the seconds already displayed, and the handler adds one before showing. For
     * example, showOnt with 120 shows 120 at once, then after one second the tick shows 121 and
     * queues 121 for the next tick.
     */
    private void scheduleTimeUpdate(int timeInSeconds) {
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_TIME;
        msg.arg1 = timeInSeconds;
        handler.sendMessageDelayed(msg, ONE_SECOND_MILLIS);
    }

    private void scheduleRefreshDelayed() {
        handler.sendEmptyMessageDelayed(MSG_REFRESH, TEN_SECONDS_MILLIS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the application as visible each time this screen comes to the foreground.
        BaseApplication.getInstance().setVisible(true);
    }

    /**
     * Created at field initialization on the UI thread, so its messages run there and may update
     * views directly.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_UPDATE_TIME:
                    // The chain reschedules itself every second in either branch. It stops only
                    // when showOnt replaces it or onDestroy clears the queue.
                    int time = message.arg1 + 1;
                    if (currentState == STATE_ONLINE) {
                        onlineTimeView.setText(onlineTimeLabel + DateUtil.toTimeStr(OntManageActivity.this, time));
                    } else {
                        onlineTimeView.setText(onlineTimeLabel + "--:--:--");
                    }
                    scheduleTimeUpdate(time);
                    break;
                case MSG_REFRESH:
                    // Each refresh asks the presenter to reload LAN device data.
                    presenter.loadLanDevices();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
