/*
 * Shows and edits a gateway's guest Wi-Fi through IControllerService, and lists the devices
 * connected to it. init finds the views and then calls loadGuestWifiInfo, which stores the
 * gateway's settings in guestWifiInfo, sets guestNetworkState to 1 (enabled) or 0, and renders
 * them with refreshView. While the network is enabled, loadVisitorList fetches the connected
 * devices and their icons, and a Handler message repeats that fetch every 10 seconds. Edits, the
 * duration picker and the custom-time dialog set saveMode and then go through
 * showSaveConfirmDialog, which leads to saveGuestWifi and setGuestWifi. The guest switch instead
 * calls enableGuestNetwork or closeGuestNetwork directly.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.dialog.TwoOptInputDialog;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.DurationPickerDialog;
import com.huawei.netopen.homenetwork.ont.guestnetwork.GuestNetworkStatus.GuestDevice;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import unnamed.DeviceIconResolver;
import unnamed.InputPatterns;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * Implements TwoOptInputDialog.Callback so that the duration picker and the custom-time dialog
 * both report back through notice and cancel; as a View.OnClickListener it reacts only to the
 * open-time row.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class NetworkVisitorShowActivity extends SecureBaseActivity implements View.OnClickListener, TwoOptInputDialog.Callback {

    /**
     * DURATION_OPTION_* values 3 to 6 are the ids notice receives from the duration picker, and
     * getDurationOption returns them to preselect an entry.
     */
    private final static int SSID_INDEX_GUEST = 2, DURATION_OPTION_5_HOURS = 3, DURATION_OPTION_1_DAY = 4, DURATION_OPTION_UNLIMITED = 5, DURATION_OPTION_CUSTOM = 6,
        SAVE_MODE_TIME_SET = 3;

    /**
     * saveMode values: 1 means a full save from the confirm button, 3 means a duration-only save
     * that skips input checks, and 0 is set once a request has been built; the password switch
     * also uses the literal 2.
     */
    public final static int SAVE_MODE_NONE = 0, SAVE_MODE_ENABLE = 1, SAVE_MODE_TIME = 3;

    /**
     * The prefix is joined with familyId to form the preference key under which setGuestWifi
     * stores the last saved SSID; DEFAULT_SSID is used when the network is switched on with an
     * empty SSID.
     */
    public final static String SSID_PREF_KEY_PREFIX = "guest_network_ssid_", DEFAULT_SSID = "Guest_WiFi";

    /**
     * OPTION_ID_* values are stored in timeOption and turned into minutes by getCustomDuration.
     * The SSID (6 to 32) and password (8 to 63) bounds are inclusive in validateInput.
     * DIALOG_HOUR_OPTION tells notice that a custom value is in hours rather than days.
     */
    private final static int OPTION_ID_FIVE_HOURS = 17, OPTION_ID_CUSTOM = 18, OPTION_ID_ONE_DAY = 19, OPTION_ID_UNLIMITED = 20, FIVE_HOURS_MINUTES = 5 * 60,
        ONE_DAY_MINUTES = 24 * 60, MINUTES_PER_HOUR = 60, NO_DURATION = 0, MAX_SSID_LENGTH = 32, MIN_SSID_LENGTH = 6, MAX_PASSWORD_LENGTH = 63, MIN_PASSWORD_LENGTH = 8,
        UNSET_VALUE = -1, DIALOG_HOUR_OPTION = 1, DIALOG_DAY_OPTION = 2, EDIT_BOX_MAX_DIGITS = 3, DEFAULT_SSID_INDEX = 2;

    /**
     * Placeholder text shown when the gateway returns an empty password; validateInput and
     * fillWifiInfo treat this exact text as "password unchanged".
     */
    private static final String MASKED_PASSWORD = "******", TAG = NetworkVisitorShowActivity.class.getName();

    private LinearLayout openTimeLayout, passwordTipLayout, usernameTipLayout, passwordPanel, staNumInfoLayout;

    private TextView ssidLabel, passwordLabel, connectDeviceNumText, openTimeWordText, titleText, remainTimeText;

    private EditTextWithClear ssidEdit, passwordEdit;

    private HwSwitch guestSwitch, passwordSwitch;

    private ImageView confirmButton;

    private ListView deviceListView;

    private CheckBox showPasswordCheck;

    private View staListLine;

    private GuestDeviceAdapter deviceAdapter;

    /**
     * guestNetworkState is 1 when the gateway reports guest Wi-Fi enabled and 0 otherwise.
     * timeOption holds an OPTION_ID_* value, and customMinutes holds the minutes entered in the
     * custom dialog.
     */
    private int saveMode = SAVE_MODE_ENABLE, timeOption, guestNetworkState, duration = UNSET_VALUE, customMinutes;

    private String cloudMac, familyId;

    private GuestWifiInfo guestWifiInfo;

    private GuestDeviceLoader visitorLoader;

    /**
     * loaded stays false until the first loadGuestWifiInfo callback and gates the user-only
     * password-switch logic. firstLoad lets only the first visitor result start polling.
     * skipPasswordWatch makes the password watcher ignore one change. maskPassword controls
     * whether an empty password is replaced by MASKED_PASSWORD.
     */
    private boolean loaded, firstLoad = true, skipPasswordWatch = true, maskPassword = true;

    private List<GuestDevice> visitorList;

    private CountDownTimer countDownTimer;

    private TwoOptInputDialog customTimeDialog;

    private DurationPickerDialog timePickerDialog;

    private TextUtil.CommonTextWatcher ssidWatcher, passwordWatcher;

    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * Polling loop on message 100: each message refreshes the visitor list if the network is
     * enabled and then queues the next message after 10 seconds. The loop therefore keeps running
     * until closeGuestNetwork or onDestroy removes the pending message.
     */
    private final Handler handler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // The refresh runs without a waiting screen and with isAsync true, so the periodic
            // update does not block the UI. The message is requeued even when the network is
            // disabled.
            if (msg.what == 100) {
                if (NetworkVisitorShowActivity.this.guestNetworkState == 1) {
                    NetworkVisitorShowActivity.this.loadVisitorList(false, true);
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(100, 10000);
                }
            }
        }
    };

    private void initViews() {
        // Every field is looked up first, because setupViews and bindListeners below dereference
        // them.
        openTimeLayout = findViewById(R.id.set_wifi_open_time);
        passwordTipLayout = findViewById(R.id.ll_create_guest_network_passwords_tip);
        usernameTipLayout = findViewById(R.id.ll_create_guest_network_username_tip);
        connectDeviceNumText = findViewById(R.id.tv_connect_device_num);
        staListLine = findViewById(R.id.v_sta_list_line);
        staNumInfoLayout = findViewById(R.id.ll_connect_sta_num_info);
        openTimeWordText = findViewById(R.id.tv_open_time_word);
        usernameTipLayout.setVisibility(View.GONE);
        passwordTipLayout.setVisibility(View.GONE);
        ssidLabel = findViewById(R.id.tv_guest_wifi_ssid);
        passwordLabel = findViewById(R.id.tv_guest_wifi_password);
        confirmButton = findViewById(R.id.iv_top_right);
        guestSwitch = findViewById(R.id.open_guest_network);
        passwordSwitch = findViewById(R.id.switch_create_guest_network_is_with_password);
        ssidEdit = findViewById(R.id.edit_create_guest_network_ssid);
        passwordPanel = findViewById(R.id.ll_create_guest_network_panel);
        passwordEdit = findViewById(R.id.edit_create_guest_network_password);
        titleText = findViewById(R.id.iv_top_title);
        remainTimeText = findViewById(R.id.tv_time);
        showPasswordCheck = findViewById(R.id.cb_create_guest_network_show_password);
        // Both fields get the same clear-icon drawable.
        ssidEdit.setImageSrc(R.drawable.ic_close_circle);
        passwordEdit.setImageSrc(R.drawable.ic_close_circle);

        setupViews();
        bindListeners();
        // The adapter is given this same list instance, and showVisitorList mutates it in place,
        // so the adapter always sees the current contents.
        visitorList = new ArrayList<>();
        deviceListView = findViewById(R.id.lv_network_visitor_show_devicelist);
        deviceAdapter = new GuestDeviceAdapter(visitorList, NetworkVisitorShowActivity.this);
        deviceListView.setAdapter(deviceAdapter);
    }

    private void setupViews() {
        // One-time static setup of the title, the input hardening, the default visibilities and
        // the SSID filter.
        titleText.setText(R.string.networkVistor);
        titleText.setTextColor(Color.BLACK);
        findViewById(R.id.iv_top_left)
            .setOnClickListener((view) -> NetworkVisitorShowActivity.this.onBackClick(view));

        ssidEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        passwordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        // The password field is hardened and masked by default; showPasswordCheck switches the
        // masking through onShowPasswordChanged.
        SecurityViewHelper.applySecurityEditText(passwordEdit.getEdtInput());
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        confirmButton.setImageResource(R.drawable.btn_confirm_guest_wifi_set);
        // The confirm button stays hidden until a text watcher or the password switch reveals it.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener((view) -> NetworkVisitorShowActivity.this.onConfirmClick(view));

        showPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> NetworkVisitorShowActivity.this.onShowPasswordChanged(buttonView, isChecked));
        passwordPanel.setVisibility(View.GONE);

        passwordSwitch.setChecked(false);    // 默认为无密码
        // Both switches are set here before bindListeners attaches their listeners, so neither
        // call reaches applyGuestSwitch or onPasswordSwitchChanged.
        guestSwitch.setChecked(true);
        ssidEdit.setPadding(0, 0, 0, 0);
        passwordEdit.setPadding(0, 0, 0, 0);
        openTimeLayout.setOnClickListener(this);

        // 过滤不允许输入的字符
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            // If the inserted chunk contains any character matched by INVALID_CHAR_PATTERN, the
            // whole chunk is rejected, not just that character; for example, a paste with one
            // matching character inserts nothing.
            Matcher m = InputPatterns.INVALID_CHAR_PATTERN.matcher(source);
            if (m.find()) {
                return "";
            }
            return source;
        };
        // Only the SSID field gets this filter; the password field accepts any characters.
        ssidEdit.setFilters(new InputFilter[] { emojiFilter });
    }

    private void showSaveConfirmDialog() {
        // validateInput returns true when it has already shown an error toast, so the save stops
        // here.
        if (validateInput()) {
            return;
        }
        String inputText = ssidEdit.getInputText();
        char[] pwdArray = passwordEdit.getInputText()
            .toCharArray();
        String message = getString(R.string.save_register);
        // For any save other than a duration-only one, with a password set, a complexity warning
        // is added to the message when the password equals the SSID or fails
        // PasswordPolicyHelper.meetsBasicRules. The user can still confirm the save.
        if (passwordSwitch.isChecked() && saveMode != 3) {
            if (Arrays.equals(pwdArray, inputText.toCharArray()) || !PasswordPolicyHelper.meetsBasicRules(pwdArray)) {
                message = getString(R.string.checked_pw_complex) + "\n\n" + getString(R.string.save_register);
            }
        }
        // The temporary password copy is wiped as soon as the checks are done.
        SafeCleanPwdUtil.clearPwdChars(pwdArray);

        DialogUtil.showCommonDialog(NetworkVisitorShowActivity.this, getString(R.string.notice), message, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                // Mode 2 comes from switching the password off on an encrypted network. Cancelling
                // resets saveMode and checks the switch again. That setChecked call does not count
                // as pressed, so onPasswordSwitchChanged only shows the panel and does not raise
                // another dialog.
                if (saveMode == 2) {
                    NetworkVisitorShowActivity.this.saveMode = SAVE_MODE_NONE;
                    passwordSwitch.setChecked(true);

                }
            }

            @Override
            public void confirm() {
                saveGuestWifi();
            }
        });
    }

    /**
     * 控制设置空间是否可用
     */
    private void setControlsEnabled(boolean isOpen) {
        // Greys out or restores the editable controls. When enabling, the password panel follows
        // the password switch. When disabling, the tips, device list, password panel and confirm
        // button are all hidden.
        passwordSwitch.setEnabled(isOpen);
        openTimeLayout.setEnabled(isOpen);
        ssidEdit.setEnabled(isOpen);
        passwordEdit.setEnabled(isOpen);
        ssidLabel.setTextColor(getColor(isOpen ? R.color.text_gray_v3 : R.color.text_black_40_v3));
        passwordLabel.setTextColor(getColor(isOpen ? R.color.text_gray_v3 : R.color.text_black_40_v3));
        if (isOpen) {
            staListLine.setVisibility(View.VISIBLE);
            staNumInfoLayout.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.VISIBLE);
            openTimeWordText.setTextColor(Color.BLACK);
            remainTimeText.setTextColor(getColor(R.color.text_gray_v3));
            ssidEdit.setTextColor(Color.BLACK);
            passwordEdit.setTextColor(Color.BLACK);
            passwordPanel.setVisibility(passwordSwitch.isChecked() ? View.VISIBLE : View.GONE);
        } else {
            usernameTipLayout.setVisibility(View.GONE);
            passwordTipLayout.setVisibility(View.GONE);
            staListLine.setVisibility(View.GONE);
            staNumInfoLayout.setVisibility(View.GONE);
            deviceListView.setVisibility(View.GONE);
            passwordPanel.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            openTimeWordText.setTextColor(getColor(R.color.btn_border_gray_v3));
            remainTimeText.setTextColor(getColor(R.color.btn_border_gray_v3));
            ssidEdit.setTextColor(getColor(R.color.btn_border_gray_v3));
        }
    }

    private void setEditTextSilently(EditTextWithClear editText, String text, boolean isSSID) {
        // The matching watcher is detached around the programmatic setText, so filling in gateway
        // values does not reveal the confirm button.
        editText.removeTextChangedListener(isSSID ? ssidWatcher : passwordWatcher);
        if (text != null) {
            editText.setText(text);
            // An empty password from the gateway is shown as MASKED_PASSWORD, and the
            // show-password checkbox is hidden so the mask cannot be "revealed". A null text
            // leaves the field unchanged.
            if (passwordEdit.equals(editText) && "".equals(text)) {
                if (maskPassword) {
                    passwordEdit.setText(MASKED_PASSWORD);
                    showPasswordCheck.setVisibility(View.GONE);
                }
            }
        }
        editText.addTextChangedListener(isSSID ? ssidWatcher : passwordWatcher);
    }

    private void applyGuestSwitch(boolean isChecked) {
        // When switching on with an empty SSID, the request is seeded with DEFAULT_SSID and OPEN
        // encryption. When switching off, the gateway is called only if the network is currently
        // enabled; otherwise only the controls are greyed. refreshView takes this path when it
        // unchecks the switch.
        if (isChecked) {
            if (guestWifiInfo.getSsid()
                .equals("")) {
                guestWifiInfo.setSsid(DEFAULT_SSID);
                guestWifiInfo.setEncrypt(EncryptMode.OPEN);
            }
            enableGuestNetwork();
        } else {
            if (this.guestNetworkState == 1) {
                closeGuestNetwork();
            } else {
                setControlsEnabled(false);
            }

        }
    }

    private void refreshView() {
        // The old timer is cancelled first, so only one countdown ever writes to remainTimeText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ssidEdit.clearFocus();
        passwordEdit.clearFocus();
        int remainTime = 0, tempRemaining;
        if (guestWifiInfo.getSsid() != null) {
            setEditTextSilently(ssidEdit, guestWifiInfo.getSsid(), true);
        }
        if (this.guestNetworkState == 1) {
            setControlsEnabled(true);
            connectDeviceNumText.setVisibility(View.VISIBLE);
            remainTime = guestWifiInfo.getRemainSec();
            // remainSec -1 means "absent", so the code falls back to the remaining minutes,
            // converted to seconds. For example, remaining 90 gives 5400 seconds. A result of 0
            // means no limit, and the "all" label is shown.
            if (remainTime == -1) {
                tempRemaining = guestWifiInfo.getRemaining();
                remainTime = tempRemaining * 60;
            }
            duration = guestWifiInfo.getDuration();
            if (remainTime != 0) {
                startCountDown(remainTime);
            } else {
                remainTimeText.setText(this.getResources()
                    .getString(R.string.visitor_network_all));
            }
            EncryptMode encryptMode = guestWifiInfo.getEncrypt();
            if (encryptMode != null) {
                applyEncryptMode(encryptMode);
            }
        } else {
            // For a disabled network, the switch is unchecked, and the visitor list is emptied so
            // the count shows 0.
            setControlsEnabled(false);
            guestSwitch.setChecked(false);
            remainTimeText.setText(this.getResources()
                .getString(R.string.visitor_network_all));

            visitorList.clear();
            connectDeviceNumText.setText(String.format(Locale.ENGLISH, "%d", visitorList.size()));
            deviceAdapter.notifyDataSetChanged();
        }
    }

    // openTime为分钟
    private void refreshEnabledView() {
        // Used after enableGuestNetwork succeeds. Unlike refreshView, it starts the countdown from
        // the configured duration in minutes and leaves the guest switch alone. Because
        // enableGuestNetwork zeroed remainSec, remaining and duration on this same object,
        // remainTime is 0 here and the "all" label is shown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ssidEdit.clearFocus();
        passwordEdit.clearFocus();

        if (this.guestNetworkState == 1) {
            setControlsEnabled(true);
            connectDeviceNumText.setVisibility(View.VISIBLE);
            int remainTime = guestWifiInfo.getRemainSec();
            if (remainTime == -1) {
                remainTime = guestWifiInfo.getRemaining() * 60;
            }
            int openTime = guestWifiInfo.getDuration();
            duration = openTime;

            if (remainTime == 0) {
                remainTimeText.setText(this.getResources()
                    .getString(R.string.visitor_network_all));
            } else {
                startCountDown(openTime * 60);
            }
            if (guestWifiInfo.getSsid() != null) {
                setEditTextSilently(ssidEdit, guestWifiInfo.getSsid(), true);
            }
            EncryptMode encryptMode = guestWifiInfo.getEncrypt();
            if (encryptMode != null) {
                applyEncryptMode(encryptMode);
            }
        } else {
            setControlsEnabled(false);
            remainTimeText.setText(this.getResources()
                .getString(R.string.visitor_network_all));

            visitorList.clear();
            connectDeviceNumText.setText(String.format(Locale.ENGLISH, "%d", visitorList.size()));
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置连接用户数目
     *
     * @param devices 设备列表
     */
    // 设置访客连接设备
    private void showVisitorList(List<GuestDevice> devices) {
        // The shared list is replaced in place and the count updated. The adapter is notified only
        // later, from fillDeviceTypes, after the icon lookup returns.
        visitorList.clear();
        visitorList.addAll(devices);
        connectDeviceNumText.setText(String.format(Locale.ENGLISH, "%d", visitorList.size()));

        deviceAdapter.setRadioType(guestWifiInfo.getRadioType());
        loadDeviceTypes(visitorList);
    }

    private void loadDeviceTypes(List<GuestDevice> devices) {
        // Icon types are queried by MAC. A null or empty device list still sends an empty query,
        // so the callback still runs and notifies the adapter.
        List<String> macList = new ArrayList<>();
        if (devices != null && !devices.isEmpty()) {

            for (GuestDevice device : devices) {
                macList.add(device.getMac());
            }
        }

        DeviceIconResolver.getInstance()
            .queryDeviceTypes(PreferenceStore.getString("last_cloud_mac"), macList, new DeviceIconResolver.Callback() {
                // On error, whatever partial type data came back is still applied before the error
                // is logged.
                @Override
                public void onError(ActionException exception, List<DeviceTypeInfo> data, List<String> noTypeMacList) {
                    fillDeviceTypes(data, devices);
                    Logger.error(TAG, exception.toString());
                }

                @Override
                public void onSuccess(List<DeviceTypeInfo> data) {
                    fillDeviceTypes(data, devices);
                }
            });
    }

    private void fillDeviceTypes(List<DeviceTypeInfo> data, List<GuestDevice> devices) {
        // MACs are indexed in a map, so a later entry with the same MAC replaces an earlier one.
        // Devices with no match keep the icon they already had.
        Map<String, DeviceTypeInfo> map = new HashMap<>();
        for (DeviceTypeInfo deviceTypeInfo : data) {
            map.put(deviceTypeInfo.getMac(), deviceTypeInfo);
        }
        for (GuestDevice device : devices) {
            DeviceTypeInfo deviceTypeInfo = map.get(device.getMac());
            if (deviceTypeInfo == null) {
                continue;
            }
            device.setIconResId(DeviceIconResolver.getInstance()
                .getIconResId(deviceTypeInfo, true));
        }
        deviceAdapter.notifyDataSetChanged();
    }

    // 设置加密方式
    private void applyEncryptMode(EncryptMode encryptMode) {
        // OPEN and SHARED hide the password panel. The three WPA variants show it and fill in the
        // password silently, so an empty password becomes the mask. Any other mode leaves the UI
        // unchanged. The switch change here is not counted as pressed, so it only toggles the
        // panel.
        switch (encryptMode) {
            case SHARED:
            case OPEN:
                passwordSwitch.setChecked(false);
                setPasswordPanelVisible(false);
                break;
            case MIXD_WPA2_WPA_PSK:
            case WPA_PSK2:
            case WPA_PSK:
                passwordSwitch.setChecked(true);
                setPasswordPanelVisible(true);
                // 设置密码
                setEditTextSilently(passwordEdit, guestWifiInfo.getPassword(), false);
                break;
            default:
                break;
        }
    }

    private void setPasswordPanelVisible(boolean isOpen) {
        passwordPanel.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    private int getDurationOption() {
        // Maps the stored duration in minutes to a picker option: 0 gives 5 (unlimited), 300 gives
        // 3, 1440 gives 4, and any other value, such as 120, gives 2.
        int option;
        int duration = guestWifiInfo.getDuration();

        if (duration == NO_DURATION) {
            option = DURATION_OPTION_UNLIMITED;
        } else if (duration == FIVE_HOURS_MINUTES) {
            option = DURATION_OPTION_5_HOURS;
        } else if (duration == ONE_DAY_MINUTES) {
            option = DURATION_OPTION_1_DAY;
        } else {
            option = 2;
        }

        return option;
    }

    private void setWifiInfo(GuestWifiInfo guestWifiInfo) {
        // A null result is replaced by a disabled placeholder with the default SSID index and an
        // empty SSID. applyGuestSwitch relies on that empty SSID to substitute DEFAULT_SSID.
        if (guestWifiInfo != null) {
            this.guestWifiInfo = guestWifiInfo;
        } else {
            this.guestWifiInfo = new GuestWifiInfo();
            this.guestWifiInfo.setSsidIndex(DEFAULT_SSID_INDEX);
            this.guestWifiInfo.setEnabled(false);
            this.guestWifiInfo.setSsid("");
        }
    }

    private void applyPasswordSwitch(EncryptMode encryptMode) {
        // Sets only the switch, not the panel or the password text. Null and unlisted modes leave
        // the switch as it is.
        if (encryptMode != null) {
            boolean checked;
            switch (encryptMode) {
                case OPEN:
                case SHARED:
                    checked = false;
                    break;
                case WPA_PSK:
                case WPA_PSK2:
                case MIXD_WPA2_WPA_PSK:
                    checked = true;
                    break;
                default:
                    return;
            }
            passwordSwitch.setChecked(checked);
        }
    }

    /**
     * Starts from the screen's cached SSID, password and encryption, and takes the time fields
     * from the gateway copy fetched in saveGuestWifi. remaining is clamped at 0 (for example, -1
     * becomes 0) and used for both remaining and duration. fillWifiInfo then overrides fields
     * according to saveMode; in duration-only mode it replaces the duration. Finally the radio is
     * fixed to 2.4 GHz and the gateway's SSID index is kept.
     */
    @SuppressWarnings("PMD.NPathComplexity")
    private GuestWifiInfo buildSetWifiInfo(GuestWifiInfo tempGuestWifiInfo) {
        GuestWifiInfo setGuestWifiInfo = new GuestWifiInfo();
        setGuestWifiInfo.setSsid(guestWifiInfo.getSsid());
        setGuestWifiInfo.setPassword(guestWifiInfo.getPassword());
        setGuestWifiInfo.setEncrypt(guestWifiInfo.getEncrypt());
        int remaining = Math.max(tempGuestWifiInfo.getRemaining(), 0);
        setGuestWifiInfo.setRemaining(remaining);
        remaining = Math.max(tempGuestWifiInfo.getRemaining(), 0);
        setGuestWifiInfo.setDuration(remaining);
        fillWifiInfo(setGuestWifiInfo);
        tempGuestWifiInfo.setRaidoTypeEnable(false);
        setGuestWifiInfo.setRadioType(RadioType.G2P4);
        setGuestWifiInfo.setSsidIndex(tempGuestWifiInfo.getSsidIndex());
        setGuestWifiInfo.setRaidoTypeEnable(false);
        logWifiInfo(setGuestWifiInfo);
        return setGuestWifiInfo;
    }

    private void logWifiInfo(GuestWifiInfo guestWifiInfo) {
        // Writes one info line with the SSID taken from the input field, not from the object. The
        // password is never included. A null radio type is printed as "null".
        StringBuilder sbMapValue = new StringBuilder();
        sbMapValue.append("wifi=")
            .append(ssidEdit.getInputText())
            .append(' ');
        sbMapValue.append("isRadioTypeEnable=")
            .append(guestWifiInfo.isRaidoTypeEnable())
            .append(' ');
        sbMapValue.append("EncryptMode=")
            .append(guestWifiInfo.getEncrypt())
            .append(' ');
        sbMapValue.append("Index=")
            .append(guestWifiInfo.getSsidIndex())
            .append(' ');
        sbMapValue.append("Index5G=")
            .append(guestWifiInfo.getSsidIndex5G())
            .append(' ');
        sbMapValue.append("RadioType=")
            .append(guestWifiInfo.getRadioType() == null ? "null" : guestWifiInfo.getRadioType()
                .getValue())
            .append(' ');
        Logger.info(TAG, "setGuestWifiInfo:%s", sbMapValue.toString());
    }

    // openTime为分钟
    private int getCustomDuration() {
        // Turns timeOption into minutes: one day gives 1440, five hours gives 300, custom gives
        // customMinutes. Unlimited and any unset option give 0, which means no limit.
        int openTime = SAVE_MODE_NONE;
        switch (timeOption) {
            case OPTION_ID_ONE_DAY:
                // 一天
                openTime = ONE_DAY_MINUTES;
                break;
            case OPTION_ID_FIVE_HOURS:
                // 5小时
                openTime = 5 * MINUTES_PER_HOUR;
                break;
            case OPTION_ID_CUSTOM:
                // 手动设置
                openTime = customMinutes;
                break;
            default:
                break;
        }

        return openTime;
    }

    private void startCountDown(int remainTime) {
        // 0 (no limit) and -1 (unknown) start no timer. The caller must already have cancelled any
        // previous timer.
        if (remainTime == SAVE_MODE_NONE || remainTime == -1) {
            Logger.info(TAG, "remain seconds:%d", remainTime);
            return;
        }
        // The seconds are widened to long before multiplying to avoid int overflow. The timer
        // ticks every second.
        countDownTimer = new CountDownTimer(remainTime * 1000L, 1000) {
            @Override
            public void onTick(long remainTimeSeconds) {
                // Splits the remaining milliseconds. For example, 93,780,000 ms is 1563 minutes,
                // which gives minute 3, hour 26 % 24 = 2 and day 1, shown as day, hours and
                // minutes. A zero hour is left out, and the minute part is always shown, singular
                // for 0 or 1.
                long minute = remainTimeSeconds / 1000 / 60 % 60;
                String minuteStr = minute + getString(minute > 1 ? R.string.minutes : R.string.minute);
                long hour = remainTimeSeconds / 1000 / 60 / 60 % 24;
                String hourStr = hour > 1
                    ? hour + getString(R.string.hours)
                    : hour == 0 ? "" : hour + getString(R.string.hour);
                long day = remainTimeSeconds / 1000 / 60 / 60 / 24;
                // 显示为：*天**小时**分钟
                if (day >= 1) {
                    String dayStr = day + getString(day > 1 ? R.string.days : R.string.day);
                    remainTimeText.setText(dayStr + hourStr + minuteStr);
                } else // 显示为：***小时***分钟
                {
                    remainTimeText.setText(hourStr + minuteStr);
                }
            }

            // 倒计时完成
            @Override
            public void onFinish() {
                remainTimeText.setText(R.string.minute + 0);
            }
        };
        countDownTimer.start();
    }

    private void bindFocusListeners() {
        // Focus on either field shows its tip. Focus on the password field also clears the mask so
        // a new password can be typed.
        ssidEdit.setOnFocusChangeListener((view, isFocused) -> onSsidFocusChanged(view, isFocused));

        passwordEdit.setOnFocusChangeListener(((v, hasFocus) -> {
            onPasswordFocusChanged(v, hasFocus);
        }));

    }

    private void bindListeners() {
        guestSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> NetworkVisitorShowActivity.this.onGuestSwitchChanged(buttonView, isChecked));

        passwordSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            onPasswordSwitchChanged(buttonView, isChecked);
        }));

        // Any SSID change reveals the confirm button. Programmatic fills avoid this through
        // setEditTextSilently.
        ssidWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setVisibility(View.VISIBLE);
            }
        };

        passwordWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // One change is swallowed while the flag is set. The flag starts true and is set
                // again by onShowPasswordChanged.
                if (skipPasswordWatch) {
                    skipPasswordWatch = false;
                    return;
                }
                confirmButton.setVisibility(View.VISIBLE);
            }
        };

        ssidEdit.addTextChangedListener(ssidWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        bindFocusListeners();

    }

    private boolean validateInput() {

        // Returns true only after showing an error toast. Duration-only saves (mode 3) skip all
        // checks. For example, a 5-character SSID fails with account_length_limit.
        if (saveMode != 3) {
            int message = 0;
            String inputText = ssidEdit.getInputText();
            if (TextUtils.isEmpty(inputText)) {
                message = R.string.netwokvisitor_name_is_null;
            } else if (inputText.length() > MAX_SSID_LENGTH || inputText.length() < MIN_SSID_LENGTH) {
                message = R.string.account_length_limit;
            } else {
                char[] password = passwordEdit.getInputText()
                    .toCharArray();
                // With the password switch off, or the mask still in place, the password is not
                // checked. Every path wipes the char copy before returning.
                if (!passwordSwitch.isChecked()) {
                    SafeCleanPwdUtil.clearPwdChars(password);
                    return false;
                }
                if (Arrays.equals(MASKED_PASSWORD.toCharArray(), password)) {
                    SafeCleanPwdUtil.clearPwdChars(password);
                    return false;
                }
                if (SafeCleanPwdUtil.isEmpty(password)) {
                    message = R.string.pw_cannot_empty;

                } else if (password.length < MIN_PASSWORD_LENGTH || password.length > MAX_PASSWORD_LENGTH) {
                    message = R.string.netwokvisitor_psd_rule;
                }
                SafeCleanPwdUtil.clearPwdChars(password);
            }
            if (message != 0) {
                ToastUtil.show(this, message);
                return true;
            }
        }
        return false;
    }

    private void fillWifiInfo(GuestWifiInfo setGuestWifiInfo) {
        // Mode 3 changes only the duration. Other modes take the SSID from the field and set OPEN
        // when the switch is off. With the switch on, a typed password is sent with
        // MIXD_WPA2_WPA_PSK. A password still showing the mask keeps the cached password and
        // encryption set by buildSetWifiInfo.
        Logger.info(TAG, "setGuestWifiInfoByCase: %d.", saveMode);
        if (saveMode == SAVE_MODE_TIME) {
            setGuestWifiInfo.setDuration(getCustomDuration());
        } else {
            setGuestWifiInfo.setSsid(ssidEdit.getInputText());
            if (!passwordSwitch.isChecked()) {
                setGuestWifiInfo.setEncrypt(EncryptMode.OPEN);
            } else if (!MASKED_PASSWORD.equals(passwordEdit.getInputText())) {
                setGuestWifiInfo.setPassword(passwordEdit.getInputText());
                setGuestWifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);

            }
        }
        // The UI is reset before the request is sent, so tips and the confirm button disappear
        // even if the save then fails.
        usernameTipLayout.setVisibility(View.GONE);
        passwordTipLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        ssidEdit.clearFocus();
        passwordEdit.clearFocus();

        setGuestWifiInfo.setEnabled(true);
        // Resetting saveMode here means a later dialog cancel cannot see mode 2.
        saveMode = 0;
    }

    // SSID编辑框获取/失去焦点事件
    private void onSsidFocusChanged(View v, boolean isFocused) {

        // The SSID rule tip is shown only while the field has focus.
        usernameTipLayout.setVisibility(isFocused ? View.VISIBLE : View.GONE);
    }

    // 变更密码是否显示
    private void onShowPasswordChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches masking, moves the cursor to the end of the text, and arms skipPasswordWatch so
        // the watcher ignores the next password change.
        passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        passwordEdit.getMyEditText()
            .setSelection(passwordEdit.getInputText()
                .length());
        skipPasswordWatch = true;
    }

    // 点击保存按钮
    private void onConfirmClick(View v) {
        // Mode 1 runs the full SSID and password validation before the confirm dialog.
        saveMode = SAVE_MODE_ENABLE;
        KeyboardUtil.hideKeyboard(v);
        showSaveConfirmDialog();
    }

    // 点击返回按钮
    private void onBackClick(View v) {
        finish();
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        // 编辑密码监听焦点变化
        if (hasFocus) {
            // If the field still shows the mask, it is emptied for a new entry. maskPassword is
            // turned off around the call so setEditTextSilently does not put the mask back, and
            // the show-password checkbox becomes usable again.
            passwordTipLayout.setVisibility(View.VISIBLE);
            if (MASKED_PASSWORD.equals(passwordEdit.getInputText())) {
                maskPassword = false;
                setEditTextSilently(passwordEdit, "", false);
                showPasswordCheck.setVisibility(View.VISIBLE);
                maskPassword = true;
            }
        } else {
            passwordTipLayout.setVisibility(View.GONE);
        }
    }

    private void onPasswordSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // 控制编辑列表是否开启
        setPasswordPanelVisible(isChecked);
        if (buttonView.isPressed() && loaded) {
            if (isChecked) {
                confirmButton.setVisibility(View.VISIBLE);
                maskPassword = false;
                if (MASKED_PASSWORD.equals(passwordEdit.getInputText())) {
                    setEditTextSilently(passwordEdit, "", false);
                }
                maskPassword = true;
            } else {
                // Turning the password off on a non-open network asks for confirmation with mode
                // 2. Cancelling in showSaveConfirmDialog checks the switch again.
                if (guestWifiInfo.getEncrypt() != EncryptMode.OPEN && guestWifiInfo.getEncrypt() != EncryptMode.OPEN) {
                    saveMode = SAVE_MODE_ENABLE + 1;
                    showSaveConfirmDialog();
                }
            }
        }
    }

    private void onGuestSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Both directions are handled in applyGuestSwitch.
        applyGuestSwitch(isChecked);
    }

    private void showDurationPicker() {
        // The picker is built once, so its preselected option reflects the duration at the first
        // open only. The callback is set again on every show.
        if (timePickerDialog == null) {
            int option = getDurationOption();
            timePickerDialog = new DurationPickerDialog(this, option).init()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false);
        }

        timePickerDialog.setCallback(this);
        timePickerDialog.show();
    }

    private void showCustomTimeDialog() {
        // Built once. It reports back through notice with id 1 for hours or 2 for days.
        if (customTimeDialog == null) {
            customTimeDialog = TwoOptInputDialog.build(this)
                .setTitle(getString(R.string.custom))
                .setOptionText(getString(R.string.hour), getString(R.string.day))
                .setEditBoxTip(getString(R.string.limit_value_only_num), EDIT_BOX_MAX_DIGITS)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false);
        }
        customTimeDialog.setCallback(NetworkVisitorShowActivity.this);
        customTimeDialog.show();
    }

    public static void start(Context context) {
        // Static launcher that needs only a Context.
        context.startActivity(new Intent(context, NetworkVisitorShowActivity.class));

    }

    private void loadGuestWifiInfo() {
        // The gateway is identified by the MAC stored under "last_cloud_mac".
        showWaitingScreen();
        String mac = PreferenceStore.getString("last_cloud_mac");
        controllerService.getGuestWifiInfo(mac, new com.huawei.netopen.mobile.sdk.Callback<GuestWifiInfo>() {

            @Override
            public void handle(GuestWifiInfo guestWifiInfo) {
                // A result that arrives after the screen is destroyed is dropped before touching
                // any views.
                if (NetworkVisitorShowActivity.this.isDestroyed()) {
                    return;
                }
                setWifiInfo(guestWifiInfo);
                // An enabled network also triggers a visitor fetch with a waiting screen. The
                // first successful fetch starts polling.
                if (NetworkVisitorShowActivity.this.guestWifiInfo.isEnabled()) {
                    NetworkVisitorShowActivity.this.guestNetworkState = 1;
                    // 访客WiFi列表
                    NetworkVisitorShowActivity.this.guestWifiInfo = guestWifiInfo;
                    loadVisitorList(true, false);
                } else {
                    NetworkVisitorShowActivity.this.guestNetworkState = 0;
                }
                refreshView();
                // Only on the first load is the password switch synced to the encryption and the
                // panel shown for an enabled, password-protected network.
                if (!loaded) {
                    EncryptMode encryptMode = NetworkVisitorShowActivity.this.guestWifiInfo.getEncrypt();
                    applyPasswordSwitch(encryptMode);
                    passwordPanel.setVisibility(NetworkVisitorShowActivity.this.guestWifiInfo.isEnabled() && passwordSwitch.isChecked() ? View.VISIBLE : View.GONE);
                }
                dismissWaitingScreen();
                loaded = true;
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getGuestWifiInfo exception: %s, message: %s", e.getErrorCode(), e.getErrorMessage());
                // On failure, the same disabled placeholder as setWifiInfo(null) is used, so the
                // rest of the screen still has a non-null guestWifiInfo.
                NetworkVisitorShowActivity.this.guestNetworkState = 0;
                NetworkVisitorShowActivity.this.guestWifiInfo = new GuestWifiInfo();
                NetworkVisitorShowActivity.this.guestWifiInfo.setSsidIndex(DEFAULT_SSID_INDEX);
                NetworkVisitorShowActivity.this.guestWifiInfo.setEnabled(false);
                NetworkVisitorShowActivity.this.guestWifiInfo.setSsid("");
                ToastUtil.show(NetworkVisitorShowActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                refreshView();
                dismissWaitingScreen();
                loaded = true;
            }
        });
    }

    private void loadVisitorList(boolean showWaitingScreen, boolean isAsync) {
        // The loader is created once with the SSID of that moment, and later loads reuse it.
        if (visitorLoader == null) {
            visitorLoader = new GuestDeviceLoader(guestWifiInfo.getSsid());
        }
        if (showWaitingScreen) {
            NetworkVisitorShowActivity.this.showWaitingScreen();
        }
        visitorLoader.getVisitorDevices(isAsync, new com.huawei.netopen.mobile.sdk.Callback<List<GuestDevice>>() {

            @Override
            public void handle(List<GuestDevice> devices) {
                NetworkVisitorShowActivity.this.showVisitorList(devices);
                NetworkVisitorShowActivity.this.dismissWaitingScreen();
                // Polling is started by an immediate message 100 only on the first successful
                // result. A failed fetch shows an empty list and does not start polling.
                if (firstLoad) {
                    firstLoad = false;
                    handler.sendEmptyMessage(100);
                }
            }

            @Override
            public void exception(ActionException e) {
                NetworkVisitorShowActivity.this.showVisitorList(new ArrayList<>());
                NetworkVisitorShowActivity.this.dismissWaitingScreen();
            }
        });
    }

    private void saveGuestWifi() {
        // The current gateway settings are fetched again before writing, so buildSetWifiInfo uses
        // the live SSID index and remaining time. cloudMac is stored for setGuestWifi.
        showWaitingScreen();
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.getGuestWifiInfo(cloudMac, new com.huawei.netopen.mobile.sdk.Callback<GuestWifiInfo>() {

            @Override
            public void handle(GuestWifiInfo guestWifiInfo) {
                setGuestWifi(guestWifiInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.getErrorMessage());
                NetworkVisitorShowActivity.this.dismissWaitingScreen();
                ToastUtil.show(NetworkVisitorShowActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    private void setGuestWifi(GuestWifiInfo guestWifiInfo) {
        // On success, the entered SSID is stored under the prefix plus familyId and the whole
        // screen is reloaded from the gateway. A result without success only shows a toast.
        GuestWifiInfo setWifiInfo = buildSetWifiInfo(guestWifiInfo);
        controllerService.setGuestWifiInfo(this.cloudMac, setWifiInfo, new com.huawei.netopen.mobile.sdk.Callback<SetGuestWifiInfoResult>() {

            @Override
            public void handle(SetGuestWifiInfoResult result) {
                if (result.isSuccess()) {
                    PreferenceStore.putString(SSID_PREF_KEY_PREFIX + familyId, ssidEdit.getInputText());
                    loadGuestWifiInfo();
                } else {
                    ToastUtil.show(NetworkVisitorShowActivity.this, R.string.create_guest_network_failed);
                }
                NetworkVisitorShowActivity.this.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setGuestWifiInfo:errorCode=%s", e.toString());
                NetworkVisitorShowActivity.this.dismissWaitingScreen();
                ToastUtil.show(NetworkVisitorShowActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    /**
     * 打开访客WiFi
     */
    private void enableGuestNetwork() {
        // Enabling always sends 2.4 GHz and zeros duration, remaining and remainSec, so the
        // network opens with no time limit. On success, polling is started directly and firstLoad
        // is cleared.
        showWaitingScreen();
        String mac = PreferenceStore.getString("last_cloud_mac");
        guestWifiInfo.setEnabled(true);
        guestWifiInfo.setRaidoTypeEnable(false);
        guestWifiInfo.setRadioType(RadioType.G2P4);
        guestWifiInfo.setDuration(SAVE_MODE_NONE);
        guestWifiInfo.setRemaining(SAVE_MODE_NONE);
        guestWifiInfo.setRemainSec(SAVE_MODE_NONE);

        controllerService.setGuestWifiInfo(mac, guestWifiInfo, new com.huawei.netopen.mobile.sdk.Callback<SetGuestWifiInfoResult>() {

            @Override
            public void handle(SetGuestWifiInfoResult result) {
                if (result.isSuccess()) {
                    NetworkVisitorShowActivity.this.guestNetworkState = 1;
                    refreshEnabledView();
                    firstLoad = false;
                    handler.sendEmptyMessage(100);
                } else {
                    ToastUtil.show(NetworkVisitorShowActivity.this, NetworkVisitorShowActivity.this.getResources()
                        .getString(R.string.guest_network_close_failed));
                }

                NetworkVisitorShowActivity.this.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                NetworkVisitorShowActivity.this.dismissWaitingScreen();
                ToastUtil.show(NetworkVisitorShowActivity.this, NetworkVisitorShowActivity.this.getResources()
                    .getString(R.string.net_conn_failed));

            }
        });
    }

    /**
     * 关闭访客WiFi
     */
    private void closeGuestNetwork() {
        // Sends the cached settings with enabled false. On success, refreshView greys the screen
        // and any pending poll message is removed, which stops the loop.
        showWaitingScreen();
        String mac = PreferenceStore.getString("last_cloud_mac");
        guestWifiInfo.setEnabled(false);
        guestWifiInfo.setRaidoTypeEnable(false);
        guestWifiInfo.setRadioType(RadioType.G2P4);

        controllerService.setGuestWifiInfo(mac, guestWifiInfo, new com.huawei.netopen.mobile.sdk.Callback<SetGuestWifiInfoResult>() {
            @Override
            public void handle(SetGuestWifiInfoResult result) {
                if (result.isSuccess()) {
                    NetworkVisitorShowActivity.this.guestNetworkState = 0;
                    refreshView();
                    if (handler.hasMessages(100)) {
                        handler.removeMessages(100);
                    }
                } else {
                    ToastUtil.show(NetworkVisitorShowActivity.this, NetworkVisitorShowActivity.this.getResources()
                        .getString(R.string.guest_network_close_failed));
                }

                NetworkVisitorShowActivity.this.dismissWaitingScreen();
            }

            // 关闭访客wifi访问失败
            @Override
            public void exception(ActionException e) {
                NetworkVisitorShowActivity.this.dismissWaitingScreen();
                ToastUtil.show(NetworkVisitorShowActivity.this, NetworkVisitorShowActivity.this.getResources()
                    .getString(R.string.net_conn_failed));
            }
        });
    }

    /**
     * 两选一输入对话框回调
     */
    @Override
    public boolean notice(int calledId, final String data) {
        // Ids above 2 come from the duration picker. Ids 3 to 5 set timeOption and start a
        // duration-only save. Id 6 closes the picker, opens the custom dialog and saves nothing
        // yet. Any other id above 2 saves with timeOption unchanged.
        if (calledId > 2) {
            switch (calledId) {
                case DURATION_OPTION_5_HOURS:
                    timeOption = OPTION_ID_FIVE_HOURS;

                    break;
                case DURATION_OPTION_1_DAY:
                    timeOption = OPTION_ID_ONE_DAY;

                    break;

                case DURATION_OPTION_UNLIMITED:
                    timeOption = OPTION_ID_UNLIMITED;
                    break;
                case DURATION_OPTION_CUSTOM:
                    timeOption = OPTION_ID_CUSTOM;
                    timePickerDialog.dismiss();
                    showCustomTimeDialog();
                    return true;
                default:
                    break;
            }
            saveMode = SAVE_MODE_TIME;
            showSaveConfirmDialog();
            return true;
        }
        // Ids 1 and 2 come from the custom dialog. Blank, zero or non-numeric input returns false
        // without saving. For example, "3" with the day option gives 3 × 24 × 60 = 4320 minutes.
        try {
            if (StringUtils.isBlank(data) || Integer.parseInt(data) == 0) {
                ToastUtil.show(this, R.string.input_not_blank);
                return false;
            }
            int num = Integer.parseInt(data);
            if (calledId == DIALOG_HOUR_OPTION) {
                customMinutes = num * MINUTES_PER_HOUR;
            } else {
                customMinutes = num * 24 * MINUTES_PER_HOUR;
            }
        } catch (NumberFormatException e) {
            Logger.error(TAG, "NumberFormatException");
            return false;
        }
        saveMode = SAVE_MODE_TIME;
        showSaveConfirmDialog();

        return true;
    }

    /**
     * Layout inflated by the base activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_visitor_show;
    }

    /**
     * familyId is read here so the SSID preference key is ready when a save succeeds.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        familyId = BaseSharedPreferences.getString("familyID");
        loadGuestWifiInfo();
    }

    /**
     * 两选一输入对话框回调
     */
    @Override
    public void cancel() {
    }

    /**
     * Only request code 3 with RESULT_OK triggers the reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // 重新从网关拉取数据
            loadGuestWifiInfo();
        }
    }

    /**
     * Clicks before the first load finishes, while guestWifiInfo is still null, are ignored.
     */
    @Override
    public void onClick(View v) {
        if (guestWifiInfo == null) {
            Logger.info(TAG, "mGuestWifiInfo == null");
            return;
        }
        if (v.getId() == R.id.set_wifi_open_time) {
            showDurationPicker();
        }
    }

    /**
     * Clearing every pending handler message stops polling. The countdown is cancelled so no
     * further ticks update a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismissWaitingScreen();
    }
}
