/*
 * Edits the gateway's WiFi on/off timer: a switch for whether the timer is enabled and two
 * hour-and-minute pickers for the close and open times. init wires the views, then loadSettings
 * fires two independent SDK queries, one recording whether any WiFi radio is on and one filling
 * the switch and pickers while the controls are disabled. Toggling the switch or pressing save
 * leads to commitTimer, which shifts the picked times by the system time-zone offset and sends
 * them through WifiSettingManager. With a radio on, enabling the timer or saving a range that
 * fails the duration check first asks for confirmation.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;
import java.util.Locale;

import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.SystemInfoManager;
import unnamed.WifiSettingManager;

public class WifiTimerSwitchActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = WifiTimerSwitchActivity.class.getSimpleName();

    private static final String DEFAULT_START = "23:00";

    private static final String DEFAULT_END = "07:00";

    /**
     * Timer-enabled flag sent by commitTimer; it is loaded from the device and then changed by the
     * switch.
     */
    private boolean wifiEnabled;

    /**
     * True when the last radio query reported the 2.4G or 5G radio enabled; it stays false until
     * that query succeeds, and while false both confirmation dialogs are skipped.
     */
    private boolean wifiRadioEnabled;

    private SwitchButton wifiSwitch;

    private HwButton btnSave;

    private HourAndMinutePicker wifiOpenTime;

    private HourAndMinutePicker wifiCloseTime;

    /**
     * The close and open times last loaded from or saved to the device, in the pickers' local
     * format; isTimeRangeDuration checks them together with the current picker values.
     */
    private String originalCloseTime;

    private String originalOpenTime;

    public static void launch(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, WifiTimerSwitchActivity.class);
        currentActivity.startActivity(intent);
    }

    private static String formatDurationText(Context context, String startTime) {
        // The result is treated as milliseconds: 5,400,000 gives 5,400,000 / 3,600,000 = 1 hour
        // and a remainder of 1,800,000 / 60,000 = 30 minutes, both inserted into the string
        // resource.
        long duration = DateUtil.getDiffTime(startTime);
        long hours = duration / (60 * 60 * 1000);
        long minutes = (duration % (60 * 60 * 1000)) / (60 * 1000);
        return String.format(Locale.ROOT, context.getString(R.string.wifi_timer_change_end_time), String.valueOf(hours), String.valueOf(minutes));
    }

    private String getDurationTip() {
        // Shows the plain open tip when the close-to-open range passes DateUtil.isDurationTime,
        // otherwise a text with the hours and minutes derived from the close time.
        return DateUtil.isDurationTime(wifiCloseTime.getTime(), wifiOpenTime.getTime())
            ? getString(R.string.wifi_timer_open_tip) : formatDurationText(this, wifiCloseTime.getTime());
    }

    private String getDurationWarning() {
        return DateUtil.isDurationTime(wifiCloseTime.getTime(), wifiOpenTime.getTime())
            ? getString(R.string.wifi_timer_open_tip) : formatDurationText(this, wifiCloseTime.getTime());
    }

    private void loadSettings() {
        // The two queries run concurrently, so wifiRadioEnabled may still be false when the timer
        // values are shown.
        queryWifiRadioState();
        queryTimer();
    }

    private void initViews() {
        wifiSwitch = findViewById(R.id.sb_wifi_timer);
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_time_switch);
        ImageView back = findViewById(R.id.iv_top_left);
        back.setOnClickListener(this);
        wifiSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        wifiCloseTime = findViewById(R.id.wifi_close_time);
        wifiOpenTime = findViewById(R.id.wifi_open_time);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this::onSaveClick);
    }

    private void onSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        // Unchecking always sends enabled=false; checking sends enabled=true at once only when no
        // radio is on, otherwise the dialog decides and wifiEnabled is left as it was.
        boolean enabled = false;

        if (isChecked) {
            if (wifiRadioEnabled) {
                showEnableConfirmDialog();
                return;
            }

            enabled = true;
        }

        this.wifiEnabled = enabled;

        commitTimer();
    }

    private void onSaveClick(View v) {
        saveSettings();
    }

    private void queryWifiRadioState() {
        GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
        param.setRadioType(RadioType.ALL);

        // This query uses the "last_cloud_mac" preference, while queryTimer uses "mac".
        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        HwNetopenMobileSDK.getService(IControllerService.class)
                .getWlanHardwareSwitch(cloudMac, param, new Callback<List<WlanHardwareSwitchInfo>>() {
                    @Override
                    public void handle(List<WlanHardwareSwitchInfo> switchInfos) {
                        if (switchInfos != null) {
                            boolean twoFourHours = false;
                            boolean fiveHours = false;
                            // When the list repeats a radio type, the last entry wins; radio types
                            // other than G2P4 and G5 are ignored.
                            for (WlanHardwareSwitchInfo info : switchInfos) {
                                if (info.getRadioType() == RadioType.G2P4) {
                                    twoFourHours = info.isEnable();
                                } else if (info.getRadioType() == RadioType.G5) {
                                    fiveHours = info.isEnable();
                                }
                            }

                            // If the query fails or returns null, the previous value is kept.
                            wifiRadioEnabled = twoFourHours || fiveHours;
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.debug(TAG, "queryWifiInfo ActionException ", e);
                    }
                });
    }

    private void queryTimer() {
        // Controls are disabled for the whole query so nothing is edited or saved before the
        // device values arrive; both callbacks re-enable them.
        setControlsEnabled(false);

        String mac = PreferenceStore.getString("mac");
        HwNetopenMobileSDK.getService(IControllerService.class).getWifiTimer(mac, new Callback<WifiTimer>() {
            @Override
            public void handle(WifiTimer timer) {
                if (timer != null) {
                    showTimer(timer);
                } else {
                    ToastUtil.show(WifiTimerSwitchActivity.this, getString(R.string.query_failed_try_again));
                }

                setControlsEnabled(true);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(WifiTimerSwitchActivity.this, getString(R.string.query_failed_try_again));
                Logger.debug(TAG, e.toString());
                setControlsEnabled(true);
            }
        });
    }

    private void showTimer(WifiTimer timer) {
        wifiEnabled = timer.isEnabled();
        wifiSwitch.setChecked(wifiEnabled);

        String timeZone = SystemInfoManager.getInstance().getTimeZoneOffset();
        // Device times are converted with the system time-zone offset, with DEFAULT_END or
        // DEFAULT_START passed as the fallback; the results become the saved baseline.
        originalCloseTime = DateUtil.formatTime(timer.getEndTime(), DEFAULT_END, timeZone);
        wifiCloseTime.setTime(originalCloseTime);

        originalOpenTime = DateUtil.formatTime(timer.getStartTime(), DEFAULT_START, timeZone);
        wifiOpenTime.setTime(originalOpenTime);
    }

    private void setControlsEnabled(boolean enabled) {
        wifiSwitch.setEnabled(enabled);
        wifiCloseTime.setEnabled(enabled);
        wifiOpenTime.setEnabled(enabled);
        btnSave.setEnabled(enabled);
    }

    private void saveSettings() {
        // Identical close and open times are rejected with a toast and nothing is sent.
        if (TextUtils.equals(wifiCloseTime.getTime(), wifiOpenTime.getTime())) {
            ToastUtil.show(this, R.string.time_can_not_same);
            return;
        }

        // The warning appears only when the timer is enabled, a radio is on, and either the saved
        // or the edited range fails DateUtil.isDurationTime; only confirming it sends the
        // settings.
        if (wifiEnabled && wifiRadioEnabled && !isTimeRangeDuration()) {
            DialogUtil.showCommonDialog(this, getString(R.string.notice), getDurationWarning(), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    commitTimer();
                }
            });

            return;
        }

        commitTimer();
    }

    private void commitTimer() {
        String timeZone = SystemInfoManager.getInstance().getTimeZoneOffset();
        // The open time becomes the request's start and the close time its end, each shifted from
        // local time by the offset.
        String startTime = DateUtil.formatZoneTime(wifiOpenTime.getTime(), timeZone);
        String endTime = DateUtil.formatZoneTime(wifiCloseTime.getTime(), timeZone);

        WifiSettingManager.getInstance().setWifiTimer(this, wifiEnabled, startTime, endTime, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String errorMessage) {
                // On failure the switch is set to the opposite of the value just sent; for
                // example, after a failed enable it shows off again.
                wifiSwitch.setChecked(!wifiEnabled);
                ToastUtil.show(WifiTimerSwitchActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(WifiData result) {
                ToastUtil.show(WifiTimerSwitchActivity.this, getString(R.string.operate_sucess));

                wifiSwitch.setChecked(wifiEnabled);

                // stores values saved
                originalCloseTime = WifiTimerSwitchActivity.this.wifiCloseTime.getTime();
                originalOpenTime = WifiTimerSwitchActivity.this.wifiOpenTime.getTime();
            }
        });
    }

    private void showEnableConfirmDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.notice), getDurationTip(), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                // Cancelling reverts the switch; the tap never changed wifiEnabled.
                wifiSwitch.setChecked(false);
            }

            @Override
            public void confirm() {
                wifiEnabled = true;
                commitTimer();
            }
        });
    }

    private boolean isTimeRangeDuration() {
        return DateUtil.isDurationTime(originalCloseTime, originalOpenTime) && DateUtil.isDurationTime(wifiCloseTime.getTime(),
            wifiOpenTime.getTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_timer_switch;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        loadSettings();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; the switch and the save button use
        // method references.
        if (v.getId() == R.id.iv_top_left) {
            finish();
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the requested color and always uses the gray background color for the status
        // bar.
        super.setStatusBar(R.color.gray_background_v3, isDark, isPlaceholderStatusBar);
    }
}
