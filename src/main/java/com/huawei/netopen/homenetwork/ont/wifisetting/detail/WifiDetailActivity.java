/*
 * Shows and edits the settings of one Wi-Fi network, either an existing one passed in by intent or
 * a new one built with defaults when no network is passed. `initData` keeps two objects:
 * `initWifiInfo`, a parcel copy made before any edit, and `wifiInfo`, which every switch, text
 * field and dialog writes into. Both go to `WifiInfoDiff`, and each edit is followed by
 * `stateMachine.updateMode()`. Back and save are handed to `WifiStateMachine`. The view model's
 * `LiveData` results show toasts and close the page on success. `init` must run `initData` before
 * the view setup, because the views read `wifiInfo` and their listeners call `stateMachine`.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppInputDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.detail.view.SettingItemSelectorView;
import com.huawei.netopen.homenetwork.ont.wifisetting.ParsedNumber;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import unnamed.WifiSettingViewModel;
import unnamed.WifiViewModel;
import unnamed.DeviceCapability;
import unnamed.AppResources3;
import unnamed.WifiEncryptHelper;
import unnamed.InputPatterns;
import unnamed.PreferenceStore;

/**
 * Screen controller; the base class supplies the layout through `getLayoutId` and calls `init`.
 * Several fields and methods are package-private so that `WifiStateMachine` and `WifiInfoDiff`,
 * which live in the same package, can reach them.
 */
public class WifiDetailActivity extends SecureBaseActivity {
    /**
     * If the password field's hint equals this text when the field gains focus,
     * `onPasswordFocusChanged` puts back the hint text and colour that were captured in
     * `initPasswordInput`.
     */
    static final String PASSWORD_MASK = "••••••";
    private static final String SPEED_10M_TEXT = "10Mbps";
    private static final String SPEED_30M_TEXT = "30Mbps";
    private static final String BAND_2_4G = "2.4G";
    private static final String EXTRA_WIFI_INFO = "wifiInfo";
    private static final String EXTRA_DISABLE_DELETE = "disableDelete";
    private static final int CUSTOM_SPEED_MAX_LENGTH = 4;
    /**
     * Speed limits are stored in units of 1/1024 Mbps. That matches the custom dialog, which
     * multiplies its Mbps input by 1024, so 10 × 1024 = 10240 for the "10Mbps" choice.
     */
    private static final int SPEED_10M = 10240;
    /**
     * 30 × 1024 = 30720, the stored value for the "30Mbps" choice.
     */
    private static final int SPEED_30M = 30720;
    /**
     * Position of the custom entry in the four-item list built by `showSpeedLimitDialog`, after
     * unlimited, 10M and 30M.
     */
    private static final int CUSTOM_SPEED_INDEX = 3;
    /**
     * A stored speed of 0 means no limit. `initSpeedViews` treats any value of 0 or below as
     * unlimited when it shows the row.
     */
    private static final int NO_LIMIT_SPEED = 0;
    /**
     * Returned by `indexOfSpeed` when no slot matches.
     */
    private static final int INDEX_NOT_FOUND = -1;
    /**
     * Two digits are enough for the allowed range of 1 to 64 connected devices.
     */
    private static final int MAX_USERS_MAX_LENGTH = 2;
    /**
     * Placed in the hidden VLAN field when VLAN is off, so turning the switch on starts the field
     * at 1, inside the 1 to 4094 range.
     */
    private static final String DEFAULT_VLAN_ID = "1";
    private ImageView ivBack;
    TextView tvTitle;
    ImageView ivSave;
    private SwitchButton switchEnable;
    EditTextWithClear etSsid;
    private LinearLayout llSsidTip;
    EditTextWithClear etPassword;
    private CheckBox cbPasswordEye;
    private LinearLayout llPasswordTip;
    LinearLayout llPassword;
    private SwitchButton switchHideSsid;
    private EditTextWithRangeNumber etVlanId;
    private SwitchButton switchVlan;
    private LinearLayout llVlanTip;
    private TextView tvVlanTip;
    LinearLayout llRadioType;
    private SettingItemSelectorView encryptSelector;
    TextView tvRadioType;
    private TextView tvBandwidth;
    private LinearLayout llBandwidth;
    private TextView tvSignalMode;
    private LinearLayout llSignalMode;
    private LinearLayout llMaxUser;
    private TextView tvMaxUser;
    private LinearLayout llLimitSpeed;
    private LinearLayout llUploadLimitSpeed;
    private TextView tvLimitSpeed;
    private TextView tvUploadLimitSpeed;
    /**
     * Created in `initObservers`, which runs after `stateMachine.handleRefresh()` inside `init`.
     */
    WifiSettingViewModel viewModel;
    /**
     * Separate object made by `copyWifiInfo`, so edits to `wifiInfo` leave it as it was when the
     * page opened.
     */
    WifiInfo initWifiInfo;  // init info
    /**
     * The live object that every listener and dialog updates in place.
     */
    WifiInfo wifiInfo;  // current info
    WifiInfoDiff infoDiff;
    /**
     * Holds the latest value posted by the view model's gateway MAC `LiveData`; it stays null
     * until that value arrives.
     */
    String gatewayMac;
    WifiStateMachine stateMachine;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_wifi_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With the swipe gesture off, the remaining ways out are the back key and the top-left
        // icon, and both go through `stateMachine.handleBack()`.
        setSwipeBackEnable(false);
        // Must come first: `findViews`/`initViews` read `wifiInfo`, and the listeners they install
        // call `stateMachine`, which is created at the end of `initData`.
        initData();
        findViews();
        initViews();
        // refresh data
        stateMachine.handleRefresh();
        initObservers();
    }


    @Override
    public void onBackPressed() {
        // The back key is not handled here; the state machine decides what leaving the page does.
        stateMachine.handleBack();
    }

    // initViews
    private void initViews() {
        // Each control below is given its value before its listener is attached, so filling the
        // page in does not write back into `wifiInfo` or call `updateMode`.
        initTopBarListeners();
        // 页面数据填充
        switchEnable.setChecked(wifiInfo.isEnable());
        switchEnable.setOnCheckedChangeListener((_btn, _enable) -> onEnableChanged(_btn, _enable));
        // ssid
        initSsidInput();
        initPasswordInput();
        // The switch means "hide", so it is the opposite of the advertisement flag.
        switchHideSsid.setChecked(!wifiInfo.isSsidAdvertisementEnabled());
        switchHideSsid.setOnCheckedChangeListener((_btn, _hide) -> onHideSsidChanged(_btn, _hide));
        initVlan();
        // Shows the raw radio type value, not a localised label.
        tvRadioType.setText(wifiInfo.getRadioType().getValue());
        initEncryptSelector();
        // Converts the stored frequency width into the display text used in the bandwidth arrays.
        // `showBandwidthDialog` matches on that same text.
        tvBandwidth.setText(WifiBandUtils.convertBandwidth(wifiInfo.getFrequencyWidth()));
        llBandwidth.setOnClickListener(v -> onBandwidthClick(v));
        // The label depends on the standard, the band and the stored "isSupportWifi6" preference,
        // the same inputs `showSignalModeDialog` uses to find the checked item.
        tvSignalMode.setText(WifiBandUtils.getDisplayStandard(wifiInfo.getStandard(),
                wifiInfo.getRadioType().getValue(), PreferenceStore.getBoolean("isSupportWifi6")));
        llSignalMode.setOnClickListener(v -> onSignalModeClick(v));
        // 频宽不支持，则隐藏
        if(!DeviceCapability.isSupportWifiMode() || FlavorUtil.isHideBandwidth()) {
            llBandwidth.setVisibility(View.GONE);
        }
        if(!DeviceCapability.isSupportWifiMode()) {
            llSignalMode.setVisibility(View.GONE);
        }
        // 接入设备数和速度限制
        initSpeedViews();
    }

    private void initSpeedViews() {
        // 接入设备数
        String maxUsers = wifiInfo.getMaxUsers();
        // A missing or "0" limit is shown as 64, the top of the dialog's 1 to 64 range. `wifiInfo`
        // itself is not changed here.
        if (TextUtils.isEmpty(maxUsers) || "0".equals(maxUsers)) {
            tvMaxUser.setText(String.valueOf(64));
        }
        else {
            tvMaxUser.setText(maxUsers);
        }
        // 最多接入设备数
        llMaxUser.setOnClickListener(v -> onMaxUsersClick(v));
        llMaxUser.setVisibility(DeviceCapability.isSupportMaxUsers() ? View.VISIBLE : View.GONE);
        // 速度限制
        if (wifiInfo.getDownSpeed() <= 0 ) {
            tvLimitSpeed.setText(AppResources3.StringIds.limit_nolimit);
        }
        else {
            tvLimitSpeed.setText(WifiUtil2.formatBitrate(wifiInfo.getDownSpeed()));
        }
        if (wifiInfo.getUpSpeed() <= 0 ) {
            tvUploadLimitSpeed.setText(AppResources3.StringIds.limit_nolimit);
        } else {
            tvUploadLimitSpeed.setText(WifiUtil2.formatBitrate(wifiInfo.getUpSpeed()));
        }
        llLimitSpeed.setOnClickListener(v -> onDownLimitClick(v));
        llUploadLimitSpeed.setOnClickListener(v -> onUpLimitClick(v));
        // 检查是否开启 “Wi-Fi限速”功能来显示是否包含下载速度和上传速度。
        llLimitSpeed.setVisibility(FeatureCapability.getInstance().isSupportWifiSpeedLimit() ? View.VISIBLE : View.GONE);
        llUploadLimitSpeed.setVisibility(!FeatureCapability.getInstance().isSupportWifiSpeedLimit() ? View.GONE : View.VISIBLE);
        // When all three rows are hidden, the whole group container is hidden too, so no empty
        // section is left.
        if (llMaxUser.getVisibility() != View.VISIBLE && llLimitSpeed.getVisibility() != View.VISIBLE
                && llUploadLimitSpeed.getVisibility() != View.VISIBLE) {
            findViewById(AppResources3.IdResources.ll_custom_group).setVisibility(View.GONE);
        }
    }

    /**
     * Picks the string-array resource of bandwidth choices for the current band and standard. Its
     * last entry is used as the default when adding a network and when the band or mode changes.
     */
    private int getBandwidthResource() {
        if (DeviceCapability.is866Platform()) {
            return get866BandwidthResource();
        }
        return getDefaultBandwidthResource();
    }

    /**
     * On the 866 platform, 2.4G with 11b, 11g or 11bg gets one list and other 2.4G standards get
     * another. Any radio type other than `G2P4` takes the 5G branch, split into 11a, 11na and the
     * rest.
     */
    private int get866BandwidthResource() {
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            if (StringUtils.equalsIgnoreCase("11b", wifiInfo.getStandard())
                    || StringUtils.equalsIgnoreCase("11g", wifiInfo.getStandard())
                    || StringUtils.equalsIgnoreCase("11bg", wifiInfo.getStandard())) {
                return AppResources3.array.wifi_bindwidth_2_4_11bg_866;
            } else {
                return AppResources3.array.wifi_bindwidth_2_4_other_866;
            }
        } else {
            if (StringUtils.equalsIgnoreCase("11a", wifiInfo.getStandard())) {
                return AppResources3.array.wifi_bindwidth_5_11a_866;
            }
            else if (StringUtils.equalsIgnoreCase("11na", wifiInfo.getStandard())) {
                    return AppResources3.array.wifi_bindwidth_5_11an_866;
            }
            else {
                return AppResources3.array.wifi_bindwidth_5_other_866;
            }
        }
    }

    /**
     * On 2.4G only the standard matters. On 5G, the stored "isSupportWifi6" preference decides
     * which chooser applies.
     */
    private int getDefaultBandwidthResource() {
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            return get2_4GBandwidthResource();
        }
        // 5G频段
        if (PreferenceStore.getBoolean("isSupportWifi6")) {
            return getWifi6BandwidthResource();
        } else {
            return get5GBandwidthResource();
        }
    }

    /**
     * Picks the signal-mode array. The 866 platform looks only at the band. Otherwise an encrypted
     * network goes to `getSignalModeResource`, and an open one picks by the Wi-Fi 6 preference and
     * band. Example: OPEN, preference false, G5 gives `wifi_mode_5_OPEN`.
     */
    private int getSignalModeArrayResource() {
        RadioType radioType = wifiInfo.getRadioType();
        if (DeviceCapability.is866Platform()) {
            return radioType == RadioType.G2P4 ? AppResources3.array.wifi6_mode_2_4_866 : AppResources3.array.wifi6_mode_5_866;
        }
        if (wifiInfo.getEncrypt() != EncryptMode.OPEN) {
            return getSignalModeResource();
        }
        if (PreferenceStore.getBoolean("isSupportWifi6")) {
            return radioType == RadioType.G2P4 ? AppResources3.array.wifi6_mode_2_4 : AppResources3.array.wifi6_mode_5_OPEN;
        }
        return radioType == RadioType.G2P4 ? AppResources3.array.wifi_mode_2_4 : AppResources3.array.wifi_mode_5_OPEN;
    }

    /**
     * Only "11bg", with case ignored, gets the 11bg list; every other 2.4G standard gets the
     * general list.
     */
    private int get2_4GBandwidthResource() {
        if (StringUtils.equalsIgnoreCase("11bg", wifiInfo.getStandard())) {
            return AppResources3.array.wifi_bindwidth_2_4_11bg;
        } else {
            return AppResources3.array.wifi_bindwidth_2_4_other;
        }
    }

    /**
     * Checks 11a, 11ac and 11ax in turn. Any other standard falls to the 11n list.
     */
    private int get5GBandwidthResource() {
        if (StringUtils.equalsIgnoreCase("11a", wifiInfo.getStandard())) {
            return AppResources3.array.wifi_bindwidth_5_11a;
        }
        else if (StringUtils.equalsIgnoreCase("11ac", wifiInfo.getStandard())) {
            return AppResources3.array.wifi_bindwidth_5_11anac;
        }
        else if (StringUtils.equalsIgnoreCase("11ax", wifiInfo.getStandard())) {
            return AppResources3.array.wifi6_bindwidth_5_11ax;
        }
        else {
            return AppResources3.array.wifi_bindwidth_5_11n;
        }
    }

    /**
     * With the Wi-Fi 6 preference set, 11ac is offered the 11ax bandwidth list. Every other
     * standard uses the plain 5G choices.
     */
    private int getWifi6BandwidthResource() {
        if (StringUtils.equalsIgnoreCase("11ac", wifiInfo.getStandard())) {
            return AppResources3.array.wifi6_bindwidth_5_11ax;
        } else {
            return get5GBandwidthResource();
        }
    }

    /**
     * With the Wi-Fi 6 preference, mixed WPA2/WPA-PSK uses the same arrays as an open network,
     * while other encryption modes use the WPAPSK and 5G arrays. Without the preference, only the
     * band matters.
     */
    private int getSignalModeResource() {
        RadioType radioType = wifiInfo.getRadioType();
        if (PreferenceStore.getBoolean("isSupportWifi6")) {
            if (wifiInfo.getEncrypt() == EncryptMode.MIXD_WPA2_WPA_PSK) {
                return radioType == RadioType.G2P4 ? AppResources3.array.wifi6_mode_2_4 : AppResources3.array.wifi6_mode_5_OPEN;
            }
            return radioType == RadioType.G2P4 ? AppResources3.array.wifi6_mode_2_4_WPAPSK : AppResources3.array.wifi6_mode_5;
        } else {
            return radioType == RadioType.G2P4 ? AppResources3.array.wifi_mode_2_4_WPAPSK : AppResources3.array.wifi_mode_5;
        }
    }

    private void initObservers() {
        // The view model is scoped to this activity. Each observer uses the activity as lifecycle
        // owner, so callbacks arrive only while it is active.
        viewModel = new ViewModelProvider(this).get(WifiSettingViewModel.class);
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        viewModel.getAddSsidSuccess().observe(this, this::onAddSuccess);
        viewModel.getAddSsidError().observe(this, this::onAddError);
        viewModel.getSetWifiInfoSuccess().observe(this, this::onSetSuccess);
        viewModel.getSetWifiInfoError().observe(this, this::onSetError);
        viewModel.getDeleteSsidSuccess().observe(this, this::onDeleteSuccess);
        viewModel.getDeleteSsidError().observe(this, this::showDeleteError);
        viewModel.getGatewayMac().observe(this, this::onGatewayMacChanged);
        // Started after the gateway MAC observer is attached, so `onGatewayMacChanged` receives
        // the result.
        viewModel.searchGateway();
    }

    private void findViews() {
        ivBack = findViewById(AppResources3.IdResources.iv_top_left);
        tvTitle = findViewById(AppResources3.IdResources.iv_top_title);
        ivSave = findViewById(AppResources3.IdResources.iv_top_right);

        switchEnable = findViewById(AppResources3.IdResources.hs_enable);
        etSsid = findViewById(AppResources3.IdResources.et_ssid_name);
        // Clears the custom view's built-in padding so the field lines up with the row's other
        // content.
        etSsid.setPadding(0,0,0,0);
        llSsidTip = findViewById(AppResources3.IdResources.ll_username_tip);
        llPassword = findViewById(AppResources3.IdResources.ll_wifi_pazz);
        etPassword = findViewById(AppResources3.IdResources.et_wifi_pazz);
        etPassword.setPadding(0,0,0,0);
        // The password starts masked; `onPasswordEyeChanged` switches it between masked and plain.
        etPassword.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(etPassword.getEdtInput());
        cbPasswordEye = findViewById(AppResources3.IdResources.cb_password_eye);
        llPasswordTip = findViewById(AppResources3.IdResources.ll_password_tip);
        llRadioType = findViewById(AppResources3.IdResources.ll_radio_type);
        tvRadioType = findViewById(AppResources3.IdResources.tv_radio_type);

        switchHideSsid = findViewById(AppResources3.IdResources.hs_wifi_hide);
        tvBandwidth = findViewById(AppResources3.IdResources.tv_bandwidth);
        llBandwidth = findViewById(AppResources3.IdResources.ll_bandwidth);
        tvSignalMode = findViewById(AppResources3.IdResources.tv_wifi_signal_mode);
        llSignalMode = findViewById(AppResources3.IdResources.ll_wifi_signal_mode);

        switchVlan = findViewById(AppResources3.IdResources.hs_vlan_id);
        llVlanTip = findViewById(AppResources3.IdResources.ll_vlan_tip);
        etVlanId = findViewById(AppResources3.IdResources.et_vlan_id);
        etVlanId.setPadding(0,0,0,0);
        tvVlanTip = findViewById(AppResources3.IdResources.tv_vlan_tip);
        encryptSelector = findViewById(AppResources3.IdResources.encrypt);

        llMaxUser = findViewById(AppResources3.IdResources.ll_max_user);
        tvMaxUser = findViewById(AppResources3.IdResources.tv_max_user);
        llLimitSpeed = findViewById(AppResources3.IdResources.ll_limit_speed);
        llUploadLimitSpeed = findViewById(AppResources3.IdResources.ll_upload_limit_speed);
        tvLimitSpeed = findViewById(AppResources3.IdResources.tv_limit_speed);
        tvUploadLimitSpeed = findViewById(AppResources3.IdResources.tv_upload_limit_speed);
    }

    /**
     * Reads the network and the delete flag from the intent. In add mode it builds a default
     * network whose band and encryption must be set before the resource getters run, because those
     * getters read `wifiInfo`.
     */
    private void initData() {
        //从上一级Activity获取的wifiInfo
        Intent intent = getIntent();
        boolean disableDelete = false;
        boolean isAdd = false;
        // With no intent both flags keep their false defaults, and `wifiInfo` stays null, so the
        // page goes into add mode.
        if (intent != null) {
            wifiInfo = intent.getParcelableExtra(EXTRA_WIFI_INFO);
            disableDelete = intent.getBooleanExtra(EXTRA_DISABLE_DELETE, false);
        }
        //新增
        if (wifiInfo == null) {
            isAdd = true;
            wifiInfo = new WifiInfo();
            wifiInfo.setEnable(true);
            wifiInfo.setSsidAdvertisementEnabled(true);
            // Radio type and encryption are set here because `getBandwidthResource` and
            // `getSignalModeArrayResource` below choose their arrays from these two fields.
            wifiInfo.setRadioType(RadioType.G5);
            wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
            String[] bandwidths = getResources().getStringArray(getBandwidthResource());
            String[] standards = getResources().getStringArray(getSignalModeArrayResource());
            // The last entry of each array becomes the default. The bandwidth array is picked
            // while the standard is still unset, so only band, platform and preference shape that
            // choice.
            wifiInfo.setFrequencyWidth(WifiBandUtils.convertBandwidth(bandwidths[bandwidths.length - 1]));
            wifiInfo.setStandard(WifiBandUtils.normalizeStandard(standards[standards.length - 1]));
        }
        // The snapshot is taken after any defaults are filled in, so in add mode the diff starts
        // out with no changes.
        initWifiInfo = copyWifiInfo(wifiInfo);
        infoDiff = new WifiInfoDiff(initWifiInfo, wifiInfo);
        // Built last, since it receives this activity and the add and disable-delete flags worked
        // out above.
        stateMachine = new WifiStateMachine(this, isAdd, disableDelete);
    }

    // 通过Parcel复制一份，作为初始数据
    private WifiInfo copyWifiInfo(WifiInfo infoIn) {
        Parcel parcel = Parcel.obtain();
        infoIn.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WifiInfo wifiInfo = WifiInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return wifiInfo;
    }

    // 0.loading
    private void onLoadingChanged(Boolean loading) {
        // Shows or dismisses the base class's blocking wait screen to match the view model's
        // loading flag.
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * Shows the success toast, calls `WifiViewModel.showGlobalLoading()` and closes the page. The
     * set and delete handlers below do the same with their own messages.
     */
    private void onAddSuccess(Boolean success) {
        ToastUtil.show(this, getString(AppResources3.StringIds.create_succeed));
        WifiViewModel.showGlobalLoading();
        finish();
    }

    private void onAddError(String error) {
        showAddError(error);
    }

    private void onSetSuccess(Boolean success) {
        ToastUtil.show(this, getString(AppResources3.StringIds.setting_succeed));
        WifiViewModel.showGlobalLoading();
        finish();
    }

    private void onSetError(String error) {
        showSetError(error);
    }

    private void onDeleteSuccess(Boolean success) {
        ToastUtil.show(this, getString(AppResources3.StringIds.delete_success));
        WifiViewModel.showGlobalLoading();
        finish();
    }

    private void onGatewayMacChanged(String mac) {
        gatewayMac = mac;
    }

    /**
     * The back icon runs the same path as the back key. The save icon goes to the state machine
     * through `onTopRightClick`.
     */
    private void initTopBarListeners() { //绑定Listener（1.返回上一页　2.保存）
        ivBack.setOnClickListener(v -> onTopLeftClick(v));
        ivSave.setOnClickListener(v -> onTopRightClick(v));
    }

    private void initSsidInput() {
        etSsid.setText(wifiInfo.getSsid());
        // SSID最多32字节
        etSsid.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if(InputPatterns.INVALID_CHAR_PATTERN.matcher(source).find()) {
                return "";
            }
            // Builds the text as it would look after the edit: the part before `dstart`, the new
            // text, then the part after `dend`.
            String strOut = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
            if(strOut.getBytes(Charset.defaultCharset()).length > 32) { // 加入文字后超过限制
                return "";
            }
            return source;
        }});
        // Once the text has reached 32 characters, any later length above 32 characters is cut
        // back to 32. This counts characters, while the filter above counts bytes.
        etSsid.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            private boolean reachedLimit;
            @Override
            public void afterTextChanged(Editable s) {
                if(reachedLimit && s.length() > 32) {
                    etSsid.getEditableText().delete(32, s.length());
                    etSsid.setLength(32);
                }
                if(s.length() >= 32) {
                    reachedLimit = true;
                }
                // Every change is copied into `wifiInfo` at once, so the diff and state machine
                // always see the current SSID.
                wifiInfo.setSsid(etSsid.getInputText());
                stateMachine.updateMode();
            }
        });
        etSsid.setOnFocusChangeListener((v, hasFocus) -> {
            onSsidFocusChanged(v, hasFocus);
        });
    }

    private void onSsidFocusChanged(View v, boolean hasFocus) {
        llSsidTip.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    private void initPasswordInput() {
        // Captured before any change to the hint, so focus can put the layout's own hint text and
        // colour back.
        final CharSequence textHint = etPassword.getHint();
        final ColorStateList colorHint = etPassword.getHintTextColors();
        // Open networks have no password, so the whole row is hidden; `onEncryptChanged` shows it
        // again.
        if(wifiInfo.getEncrypt() == EncryptMode.OPEN) {
            llPassword.setVisibility(View.GONE);  // 去掉密码输入项
        }
        etPassword.setOnFocusChangeListener((view, hasFocus) -> {
            onPasswordFocusChanged(textHint, colorHint, view, hasFocus);
        });
        etPassword.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The eye toggle appears only while there is text to reveal, and it starts hidden
                // below.
                cbPasswordEye.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                wifiInfo.setPassword(etPassword.getInputText());
                stateMachine.updateMode();
            }
        });
        cbPasswordEye.setVisibility(View.GONE);
        cbPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onPasswordEyeChanged(buttonView, isChecked);
        });
    }

    /**
     * Swaps the transformation method between plain and masked, then puts the cursor after the
     * last character.
     */
    private void onPasswordEyeChanged(CompoundButton buttonView, boolean isChecked) {
        etPassword.getMyEditText().setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        etPassword.getMyEditText().setSelection(etPassword.getInputText().length());
    }

    private void onPasswordFocusChanged(CharSequence textHint, ColorStateList colorHint, View view, boolean hasFocus) {
        llPasswordTip.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        // The hint is restored only when it still holds the mask text, so a hint set some other
        // way is left alone.
        if(hasFocus && TextUtils.equals(PASSWORD_MASK, etPassword.getHint())) {
            etPassword.setHint(textHint);
            etPassword.setHintTextColor(colorHint);
        }
        if(hasFocus && !TextUtils.isEmpty(etPassword.getText())) {
            cbPasswordEye.setVisibility(View.VISIBLE);
        }
    }

    private void initEncryptSelector() {
        // One helper wraps `wifiInfo` and is shared with the change listener, so index changes and
        // the reads that follow go through the same object.
        final WifiEncryptHelper encryptHelper = new WifiEncryptHelper(wifiInfo);
        encryptSelector.setTitle(encryptHelper.getEncryptTitle(this));
        encryptSelector.setValueList(encryptHelper.getEncryptNames());
        encryptSelector.setValueIndex(encryptHelper.indexOfEncryptMode());
        encryptSelector.setDialogTitle(encryptHelper.getEncryptModeName(this));
        encryptSelector.setValueIndexChangedListener((index) -> {
            onEncryptChanged(encryptHelper, index);
        });
    }

    /**
     * Choosing OPEN clears the stored password to null and hides the row. Choosing any other mode
     * shows the row again but does not refill the password.
     */
    private void onEncryptChanged(WifiEncryptHelper encryptHelper, Integer index) {
        encryptHelper.setEncryptModeByIndex(index);
        wifiInfo.setEncrypt(encryptHelper.getEncryptMode());
        if(encryptHelper.getEncryptMode() == EncryptMode.OPEN) {
            wifiInfo.setPassword(null);
            llPassword.setVisibility(View.GONE); // 去掉密码输入项
        } else {
            llPassword.setVisibility(View.VISIBLE);
        }
        stateMachine.updateMode();
    }

    private void initVlan() { //无线-可配置VLAN
        // Whether the VLAN row appears depends only on the feature flag; the fields below are
        // filled in either way.
        boolean supportVlan = FeatureCapability.getInstance().isSupportWifiVlan();
        // VLAN
        findViewById(AppResources3.IdResources.ll_vlan_id).setVisibility(supportVlan ? View.VISIBLE : View.GONE);
        String vlanId = wifiInfo.getVlanId();
        tvVlanTip.setText(getString(AppResources3.StringIds.please_input_number_range_tip, 1, 4094));
        // A VLAN ID counts as on only when it is non-empty and not "0". Otherwise the switch is
        // off, and the hidden field holds the default "1" for later use.
        if(!TextUtils.isEmpty(vlanId) && !"0".equals(vlanId)) {
            switchVlan.setChecked(true);
            etVlanId.setText(vlanId);
            etVlanId.setVisibility(View.VISIBLE);
        } else {
            switchVlan.setChecked(false);
            etVlanId.setText(DEFAULT_VLAN_ID);
            etVlanId.setVisibility(View.GONE);
            llVlanTip.setVisibility(View.GONE);
        }
        etVlanId.setOnFocusChangeListener((v, hasFocus) -> onVlanFocusChanged(v, hasFocus));
        // The field limits input to 1 to 4094, the same range shown in the tip and checked again
        // in `validateVlan`.
        etVlanId.setRange(1, 4094);
        etVlanId.setAutoShowOutOfRangeToast(AppResources3.StringIds.please_input_number_range_toast);
        etVlanId.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Added after the initial `setText`, so filling the field in `initVlan` does not
                // change `wifiInfo`.
                wifiInfo.setVlanId(etVlanId.getInputText());
                stateMachine.updateMode();
            }
        });
        switchVlan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onVlanSwitchChanged(buttonView, isChecked);
        });
    }

    /**
     * Turning VLAN on takes whatever the field holds ("1" if none was saved) and opens the
     * keyboard after a delay. Turning it off stores "0" and hides the field and keyboard.
     */
    private void onVlanSwitchChanged(SwitchButton buttonView, boolean checked) {
        if(checked) {
            wifiInfo.setVlanId(etVlanId.getInputText());
            etVlanId.setVisibility(View.VISIBLE);
            llVlanTip.setVisibility(View.VISIBLE);
            KeyboardUtil.delayShowKeyboard(etVlanId);
        } else {
            // 关闭VLAN时传给路由器为0
            wifiInfo.setVlanId("0");
            etVlanId.setVisibility(View.GONE);
            llVlanTip.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(etVlanId);
        }
        stateMachine.updateMode();
    }

    private void onVlanFocusChanged(View v, boolean hasFocus) {
        llVlanTip.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    private void onTopLeftClick(View _view) {
        onBackPressed();
    }

    private void onTopRightClick(View _view) {
        // The keyboard is hidden before the state machine handles the save.
        KeyboardUtil.hideKeyboard(_view);
        stateMachine.handleSave();
    }

    private void onBandwidthClick(View _view) {
        showBandwidthDialog();
    }

    private void onSignalModeClick(View _view) {
        showSignalModeDialog();
    }


    /**
     * Records the new enabled state and lets the state machine update.
     */
    private void onEnableChanged(SwitchButton _btn, boolean enable) {
        wifiInfo.setEnable(enable);
        stateMachine.updateMode();
    }

    private void onHideSsidChanged(SwitchButton _btn, boolean hide) {
        // Stores the opposite of the "hide" switch, as in `initViews`.
        wifiInfo.setSsidAdvertisementEnabled(!hide);
        stateMachine.updateMode();
    }

    /**
     * Starts this page. Passing null for `wifiInfo` opens it in add mode, because `initData` then
     * finds no network in the extras.
     */
    public static void start(Activity activity, WifiInfo wifiInfo, boolean disableDelete) {
        Intent intent = new Intent(activity, WifiDetailActivity.class);
        intent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
        intent.putExtra(EXTRA_DISABLE_DELETE, disableDelete);
        activity.startActivity(intent);
    }

    // 选择频段（2.4G/5G），并重置信号模式和频宽为对应列表的最后一项
    void showSignalModeDialogLegacy() {
        String[] labels = {getString(AppResources3.StringIds.wifi_24g), getString(AppResources3.StringIds.wifi_5g)};
        RadioType[] radioTypes = {RadioType.G2P4, RadioType.G5};
        int select = Arrays.asList(radioTypes).indexOf(wifiInfo.getRadioType());
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int index) {
                if(index >= 0) {
                    if(index < labels.length) {
                        tvRadioType.setText(labels[index]);
                    }
                    if(index < radioTypes.length) {
                        wifiInfo.setRadioType(radioTypes[index]);

                        String[] standards = getResources().getStringArray(getSignalModeArrayResource());
                        wifiInfo.setStandard(WifiBandUtils.normalizeStandard(standards[standards.length - 1]));
                        tvSignalMode.setText(standards[standards.length - 1]);

                        String[] bandwidths = getResources().getStringArray(getBandwidthResource());
                        wifiInfo.setFrequencyWidth(WifiBandUtils.convertBandwidth(bandwidths[bandwidths.length - 1]));
                        tvBandwidth.setText(WifiBandUtils.convertBandwidth(wifiInfo.getFrequencyWidth()));
                    }
                    stateMachine.updateMode();
                }
            }

            @Override
            public void cancel() {
                // do nothing
            }
        }).setSingleChoiceItems(labels, select).setChoiceAsConfirm(true)
                .setTitle(AppResources3.StringIds.channel_frequency_band).setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true).build().show();
    }

    /**
     * Finds the checked item by converting the stored width to display text; a width missing from
     * the list leaves nothing checked (-1). On confirm, the password row is re-shown or hidden
     * from the current encryption. The label and stored width both come from the same array entry.
     */
    private void showBandwidthDialog() {
        int band = Arrays.asList(getResources().getStringArray(getBandwidthResource()))
                .indexOf(WifiBandUtils.convertBandwidth(wifiInfo.getFrequencyWidth()));
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int index) {
                (index == 0 ? llPassword : llPassword).setVisibility(
                        wifiInfo.getEncrypt() == EncryptMode.OPEN ? View.GONE : View.VISIBLE);
                // The array is looked up again at confirm time, because it depends on `wifiInfo`'s
                // band and standard.
                tvBandwidth.setText(getResources().getStringArray(getBandwidthResource())[index]);
                wifiInfo.setFrequencyWidth(WifiBandUtils.convertBandwidth(
                        getResources().getStringArray(getBandwidthResource())[index]));

                stateMachine.updateMode();
            }
        }).setSingleChoiceItems(getResources().getStringArray(getBandwidthResource()), band).setChoiceAsConfirm(true)
                .setTitle(AppResources3.StringIds.bandwidth).setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true).build().show();
    }

    /**
     * Finds the checked item by comparing display standards. On confirm, the standard is stored
     * before the bandwidth array is resolved, because that array depends on the new standard. If
     * the stored width is no longer offered, the list's last entry replaces it.
     */
    private void showSignalModeDialog() {
        int standard = Arrays.asList(getResources().getStringArray(getSignalModeArrayResource()))
                .indexOf(WifiBandUtils.getDisplayStandard(wifiInfo.getStandard(), wifiInfo.getRadioType().getValue(),
                        PreferenceStore.getBoolean("isSupportWifi6")));
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int index) {
                (index == 0 ? llPassword : llPassword).setVisibility(
                        wifiInfo.getEncrypt() == EncryptMode.OPEN ? View.GONE : View.VISIBLE);
                tvSignalMode.setText(getResources().getStringArray(getSignalModeArrayResource())[index]);
                wifiInfo.setStandard(WifiBandUtils.normalizeStandard(
                        getResources().getStringArray(getSignalModeArrayResource())[index]));

                // 当前频宽不在新模式的可选列表中时，取列表最后一项
                List<String> bandwidths = Arrays.asList(getResources().getStringArray(getBandwidthResource()));
                // Example: if the width converts to text that is not in the new mode's list, both
                // the label and `wifiInfo` move to the list's last entry.
                if(!bandwidths.contains(WifiBandUtils.convertBandwidth(wifiInfo.getFrequencyWidth()))) {
                    tvBandwidth.setText(bandwidths.get(bandwidths.size() - 1));
                    wifiInfo.setFrequencyWidth(WifiBandUtils.convertBandwidth(bandwidths.get(bandwidths.size() - 1)));
                }

                stateMachine.updateMode();
            }
        }).setSingleChoiceItems(getResources().getStringArray(getSignalModeArrayResource()), standard).setChoiceAsConfirm(true)
                .setTitle(AppResources3.StringIds.wifi_signal_mode).setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true).build().show();
    }

    /**
     * Error "-5" maps to the SSID-limit tip and "-33" to the duplicate-name tip. Any other code
     * uses its registered error string if there is one, otherwise the generic create-failed text.
     */
    private void showAddError(String error) {
        String msg;
        if("-5".equals(error)) {
            msg = getString(AppResources3.StringIds.add_ssid_limit_tip);
        } else if("-33".equals(error)) {
            msg = getString(AppResources3.StringIds.ssid_name_repeat_tip);
        } else {
            msg = getString(ErrorMessageUtil.hasErrorResource(this, error)
                    ? ErrorMessageUtil.getErrorResourceId(this, error)
                    : AppResources3.StringIds.create_failed);
        }
        ToastUtil.show(this, msg);
    }

    /**
     * Same mapping as for add, without the "-5" case, falling back to the setting-failed text.
     */
    private void showSetError(String error) {
        String msg;
        if("-33".equals(error)) {
            msg = getString(AppResources3.StringIds.ssid_name_repeat_tip);
        } else {
            msg = getString(ErrorMessageUtil.hasErrorResource(this, error)
                    ? ErrorMessageUtil.getErrorResourceId(this, error)
                    : AppResources3.StringIds.setting_fail);
        }
        ToastUtil.show(this, msg);
    }

    /**
     * Uses a registered error string when one exists, otherwise the generic delete-failed text.
     */
    private void showDeleteError(String error) {
        String msg = getString(ErrorMessageUtil.hasErrorResource(this, error)
                ? ErrorMessageUtil.getErrorResourceId(this, error)
                : AppResources3.StringIds.delete_failed);
        ToastUtil.show(this, msg);
    }

    private void onMaxUsersClick(View _view) {
        showMaxUsersDialog();
    }

    /**
     * The input dialog starts with the shown count, which may be the 64 placeholder. Empty input
     * gets the not-blank toast. A parsed value inside 1 to 64 is stored as `String.valueOf` of the
     * number. Any other input gets the range toast. True is returned only after a value is stored.
     */
    private void showMaxUsersDialog() {
        new AppInputDialog.Builder(this).addOnInputCheckClickCallback(new AppCommonDialog.OnClickInputCheckCallback() {
            @Override
            public boolean cancel() {
                return true;
            }

            @Override
            public boolean confirm(String inputNumber) {
                ParsedNumber parsedNumber = ParsedNumber.ofInt(inputNumber);
                String msg = null;
                if (TextUtils.isEmpty(inputNumber)) {
                    msg = getString(AppResources3.StringIds.input_not_blank);
                }
                else if (parsedNumber.isValid() && !parsedNumber.isOutsideRange(1, 64)) {
                    int number = (int) parsedNumber.getValue();
                    tvMaxUser.setText(String.valueOf(number));
                    wifiInfo.setMaxUsers(String.valueOf(number));
                    stateMachine.updateMode();
                    return true;
                }
                else {
                    msg = getString(AppResources3.StringIds.please_input_number_range_toast, 1, 64);
                }
                ToastUtil.show(WifiDetailActivity.this, msg);
                return false;
            }
        }).setEditValue(tvMaxUser.getText().toString())
                .setNumberRange(1, 64)
                .setAutoShowOutOfRangeToast(AppResources3.StringIds.please_input_number_range_toast)
                .setSubContentText("* " + getString(AppResources3.StringIds.please_input_number_range_tip, 1, 64))
                .setHintText(getResources().getString(AppResources3.StringIds.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLen(MAX_USERS_MAX_LENGTH)
                .setTitle(AppResources3.StringIds.limit_the_number_of_connections).setPositive(getString(AppResources3.StringIds.confirm))
                .setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true).build().show();

    }

    private void onDownLimitClick(View _view) {
        showSpeedLimitDialog(false);
    }

    private void onUpLimitClick(View _view) {
        showSpeedLimitDialog(true);
    }

    /**
     * Builds the four choices. The last slot of `values` holds the current limit, so
     * `indexOfSpeed` always finds a match: 0 gives slot 0, 10240 gives 1, 30720 gives 2, and any
     * other value, such as 5120, gives 3.
     */
    private void showSpeedLimitDialog(final boolean upload) {
        final String user_unlimit = getString(AppResources3.StringIds.limit_nolimit);
        final String[] labels = {user_unlimit, SPEED_10M_TEXT, SPEED_30M_TEXT, getString(AppResources3.StringIds.custom)};
        long curLimit = upload ? wifiInfo.getUpSpeed() : wifiInfo.getDownSpeed();
        final long[] values = {NO_LIMIT_SPEED, SPEED_10M, SPEED_30M, curLimit};
        // 判断当前的限速在不在固定的三种梯度之内，如果在，就选中当前项，如果不在，就需要在自定义后，显示上该速率
        int select = indexOfSpeed(values, curLimit);
        // Only the custom slot gets sub-text, showing the current custom rate; the fixed choices
        // show none.
        String[] limitSpeedValue = new String[]{null, null, null, null};
        if(select == 3) {
            limitSpeedValue[select] = WifiUtil2.formatBitrate(curLimit);
        }
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int index) {
                // The custom entry opens the number dialog. The other entries set the label and
                // value straight from the two parallel arrays.
                if(index == 3) {
                    showCustomSpeedDialog(upload);
                } else {
                    setSpeedLimit(upload, labels[index], values[index]);
                    stateMachine.updateMode();
                }
            }

            @Override
            public void cancel() {
                // do nothing
            }
        }).setSingleChoiceItems(labels, select).setSubContent(limitSpeedValue).setChoiceAsConfirm(true).
                setTitle(upload ? AppResources3.StringIds.upload_speed_limit : AppResources3.StringIds.downspeed_limited).setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true).build().show();
    }

    /**
     * Shows the choice's label text, for example "10Mbps" or the no-limit text, rather than a
     * formatted bitrate.
     */
    private void setSpeedLimit(boolean upload, String label, long value) {
        if(upload) {
            tvUploadLimitSpeed.setText(label);
            wifiInfo.setUpSpeed(value);
        } else {
            tvLimitSpeed.setText(label);
            wifiInfo.setDownSpeed(value);
        }
    }

    /**
     * Input is taken in Mbps, up to four digits. Blank or unparsable input gets the not-blank
     * toast, below 1 gets the range toast, and above 2048 gets the maximum tip. Otherwise the
     * value is multiplied by 1024, so 5 becomes 5120 and 2048 becomes 2097152.
     */
    private void showCustomSpeedDialog(final boolean upload) {
        new AppInputDialog.Builder(this).addOnInputCheckClickCallback(new AppCommonDialog.OnClickInputCheckCallback() {
            @Override
            public boolean cancel() {
                return true;
            }

            @Override
            public boolean confirm(String inputNumber) {

                inputNumber = inputNumber.trim();
                String msg = null;
                ParsedNumber parsedNumber = ParsedNumber.ofLong(inputNumber);
                if(TextUtils.isEmpty(inputNumber) || !parsedNumber.isValid()) {
                    msg = getString(AppResources3.StringIds.input_not_blank);
                }
                else if(parsedNumber.getValue() < 1) {
                    msg = getString(AppResources3.StringIds.please_input_number_range_toast, 1, 2048);
                }
                else if(parsedNumber.getValue() > 2048) {
                    msg = getString(AppResources3.StringIds.limit_max_tip);
                }
                else {
                    // Only valid input reaches this point; every other branch leaves the current
                    // limit as it was.
                    long limit = parsedNumber.getValue() * 1024;
                    // 只有有合法的数值才能赋值，其他情况不改变当前的值
                    if(upload) {
                        tvUploadLimitSpeed.setText(WifiUtil2.formatBitrate(limit));
                        wifiInfo.setUpSpeed(limit);
                    }
                    else {
                        tvLimitSpeed.setText(WifiUtil2.formatBitrate(limit));
                        wifiInfo.setDownSpeed(limit);
                    }
                    stateMachine.updateMode();
                    return true;
                }
                ToastUtil.show(WifiDetailActivity.this, msg);
                return false;
            }
        }).setSubContentText("* " + getString(AppResources3.StringIds.limit_value_custom_tip, 1, 2048))
                .setNumberRange(1, 2048)
                .setAutoShowOutOfRangeToast(AppResources3.StringIds.please_input_number_range_toast)
                .setHintText(getResources().getString(AppResources3.StringIds.limit_value_only_num)).setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLen(CUSTOM_SPEED_MAX_LENGTH).setEditValue(getSpeedEditValue(upload))
                .setTitle(AppResources3.StringIds.custom).setPositive(getString(AppResources3.StringIds.confirm))
                .setNegative(getString(AppResources3.StringIds.cancel))
                .setCancelable(true).build().show();
    }
    /**
     * Turns a stored limit back into whole Mbps for the edit field, using integer division: 30720
     * gives "30" and 5000 gives "4". A limit of 0 gives an empty field.
     */
    private String getSpeedEditValue(boolean upload) {
        String value = "";
        if(upload) {
            if(wifiInfo.getUpSpeed() != 0) {
                value = String.valueOf(wifiInfo.getUpSpeed() / 1024);
            }
        } else {
            if(wifiInfo.getDownSpeed() != 0) {
                value = String.valueOf(wifiInfo.getDownSpeed() / 1024);
            }
        }
        return value;
    }
    /**
     * Linear scan returning the first matching slot, so 0 matches the no-limit slot even when the
     * current limit in the last slot is also 0.
     */
    private int indexOfSpeed(long[] values, long value) {
        for(int index = 0; index < values.length; index++) {
            if(value == values[index]) {
                return index;
            }
        }
        return INDEX_NOT_FOUND;
    }

    /**
     * With the switch off, it stores "0" and passes. Otherwise an empty field fails with the
     * please-input-VLAN toast, and a parsed value in 1 to 4094 is written back to both the field
     * and `wifiInfo` as `String.valueOf` of the number. Anything else fails with the range toast.
     */
    boolean validateVlan() {
        if(!switchVlan.isChecked()) { // not set vlan
            wifiInfo.setVlanId("0");
            return true;
        }
        String vlanStr = etVlanId.getInputText();
        String err = null;
        if(TextUtils.isEmpty(vlanStr)) {
            err = getString(AppResources3.StringIds.please_input_vlan);
        }
        else {
            ParsedNumber vlan = ParsedNumber.ofInt(vlanStr);
            if(vlan.isValid() && !vlan.isOutsideRange(1, 4094)) {
                int vlanInt = (int) vlan.getValue();
                etVlanId.setText(String.valueOf(vlanInt));
                wifiInfo.setVlanId(String.valueOf(vlanInt));
                return true;
            }
            err = getString(AppResources3.StringIds.please_input_number_range_toast,
                    1, 4094);
        }
        ToastUtil.show(this, err);
        return false;
    }
}
