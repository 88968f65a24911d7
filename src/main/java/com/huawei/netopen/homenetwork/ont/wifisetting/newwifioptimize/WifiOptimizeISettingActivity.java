/*
 * Shows one WLAN radio's settings (enabled state, transmit power, channel, bandwidth and standard)
 * and sends each change to the gateway through IControllerService. launch and
 * fetchAndStartForResult first fetch fresh radio info, store it as the "apInfo" intent extra and
 * start this activity for a result. On init, refreshUi loads radioInfo from that extra and fills
 * the views, and initSetParam copies radioInfo into setParam. Every edit opens a choice dialog,
 * passes through confirmThen, writes one field into the shared setParam and calls
 * saveRadioSettings, whose callbacks update radioInfo or reset setParam.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.dialog.AppMaxHeightItemDialog;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.Arrays;
import java.util.List;

import unnamed.AppResources3;
import unnamed.DeviceCapability;
import unnamed.PreferenceStore;

/**
 * 优化设置
 */
public class WifiOptimizeISettingActivity extends UIActivity {
    private static final String logTag = WifiOptimizeISettingActivity.class.getSimpleName();

    /**
     * Value radioType takes for a 2.4G radio; any other radio type takes the 5G index from
     * WifiBandUtils.
     */
    private static final int BAND_2_4G = 1;

    /**
     * Set only by refreshUi, so it stays 0 until that runs; chooses the channel and bandwidth
     * arrays.
     */
    private int radioType;

    /**
     * Current radio state, reassigned from the "apInfo" intent extra on every refreshUi call.
     */
    private WlanRadioInfo radioInfo;

    /**
     * Pending request that is kept between edits, so a later save also sends fields changed by
     * earlier saves; it is rebuilt from radioInfo only at init and after a failed save.
     */
    private SetWlanRadioInfoParam setParam;

    private ImageView backButton;

    private TextView deviceNameView;

    private TextView frequencyBandView;

    private SwitchButton enableSwitch;

    private TextView transmitPowerView;

    private TextView channelModeView;

    private TextView channelView;

    private TextView bandwidthView;

    private TextView signalModeView;

    private LinearLayout transmitPowerLayout;

    private LinearLayout channelLayout;

    private LinearLayout bandwidthLayout;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_ap_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before refreshUi writes to them, and refreshUi must run before
        // initSetParam because it loads the radioInfo that initSetParam copies. Listeners are
        // attached last, so the first setChecked on the switch runs with no change listener yet.
        bindViews();
        refreshUi();
        initSetParam();
        bindListeners();
    }

    /**
     * 发射功率选项
     */
    public void showTransmitPowerDialog() {
        // Array entries carry a "%" suffix that the stored power lacks, so the suffix is added to
        // look up the preselected row (a stored "80" matches an entry "80%") and removed again on
        // confirm.
        final String[] values = getResources().getStringArray(AppResources3.ArrayResources.wifi_transmit_power);

        // indexOf gives -1 when the stored power has no matching entry, which is passed on as the
        // initial selection.
        int defaultIndex = Arrays.asList(values).indexOf(radioInfo.getTransmitPower().concat("%"));
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void confirm(int which) {
                // Guards against an out-of-range index from the dialog, which would otherwise
                // throw ArrayIndexOutOfBoundsException.
                if (which < 0 || which >= values.length) {
                    return;
                }

                final String value = values[which].replace("%", "");
                // Choosing the value already in effect sends no request and shows no confirmation.
                if (radioInfo.getTransmitPower().equals(value)) {
                    return;
                }
                // setParam is only changed inside the deferred action, so cancelling the
                // confirmation leaves the pending request untouched.
                confirmThen(new PendingAction() {
                    @Override
                    public void run() {
                        setParam.setTransmitPower(value);
                        saveRadioSettings();
                    }
                });
            }
        })
                .setSingleChoiceItems(getResources().getStringArray(AppResources3.ArrayResources.wifi_transmit_power), defaultIndex)
                .setChoiceAsConfirm(true)
                .setTitle(AppResources3.StringIds.wifi_scenario_transmitpower)
                .setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * 带宽选项
     */
    private void showBandwidthDialog() {
        // The list comes from the array chosen by getBandwidthArrayRes, and the stored width is
        // passed through WifiBandUtils.convertBandwidth so it can be matched against those
        // entries; no match gives index -1.
        final List<String> list = Arrays.asList(getResources().getStringArray(getBandwidthArrayRes()));
        final String bindwdith = WifiBandUtils.convertBandwidth(radioInfo.getFrequencyWidth());
        int index = list.indexOf(bindwdith);

        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int which) {
                // The array is looked up again at confirm time through the same selector, so the
                // index refers to the entries shown.
                String[] supportBandwidthList = getResources().getStringArray(getBandwidthArrayRes());
                if (supportBandwidthList == null || which < 0 || which >= supportBandwidthList.length) {
                    return;
                }

                // The chosen entry is passed through the same converter before being compared with
                // and written as the frequency width.
                final String value = WifiBandUtils.convertBandwidth(supportBandwidthList[which]);
                if (radioInfo.getFrequencyWidth().equals(value)) {
                    return;
                }
                confirmThen(new PendingAction() {
                    @Override
                    public void run() {
                        setParam.setFrequencyWidth(value);
                        saveRadioSettings();
                    }
                });

            }
        }).setSingleChoiceItems(getResources().getStringArray(getBandwidthArrayRes()), index).setChoiceAsConfirm(true)
                .setTitle(AppResources3.StringIds.bandwidth)
                .setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * 信道选项
     */
    private void showChannelDialog() {
        final String[] channels = getChannelOptions();
        // Preselects the "auto" row when auto channel is on, otherwise the row whose text equals
        // the channel number.
        final int index = Arrays.asList(channels).indexOf(currentChannelText());

        new AppMaxHeightItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int which) {
                if (which < 0 || which >= channels.length) {
                    // error index, do nothing here
                    return;
                }

                final String channel = channels[which];
                // The "auto" entry parses to 0, the channel value that setParam uses to mean
                // automatic selection.
                final int channelNumber = parseChannel(channel);
                final Boolean isAutoChannel = channel.equals(getResources().getString(AppResources3.StringIds.auto));
                // Skips the request when nothing changes: for example, with manual channel 6 in
                // effect, picking "6" returns, while picking "11" or "auto" goes on to the
                // confirmation; with auto in effect, picking "auto" returns.
                if (isAutoChannel == radioInfo.isAutoChannelEnable()) {
                    if (isAutoChannel || channelNumber == radioInfo.getChannel()) {
                        return;
                    }
                }
                confirmThen(new PendingAction() {
                    @Override
                    public void run() {
                        setParam.setChannel(channelNumber);
                        saveRadioSettings();
                    }
                });
            }
        })
                .setSingleChoiceItems(channels, index)
                .setChoiceAsConfirm(true)
                .setTitle(AppResources3.StringIds.wifi_channel)
                .setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * Every control routes through a show method or confirmThen, so no setting reaches the gateway
     * without the confirmation step.
     */
    private void bindListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
        transmitPowerLayout.setOnClickListener(view -> onTransmitPowerClick(view));
        bandwidthLayout.setOnClickListener(view -> onBandwidthClick(view));
        channelLayout.setOnClickListener(view -> onChannelClick(view));
        enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onEnableChanged(buttonView, isChecked));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTransmitPowerClick(View view) {
        showTransmitPowerDialog();
    }

    private void onBandwidthClick(View view) {
        showBandwidthDialog();
    }

    private void onChannelClick(View view) {
        showChannelDialog();
    }

    private void onEnableChanged(SwitchButton buttonView, boolean isChecked) {
        // A switch toggle is sent only after confirmation; on cancel, confirmThen redraws the
        // switch from radioInfo.isEnable().
        confirmThen(new PendingAction() {
            @Override
            public void run() {
                setParam.setEnable(isChecked);
                saveRadioSettings();
            }
        });
    }

    private void saveRadioSettings() {
        showWaitingScreen();
        // The stored "mac" preference is the first argument of the call, while the radio's own MAC
        // travels inside setParam.
        HwNetopenMobileSDK.getService(IControllerService.class)
                .setWlanRadioInfo(PreferenceStore.getString("mac"), setParam, new Callback<SetWlanRadioInfoResult>() {
                    @Override
                    public void handle(SetWlanRadioInfoResult result) {
                        ToastUtil.show(WifiOptimizeISettingActivity.this, AppResources3.StringIds.setting_succeed);
                        // After success the request values become the local state so later
                        // comparisons and refreshUi use them.
                        radioInfo.setTransmitPower(setParam.getTransmitPower());
                        radioInfo.setFrequencyWidth(setParam.getFrequencyWidth());
                        radioInfo.setEnable(setParam.isEnable());
                        // Channel 0 stands for auto; the gateway picks the channel, so
                        // refreshChannel queries it and leaves the waiting screen up until that
                        // query ends. A manual channel is already known, so the screen is closed
                        // here.
                        if (setParam.getChannel() == 0) {
                            radioInfo.setAutoChannelEnable(true);
                            refreshChannel();
                        } else {
                            radioInfo.setAutoChannelEnable(false);
                            radioInfo.setChannel(setParam.getChannel());
                            dismissWaitingScreen();
                        }
                        // refreshUi reloads radioInfo from the intent extra and redraws every
                        // view, including the channel label.
                        refreshUi();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(logTag, "setWlanRadio failed, ", e);
                        // Rebuilding setParam from radioInfo drops the change that failed, so it
                        // is not resent with the next save.
                        initSetParam();
                        dismissWaitingScreen();
                        ToastUtil.show(WifiOptimizeISettingActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                    }
                });
    }

    /**
     * Reads the radio back after a switch to auto channel and writes only the channel label; it
     * dismisses the waiting screen on every outcome.
     */
    private void refreshChannel() {
        final GetWlanRadioInfoParam param = new GetWlanRadioInfoParam();
        param.setMac(radioInfo.getMac());
        param.setRadioType(radioInfo.getWlanRadioType());
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getWlanRadioInfo(PreferenceStore.getString("mac"), param, new Callback<List<WlanRadioInfo>>() {
                    @Override
                    public void handle(List<WlanRadioInfo> data) {
                        if (data == null || data.isEmpty()) {
                            dismissWaitingScreen();
                            Logger.error(logTag, "getWlanRadioInfo failed in reset channel, return success but data is empty");
                            return;
                        }

                        // This local shadows the field, so only channelView changes and the field
                        // radioInfo keeps its previous channel number.
                        final WlanRadioInfo radioInfo = data.get(0);
                        channelView.setText(Integer.toString(radioInfo.getChannel()));
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(logTag, "getWlanRadioInfo failed in reset channel, ", e);
                    }
                });
    }

    public static void launch(Activity activity, WlanRadioInfo radioInfo) {
        Intent intent = new Intent(activity, WifiOptimizeISettingActivity.class);
        // The passed info is stored first; fetchAndStartForResult replaces it with the fetched
        // copy before starting the activity.
        intent.putExtra("apInfo", radioInfo);
        fetchAndStartForResult(activity, intent, radioInfo);
    }

    /**
     * Runs on the calling activity, which must be a UIActivity because every callback casts it to
     * dismiss its waiting screen; the activity is started only when the query returns at least one
     * radio. With no data or an error it shows a toast and starts nothing.
     */
    public static void fetchAndStartForResult(final Activity activity, final Intent intent, final WlanRadioInfo radioInfo) {
        // get data from remote and then launch my activity
        final GetWlanRadioInfoParam param = new GetWlanRadioInfoParam();
        param.setMac(radioInfo.getMac());
        param.setRadioType(radioInfo.getWlanRadioType());
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getWlanRadioInfo(PreferenceStore.getString("mac"), param, new Callback<List<WlanRadioInfo>>() {
                    @Override
                    public void handle(List<WlanRadioInfo> data) {
                        if (data == null || data.isEmpty()) {
                            Logger.error(logTag, "getWlanRadioInfo failed, return success but data is empty");
                            ((UIActivity) activity).dismissWaitingScreen();
                            ToastUtil.show(activity, AppResources3.StringIds.query_failed_try_again);
                            return;
                        }

                        final WlanRadioInfo newRadioInfo = data.get(0);
                        // Only the first returned radio is used, and it takes the device name and
                        // MAC from the caller's info before being passed on.
                        newRadioInfo.setDevName(radioInfo.getDevName());
                        newRadioInfo.setMac(radioInfo.getMac());
                        intent.putExtra("apInfo", newRadioInfo);
                        // Request code 1 is what the caller sees in onActivityResult.
                        activity.startActivityForResult(intent, 1);
                        ((UIActivity) activity).dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(logTag, "getWlanRadioInfo failed, ", e);
                        ((UIActivity) activity).dismissWaitingScreen();
                        ToastUtil.show(activity, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                    }
                });
    }

    public String[] getChannelOptions() {
        int arrayId;
        // Only the 2.4G type uses the 2.4 channel array; any other radioType, including the 0 it
        // holds before refreshUi, gets the 5G array.
        if (radioType == BAND_2_4G) {
            arrayId = AppResources3.ArrayResources.wifi_channal_2_4;
        } else {
            arrayId = AppResources3.ArrayResources.wifi_channal_5;
        }
        return loadChannelOptions(arrayId);
    }

    private String[] loadChannelOptions(int positionArrayId) {
        final String[] stringArr = getResources().getStringArray(positionArrayId);

        // Only the first entry of the in-use list is read; an empty list gives no entry. The entry
        // is a comma-separated list of extra channels.
        final String channelData = radioInfo.getChannelsInUseList().isEmpty() ? null : radioInfo.getChannelsInUseList().get(0);
        // Extra channels are only added for the 5G radio type and when an in-use entry exists.
        boolean showChannelData = radioType == WifiBandUtils.get5gSsidIndex() && channelData != null;
        if (!showChannelData) {
            return stringArr;
        }

        final String[] channels = channelData.split(",");
        final int strLen = stringArr.length;
        final int arrLen = channels.length;
        // split on an empty string yields one empty element, which is treated as no extra
        // channels; for example "149,153" splits into two entries, while "" leaves the base array
        // unchanged.
        if (arrLen > 0 && (arrLen != 1 || !("".equals(channels[0])))) {
            // The base entries keep their positions and the extra channels follow them, so with a
            // base of n entries the first extra one is at index n.
            final String[] newStr = Arrays.copyOf(stringArr, strLen + arrLen);
            System.arraycopy(channels, 0, newStr, strLen, arrLen);
            return newStr;
        }
        return stringArr;
    }

    /**
     * Shows the channel_optimize_tip warning before any change is applied; confirm runs the
     * pending action, cancel redraws the views from radioInfo.
     */
    private void confirmThen(final PendingAction action) {
        final String message = getString(AppResources3.StringIds.channel_optimize_tip);

        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
                refreshUi();
            }

            @Override
            public void confirm(int which) {
                action.run();
            }
        })
                .setMessage(message)
                .setTitle(AppResources3.StringIds.notice)
                .setPositive(AppResources3.StringIds.confirm)
                .setNegative(AppResources3.StringIds.cancel)
                .build()
                .show();
    }

    /**
     * Produces text in the same form as the channel option entries so it can be found by indexOf.
     */
    private String currentChannelText() {
        if (radioInfo.isAutoChannelEnable()) {
            return getResources().getString(AppResources3.StringIds.auto);
        } else {
            return Integer.toString(radioInfo.getChannel());
        }
    }

    /**
     * Inverse of currentChannelText: the localized "auto" label becomes 0, and any other entry
     * must be a decimal number or Integer.valueOf throws NumberFormatException.
     */
    private int parseChannel(String channelText) {
        if (channelText.equals(getResources().getString(AppResources3.StringIds.auto))) {
            return 0;
        } else {
            return Integer.valueOf(channelText);
        }
    }

    /**
     * Deferred setting change, run only after the user confirms it in confirmThen.
     */
    public interface PendingAction {
        void run();
    }

    /**
     * Tablets take the arrays with the 866 suffix; other devices choose by radio type, Wi-Fi 6
     * support and standard.
     */
    private int getBandwidthArrayRes() {
        if (DeviceCapability.isTablet()) {
            return getBandwidthRes866();
        }
        return getBandwidthResForMode();
    }

    /**
     * 获取866对应带宽数组
     */
    private int getBandwidthRes866() {
        // Standards are compared case-insensitively; for 2.4G, 11b, 11g and 11bg share one array
        // and every other standard uses the second.
        if (radioType == BAND_2_4G) {
            if (StringUtils.equalsIgnoreCase("11b", radioInfo.getStandard())
                    || StringUtils.equalsIgnoreCase("11g", radioInfo.getStandard())
                    || StringUtils.equalsIgnoreCase("11bg", radioInfo.getStandard())) {
                return AppResources3.ArrayResources.wifi_bindwidth_2_4_11bg_866;
            }
            return AppResources3.ArrayResources.wifi_bindwidth_2_4_other_866;
        } else {
            if (StringUtils.equalsIgnoreCase("11a", radioInfo.getStandard())) {
                return AppResources3.ArrayResources.wifi_bindwidth_5_11a_866;
            } else if (StringUtils.equalsIgnoreCase("11na", radioInfo.getStandard())) {
                return AppResources3.ArrayResources.wifi_bindwidth_5_11an_866;
            }
            return AppResources3.ArrayResources.wifi_bindwidth_5_other_866;
        }
    }

    /**
     * 根据模式获取对应带宽数组
     */
    private int getBandwidthResForMode() {
        if (radioType == BAND_2_4G) {
            return getBandwidthRes24();
        } else {
            // The "isSupportWifi6" preference routes 5G radios through getBandwidthResAc, which
            // maps 11ac itself and hands every other standard to getBandwidthRes5.
            if (PreferenceStore.getBoolean("isSupportWifi6")) {
                return getBandwidthResAc();
            }
            return getBandwidthRes5();
        }
    }

    private int getBandwidthRes24() {
        if (StringUtils.equalsIgnoreCase("11bg", radioInfo.getStandard())) {
            return AppResources3.ArrayResources.wifi_bindwidth_2_4_11bg;
        }
        return AppResources3.ArrayResources.wifi_bindwidth_2_4_other;
    }

    /**
     * Any 5G standard other than 11a, 11ac and 11ax falls through to the 11n array.
     */
    private int getBandwidthRes5() {
        if (StringUtils.equalsIgnoreCase("11a", radioInfo.getStandard())) {
            return AppResources3.ArrayResources.wifi_bindwidth_5_11a;
        } else if (StringUtils.equalsIgnoreCase("11ac", radioInfo.getStandard())) {
            return AppResources3.ArrayResources.wifi_bindwidth_5_11anac;
        } else if (StringUtils.equalsIgnoreCase("11ax", radioInfo.getStandard())) {
            return AppResources3.ArrayResources.wifi6_bindwidth_5_11ax;
        } else {
            return AppResources3.ArrayResources.wifi_bindwidth_5_11n;
        }
    }

    private int getBandwidthResAc() {
        if (StringUtils.equalsIgnoreCase("11ac", radioInfo.getStandard())) {
            return AppResources3.ArrayResources.wifi_bindwidth_5_11anac;
        }
        return getBandwidthRes5();
    }

    private void refreshUi() {
        final Intent intent = getIntent();
        // Returns without touching any view when the extra is missing, leaving radioType unchanged
        // as well.
        radioInfo = intent.getParcelableExtra("apInfo");
        if (radioInfo == null) {
            return;
        }

        deviceNameView.setText(radioInfo.getDevName());
        frequencyBandView.setText(radioInfo.getWlanRadioType().getValue());
        enableSwitch.setChecked(radioInfo.isEnable());
        transmitPowerView.setText(radioInfo.getTransmitPower().concat("%"));

        final int channelModeId;
        if (radioInfo.isAutoChannelEnable()) {
            channelModeId = AppResources3.StringIds.auto;
        } else {
            channelModeId = AppResources3.StringIds.wifi_channel_manual;
        }
        channelModeView.setText(channelModeId);

        channelView.setText(Integer.toString(radioInfo.getChannel()));
        bandwidthView.setText(WifiBandUtils.convertBandwidth(radioInfo.getFrequencyWidth()));

        // Only the exact text "2.4G" selects BAND_2_4G; any other radio type string maps to the 5G
        // index.
        radioType = radioInfo.getRadioType().equals("2.4G") ? BAND_2_4G : WifiBandUtils.get5gSsidIndex();
        // Set mode and display standard
        signalModeView.setText(WifiBandUtils.getDisplayStandard(radioInfo.getStandard(), radioInfo.getRadioType(),
                PreferenceStore.getBoolean("isSupportWifi6")));
    }

    /**
     * setParam is replaced first, so with no radioInfo it still exists but carries no radio
     * fields.
     */
    private void initSetParam() {
        setParam = new SetWlanRadioInfoParam();
        if (radioInfo == null) {
            return;
        }
        setParam.setMac(radioInfo.getMac());
        // The radio's band maps to G2P4 when its value matches that enum's value; any other value
        // maps to G5.
        setParam.setWlanRadioType(
                radioInfo.getWlanRadioType().getValue() == SetWlanRadioType.G2P4.getValue() ? SetWlanRadioType.G2P4 : SetWlanRadioType.G5);
        setParam.setEnable(radioInfo.isEnable());
        setParam.setStandard(radioInfo.getStandard());
        // An auto channel is stored as 0, the same encoding that parseChannel produces and the
        // save callback checks.
        setParam.setChannel(radioInfo.isAutoChannelEnable() ? 0 : radioInfo.getChannel());
        setParam.setTransmitPower(radioInfo.getTransmitPower());
        setParam.setFrequencyWidth(radioInfo.getFrequencyWidth());
    }

    /**
     * Besides caching views, sets the title bar text to the configuration-details string.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(AppResources3.IdResources.iv_top_left);
        ((TextView) findViewById(AppResources3.IdResources.iv_top_title)).setText(AppResources3.StringIds.wifi_configuration_details);
        deviceNameView = (TextView) findViewById(AppResources3.IdResources.tv_device_name);
        frequencyBandView = (TextView) findViewById(AppResources3.IdResources.tv_channel_frequency_band);
        enableSwitch = (SwitchButton) findViewById(AppResources3.IdResources.hs_connection_activation);
        transmitPowerView = (TextView) findViewById(AppResources3.IdResources.tv_wifi_scenario_transmitpower);
        channelModeView = (TextView) findViewById(AppResources3.IdResources.tv_channel_selection_mode);
        channelView = (TextView) findViewById(AppResources3.IdResources.tv_channel);
        bandwidthView = (TextView) findViewById(AppResources3.IdResources.tv_bandwidth);
        signalModeView = (TextView) findViewById(AppResources3.IdResources.tv_signal_mode);

        bandwidthLayout = (LinearLayout) findViewById(AppResources3.IdResources.ll_bandwidth);
        channelLayout = (LinearLayout) findViewById(AppResources3.IdResources.ll_channel);
        transmitPowerLayout = (LinearLayout) findViewById(AppResources3.IdResources.ll_wifi_scenario_transmitpower);
    }
}
