/*
 * Runs an access-point pre-install check. It reads every WiFi entry of the device whose MAC is
 * stored under "mac", shows whether the 2.4G and 5G bands are on and use an accepted encryption,
 * and lets the user turn bands on or set a password before continuing. Radio switches and per-SSID
 * writes go through IControllerService callbacks. Each successful write updates shared band and
 * encryption flags, and those flags drive the status rows and the start button. When a 5G entry is
 * cached, 5G is written first and a delayed handler message then repeats the same action on 2.4G;
 * passwords travel as char arrays that are cloned before each async hop and wiped when that hop
 * ends.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ontmanage.ChooseInstallDeviceType;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.AppResources3;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;
import unnamed.SystemInfoManager;
import unnamed.TimedCache;

/**
 * [AP环境] 环境检查页面
 */
public class ApCheckNetWorkActivity extends UIActivity {
    private static final String TAG = ApCheckNetWorkActivity.class.getSimpleName();

    /**
     * Codes for the two write actions, kept in operationType; the save callback reads
     * operationType when it fires to decide whether the write marks a band as encrypted or as
     * enabled.
     */
    private static final int ACTION_SET_PASSWORD = 1;

    private static final int ACTION_ENABLE_WIFI = 2;

    /**
     * SSID index of the 2.4G entry; the 5G index comes from WifiBandUtils.get5gSsidIndex(), and
     * entries with any other index never change band, encryption or cached-entry state.
     */
    private static final int SSID_INDEX_2P4G = 1;

    /**
     * Accepted lengths run from 8 to 63 characters: validatePassword rejects a length below MIN or
     * equal to or above MAX, so 8 passes and 64 is rejected.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    private static final int MAX_PASSWORD_LENGTH = 64;

    /**
     * Pause between a finished 5G write and the matching 2.4G write that messageHandler performs.
     */
    private static final int WIFI_CHECK_DELAY_MILLIS = 2000;

    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * What-code for the queued 2.4G step; it carries both password and enable continuations,
     * because the handler replays whatever operationType holds at delivery.
     */
    private static final int MSG_SET_PASSWORD = 0x31;

    /**
     * Inner handler, so queued steps call this activity's apply methods and read its current
     * fields directly.
     */
    private final Handler messageHandler = new MessageHandler();

    /**
     * Read once in initData and passed to every controller and system-info call.
     */
    private String deviceMac;

    /**
     * True only when the band's hardware switch reads "true" and its SSID entry is enabled; reset
     * on each load and on resume, and set by onWifiEnabled after a successful enable write.
     */
    private boolean wifi2P4GEnabled;

    private boolean wifi5GEnabled;

    /**
     * Last non-null getWiFiInfoAll result; startWifi does nothing while it is null, which covers
     * the time before the first load finishes and a load that failed or returned no list.
     */
    private WiFiInfoAll wifiInfoAll;

    /**
     * 5G entry that still needs a write, cached by parseWifiInfoAll when the band is off, its
     * encryption is not accepted or its password is empty; while it is null, applyWifiConfig goes
     * straight to 2.4G.
     */
    private WifiInfo wifiInfo5G;

    private WifiInfo wifiInfo2P4G;

    /**
     * Action of the write in flight, or 0 for none; the band-specific apply methods set it only in
     * a branch that issues a save.
     */
    private int operationType;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_check_net_work;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // Views must be looked up before listeners are bound, and initData's placeholder updates
        // also need them.
        initViews();
        bindClickListeners();
        initData();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onStartWifiClick(View view) {
        startWifi();
    }

    private void onSetPasswordClick(View view) {
        showPasswordDialog();
    }

    private void onCheckButtonClick(View view) {
        checkSystemInfo();
    }

    private void initViews() {
        findViewById(AppResources3.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView title = findViewById(AppResources3.id.iv_top_title);
        title.setText(AppResources3.string.ap_install);
        txtWifi2P4G = findViewById(AppResources3.id.Check_txtWiFi2_4G);
        txtWifi5G = findViewById(AppResources3.id.Check_txtWiFi5G);
        txtStartWifi = findViewById(AppResources3.id.Check_txtStartWiFi);
        txtWifiState = findViewById(AppResources3.id.Check_txtWifiState);
        txtWifiPwd = findViewById(AppResources3.id.Check_txtWifiPwd);
        txtSetPwd = findViewById(AppResources3.id.Check_txtSetPwd);
        layoutWifiPwdSetting = findViewById(AppResources3.id.ll_setting_wifi_pwd);
        btnStart = findViewById(AppResources3.id.Check_btnStart);
        imgWifiNormal = findViewById(AppResources3.id.Check_imgWiFiNormal);
        imgModeNormal = findViewById(AppResources3.id.Check_imgModeNormal);
        layoutWifi = findViewById(AppResources3.id.ap_layout_wifi);
        layoutPassword = findViewById(AppResources3.id.ap_layout_psd);

        // The start button stays off until a load or a write reports allWifiReady.
        setStartButtonEnabled(false);
        // One rotation animation is loaded here and shared by both status icons in setLoading.
        rotateAnimation = AnimationUtils.loadAnimation(this, AppResources3.anim.version_update_rotate);
    }

    private void initData() {
        // 获取mac
        deviceMac = PreferenceStore.getString("mac");

        // Placeholder until onResume's load returns: WiFi is shown as on for both bands, and the
        // password is shown as matched with the settings row hidden.
        updateWifiStateViews(true, true, true);

        updatePasswordViews(false, false);
    }

    private void bindClickListeners() {
        txtStartWifi.setOnClickListener(this::onStartWifiClick);
        txtSetPwd.setOnClickListener(this::onSetPasswordClick);
        btnStart.setOnClickListener(this::onCheckButtonClick);
    }

    private void showPasswordDialog() {
        View dialogPasswordInputView = LayoutInflater.from(this).inflate(AppResources3.layout.dailog_input_pw, null);
        ImageView ivCancel = dialogPasswordInputView.findViewById(AppResources3.id.iv_cancel);
        ImageView ivPasswordView = dialogPasswordInputView.findViewById(AppResources3.id.dialog_pw_view);

        final EditText editPassword = (EditText) dialogPasswordInputView.findViewById(AppResources3.id.edit_pw_txt);
        TextView txtPasswordTip = (TextView) dialogPasswordInputView.findViewById(AppResources3.id.pw_text_tip);
        // Html.fromHtml with a flags argument exists only from API 24; flag 0 is legacy mode,
        // matching the single-argument form used on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtPasswordTip.setText(Html.fromHtml(getString(AppResources3.string.wifi_password_rules), 0));
        } else {
            txtPasswordTip.setText(Html.fromHtml(getString(AppResources3.string.wifi_password_rules)));
        }
        bindPasswordInput(editPassword, ivCancel, ivPasswordView);
        // The confirm action hands the dialog to validatePassword, which dismisses it only once
        // the length checks pass, so bad input keeps the dialog open and shows a toast.
        DialogUtil.showCustomizationDialog(this, dialogPasswordInputView, AppResources3.string.set_pw, true,
                dialog -> validatePassword(editPassword, dialog));
    }

    private void bindPasswordInput(EditText editPassword, ImageView ivCancel, ImageView ivPasswordView) {
        editPassword.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                ivCancel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        ivCancel.setOnClickListener(v -> editPassword.setText(""));

        ivPasswordView.setOnClickListener(v -> {
            // 使用isSelected保存密码显示状态
            boolean isSelected = editPassword.isSelected();
            // A selected field means the password is currently shown, so a tap on a shown password
            // masks it and a tap on a masked one reveals it; the field and the eye icon always
            // carry the same selected state.
            editPassword.setTransformationMethod(isSelected ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
            editPassword.setSelected(!isSelected);
            ivPasswordView.setSelected(!isSelected);
            // Moves the cursor back to the end of the text after the transformation changes.
            editPassword.setSelection(editPassword.getText().length());
        });
    }

    private void validatePassword(EditText editPassword, CustomViewDialog dialog) {
        // The input is turned into a char array so it can be wiped; every branch ends with the
        // wipe at the bottom of this method.
        char[] pwd = editPassword.getText().toString().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(pwd)) {
            ToastUtil.show(ApCheckNetWorkActivity.this, getString(AppResources3.string.pw_cannot_empty));
        } else if (pwd.length < MIN_PASSWORD_LENGTH || pwd.length >= MAX_PASSWORD_LENGTH) {
            ToastUtil.show(ApCheckNetWorkActivity.this, getString(AppResources3.string.wifi_password_tips));
        } else {
            // The dialog closes only for input that passed the length checks; a null or already
            // hidden dialog is left alone.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // 密码校验
            if (!PasswordPolicyHelper.meetsBasicRules(pwd)) {
                // A password that fails PasswordPolicyHelper's basic rules is not rejected
                // outright: the user is asked to confirm it. confirmWeakPassword needs its own
                // copy because pwd is wiped at the end of this method, before the user answers.
                confirmWeakPassword(pwd);
            } else {
                applyWifiConfig(ACTION_SET_PASSWORD, pwd);
            }
        }
        SafeCleanPwdUtil.clearPwdChars(pwd);
    }

    private void confirmWeakPassword(char[] pwd) {
        // The copy outlives the caller's array; cancel only wipes it, while confirm writes it and
        // then wipes it.
        final char[] pwdCopy = (pwd == null) ? null : pwd.clone();

        showPasswordComplexityDialog(ApCheckNetWorkActivity.this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                SafeCleanPwdUtil.clearPwdChars(pwdCopy);
            }

            @Override
            public void confirm() {
                applyWifiConfig(ACTION_SET_PASSWORD, pwdCopy);
                SafeCleanPwdUtil.clearPwdChars(pwdCopy);
            }
        });
    }

    /**
     * Static helper that takes any Context and shows a notice dialog with the complexity warning,
     * passing the user's choice to callback.
     */
    private static void showPasswordComplexityDialog(Context context, AppCommonDialog.OnClickResultCallback callback) {
        DialogUtil.showCommonDialog(context, context.getString(AppResources3.string.notice),
                context.getString(AppResources3.string.checked_pw_complex), callback);
    }

    private void applyWifiConfig(int wifiType, char[] pwd) {
        // Cleared first so a code left by an earlier write does not carry into an attempt where no
        // branch issues a save.
        operationType = 0;
        Logger.info(TAG, "setWiFiInfo:mWifiInfo5G=%s, wifiType=%s", wifiInfo5G, wifiType);
        // 5G wins whenever a 5G entry is cached. 2.4G is reached here only when none is cached;
        // otherwise it is reached later through messageHandler, after the 5G write succeeds.
        if (wifiInfo5G != null) {
            applyWifi5GConfig(wifiType, pwd);
        } else {
            applyWifi2P4GConfig(wifiType, pwd);
        }
    }

    private void applyWifi2P4GConfig(int wifiType, char[] pwd) {
        // With no cached 2.4G entry there is nothing to write, and operationType keeps its current
        // value.
        if (wifiInfo2P4G != null) {
            if (wifiType == ACTION_SET_PASSWORD) {
                // The encryption is forced to MIXD_WPA2_WPA_PSK along with the new password; that
                // is one of the modes parseWifiInfoAll accepts, so a later reload shows the band
                // as matched.
                wifiInfo2P4G.setPassword(String.valueOf(pwd));
                wifiInfo2P4G.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
                saveWifiInfo(SSID_INDEX_2P4G, wifiInfo2P4G, pwd);
                operationType = ACTION_SET_PASSWORD;
            } else if (wifiType == ACTION_ENABLE_WIFI && !wifi2P4GEnabled) {
                wifiInfo2P4G.setEnable(true);
                saveWifiInfo(SSID_INDEX_2P4G, wifiInfo2P4G, null);
                operationType = ACTION_ENABLE_WIFI;
            }
        }
    }

    private void applyWifi5GConfig(int wifiType, char[] pwd) {
        // No null check is needed here: applyWifiConfig, the only caller, enters only with a
        // non-null wifiInfo5G.
        if (wifiType == ACTION_SET_PASSWORD) {
            wifiInfo5G.setPassword(String.valueOf(pwd));
            wifiInfo5G.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
            saveWifiInfo(WifiBandUtils.get5gSsidIndex(), wifiInfo5G, pwd);
            operationType = ACTION_SET_PASSWORD;
        } else if (wifiType == ACTION_ENABLE_WIFI && !wifi5GEnabled) {
            wifiInfo5G.setEnable(true);
            saveWifiInfo(WifiBandUtils.get5gSsidIndex(), wifiInfo5G, null);
            operationType = ACTION_ENABLE_WIFI;
        }
    }

    private void saveWifiInfo(final int ssidIndex, WifiInfo wifiInfo, char[] pwd) {
        // The waiting screen is shown for every write and dismissed in both callback branches.
        showWaitingScreen();
        Logger.info(TAG, "setWifiInfo:wifiSsid=%s", ssidIndex);
        // Callers wipe pwd as soon as their own step ends, so the callback keeps a clone, hands it
        // to onPasswordApplied and wipes it at the end.
        final char[] pwdToClear = (pwd == null) ? null : pwd.clone();
        WifiInfo wifiInfoToSend = WifiBandUtils.copyWifiInfo(wifiInfo);
        controllerService.setWifiInfo(deviceMac, ssidIndex, wifiInfoToSend, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                Logger.error(TAG, "setWiFiInfo:setWifiInfoResult=%s", setWifiInfoResult.isSuccess());
                if (setWifiInfoResult.isSuccess()) {
                    switch (operationType) {
                        case ACTION_SET_PASSWORD:
                            // Runs before pwdToClear is wiped below, so the copy it queues for
                            // 2.4G still holds the real characters.
                            onPasswordApplied(ssidIndex, pwdToClear);
                            break;
                        case ACTION_ENABLE_WIFI:
                            onWifiEnabled(ssidIndex);
                            break;
                        default:
                            break;
                    }
                    // allWifiReady already needs an enabled band, so the button ends up enabled
                    // exactly when allWifiReady holds; with both bands off it stays disabled.
                    setStartButtonEnabled(wifi2P4GEnabled || wifi5GEnabled ? allWifiReady : false);
                }
                dismissWaitingScreen();
                SafeCleanPwdUtil.clearPwdChars(pwdToClear);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWiFiInfo:", e);
                SafeCleanPwdUtil.clearPwdChars(pwdToClear);
                ToastUtil.show(ApCheckNetWorkActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                dismissWaitingScreen();
            }
        });
    }

    private void onPasswordApplied(int ssidIndex, char[] pwd) {
        if (ssidIndex == SSID_INDEX_2P4G) {
            // encryptOk flags only move to true here; they go back to false only at the start of
            // the next load result.
            encryptOk2P4G = true;
        }
        if (ssidIndex == WifiBandUtils.get5gSsidIndex()) {
            //            手机5G加密已经修改
            encryptOk5G = true;
        }
        // Ready needs one band that is both enabled and encrypted. For example, 5G encrypted but
        // disabled plus 2.4G enabled but unencrypted gives false.
        allWifiReady = ((encryptOk2P4G && wifi2P4GEnabled) || (encryptOk5G && wifi5GEnabled));

        // The password row shows matched whenever any band is on, and shows not-matched with the
        // settings row when both are off.
        if (wifi2P4GEnabled || wifi5GEnabled) {
            updatePasswordViews(false, false);
        } else {
            updatePasswordViews(true, true);
        }

        //        2.4G加密未完成时，间隔2秒后发送消息，处理2.4G加密
        if (!encryptOk2P4G) {
            // Until 2.4G is encrypted, the same password is queued for a 2.4G write; the message
            // holds its own clone, which the handler wipes. Once the 2.4G write succeeds,
            // encryptOk2P4G is true and no further message is queued.
            Message message = Message.obtain();
            message.what = MSG_SET_PASSWORD;
            message.obj = (pwd == null) ? null : pwd.clone();
            messageHandler.sendMessageDelayed(message, WIFI_CHECK_DELAY_MILLIS);
        }
    }

    private void onWifiEnabled(int ssidIndex) {
        if (ssidIndex == SSID_INDEX_2P4G) {
            // Only the flag for the SSID just written changes; a 2.4G enable queues nothing
            // further.
            wifi2P4GEnabled = true;
        }
        if (ssidIndex == WifiBandUtils.get5gSsidIndex()) {
            wifi5GEnabled = true;
            // 间隔2秒后继续处理2.4G WiFi
            messageHandler.sendEmptyMessageDelayed(MSG_SET_PASSWORD, WIFI_CHECK_DELAY_MILLIS);
        }
        // Recomputed with the same rule as after a password write, so both paths agree on
        // readiness.
        allWifiReady = ((encryptOk2P4G && wifi2P4GEnabled) || (encryptOk5G && wifi5GEnabled));

        // At least one band was just enabled, so the WiFi row switches to its enabled form with
        // per-band labels.
        updateWifiStateViews(true, wifi2P4GEnabled, wifi5GEnabled);
        // When not ready, the password row shows not-matched and the settings row stays visible so
        // the user can set a password next.
        updatePasswordViews(!allWifiReady, !allWifiReady);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 清空WiFi信息，下面重新获取后刷新
        wifiInfo2P4G = null;
        wifiInfo5G = null;
        wifiInfoAll = null;
        allWifiReady = false;
        wifi2P4GEnabled = false;
        wifi5GEnabled = false;
        loadWifiInfo();
    }

    @Override
    protected void onDestroy() {
        // The waiting screen is dismissed before teardown so none stays open once the activity is
        // destroyed.
        dismissWaitingScreen();
        super.onDestroy();
    }

    private void loadWifiInfo() {
        // The status icons spin and the start button is blocked until the callback decides its
        // state.
        setLoading(true);
        btnStart.setEnabled(false);
        controllerService.getWiFiInfoAll(deviceMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                Logger.debug(TAG, "getWiFiInfoAll:wiFiInfoAll= %s", wiFiInfoAll);
                // These are reset per result because parsing sets the encryption flags only to
                // true and never clears them.
                wifi2P4GEnabled = false;
                wifi5GEnabled = false;
                allWifiReady = false;
                encryptOk5G = false;
                encryptOk2P4G = false;
                // A null result or a null list hides the WiFi sections, the settings row and the
                // start button.
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
                    setWifiInfoVisible(false);
                } else {
                    wifiInfoAll = wiFiInfoAll;
                    parseWifiInfoAll(wifiInfoAll);
                    setWifiInfoVisible(true);
                    // The WiFi row uses its enabled form when either band is on.
                    updateWifiStateViews(wifi2P4GEnabled || wifi5GEnabled, wifi2P4GEnabled, wifi5GEnabled);
                    //                    展示是否设置密码, 我们认为需要设置密码
                    if (!wifi2P4GEnabled && !wifi5GEnabled) {
                        // Both bands off: a password is treated as needed, so the not-matched row
                        // and the settings row are shown.
                        updatePasswordViews(true, true);
                    } else {
                        updatePasswordViews(!allWifiReady, !allWifiReady);
                    }
                    setStartButtonEnabled(wifi2P4GEnabled || wifi5GEnabled ? allWifiReady : false);
                }
                setLoading(false);
            }

            @Override
            public void exception(ActionException e) {
                // On error a toast shows the mapped message, the spinner stops, the sections are
                // hidden and the start button stays off.
                ToastUtil.show(ApCheckNetWorkActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "getWiFiInfoAll: error=%s", e.getErrorCode());

                setLoading(false);
                setWifiInfoVisible(false);
                setStartButtonEnabled(false);
            }
        });
    }

    private void parseWifiInfoAll(WiFiInfoAll wifiInfoAll) {
        // Worked case: a 2.4G entry with the switch "true", enabled, MIXD_WPA2_WPA_PSK and a
        // non-empty password sets wifi2P4GEnabled and encryptOk2P4G and is not cached; a disabled
        // 5G entry is cached in wifiInfo5G. allWifiReady ends true.
        List<WifiInfo> wifiInfos = wifiInfoAll.getWifiInfoList();
        // The hardware switches are compared with the string "true"; any other value, null
        // included, counts as off.
        boolean isHardWare2P4GEnabled = TextUtils.equals("true", wifiInfoAll.getGet2P4GHardwareSwitch());
        boolean isHardWare5GEnabled = TextUtils.equals("true", wifiInfoAll.getGet5GHardwareSwitch());
        int index5G = WifiBandUtils.get5gSsidIndex();
        for (WifiInfo wifiInfo : wifiInfos) {
            if (wifiInfo.getSsidIndex() == SSID_INDEX_2P4G) {
                // An off band's entry is cached so that a later enable write has an entry to send.
                wifi2P4GEnabled = isHardWare2P4GEnabled && wifiInfo.isEnable();
                if (!wifi2P4GEnabled) {
                    wifiInfo2P4G = wifiInfo;
                }
            } else if (wifiInfo.getSsidIndex() == index5G) {
                wifi5GEnabled = isHardWare5GEnabled && wifiInfo.isEnable();
                if (!wifi5GEnabled) {
                    wifiInfo5G = wifiInfo;
                }
            }
            // Accepted modes are matched by the enum constant's name against three fixed strings;
            // any other mode caches the entry for a password write.
            String encryptStr = wifiInfo.getEncrypt().name();
            if (TextUtils.equals("MIXD_WPA2_WPA_PSK", encryptStr) || TextUtils.equals("WPA_PSK2", encryptStr)
                    || TextUtils.equals("MIXED-WPAPSK2", encryptStr)) {
                if (wifiInfo.getSsidIndex() == SSID_INDEX_2P4G) {
                    encryptOk2P4G = true;
                } else if (wifiInfo.getSsidIndex() == index5G) {
                    encryptOk5G = true;
                }
            } else {
                cacheWifiInfo(wifiInfo, index5G);
            }
            // Recomputed after each entry; the value left after the last entry is what
            // loadWifiInfo uses.
            allWifiReady = ((encryptOk2P4G && wifi2P4GEnabled) || (encryptOk5G && wifi5GEnabled));
            // An empty password also caches the entry, even when its encryption is accepted, so
            // the user can still set a password for it.
            if (TextUtils.isEmpty(wifiInfo.getPassword())) {
                cacheWifiInfo(wifiInfo, index5G);
            }
        }
    }

    /**
     * Keeps the latest entry per band; entries whose index is neither 2.4G nor 5G are ignored.
     */
    private void cacheWifiInfo(WifiInfo wifiInfo, int index5G) {
        if (wifiInfo.getSsidIndex() == SSID_INDEX_2P4G) {
            wifiInfo2P4G = wifiInfo;
        } else if (wifiInfo.getSsidIndex() == index5G) {
            wifiInfo5G = wifiInfo;
        }
    }

    private void enableAllRadios() {
        // 5G is switched first and 2.4G only after 5G reports success; an exception at either step
        // shows a toast, while a non-success result just dismisses the waiting screen.
        controllerService.setWifiHardwareSwitch(deviceMac, RadioType.G5.getValue(), true,
                new Callback<SetWiFiRadioSwtichResult>() {
                    @Override
                    public void handle(SetWiFiRadioSwtichResult setWiFiRadioSwitchResult) {
                        Logger.info(TAG, "setWifiSwitch:setWiFiRadioSwitchResult=%s",
                                setWiFiRadioSwitchResult.isSuccess());
                        if (setWiFiRadioSwitchResult.isSuccess()) {
                            controllerService.setWifiHardwareSwitch(deviceMac, RadioType.G2P4.getValue(), true,
                                    new Callback<SetWiFiRadioSwtichResult>() {
                                        @Override
                                        public void handle(
                                                SetWiFiRadioSwtichResult setWiFiRadioSwitchResult) {
                                            Logger.info(TAG, "setWifiSwitch:setWiFiRadioSwitchResult=%s",
                                                    setWiFiRadioSwitchResult.isSuccess());
                                            if (setWiFiRadioSwitchResult.isSuccess()) {
                                                // Both radios are on now, so the SSID enable goes
                                                // through applyWifiConfig, which writes 5G first
                                                // when a 5G entry is cached.
                                                applyWifiConfig(ACTION_ENABLE_WIFI, null);
                                            } else {
                                                dismissWaitingScreen();
                                            }
                                        }

                                        @Override
                                        public void exception(ActionException e) {
                                            Logger.error(TAG, "setWifiSwitch:", e);
                                            ToastUtil.show(ApCheckNetWorkActivity.this,
                                                    ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                                            dismissWaitingScreen();
                                        }
                                    });
                        } else {
                            dismissWaitingScreen();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setWifiSwitch:", e);
                        ToastUtil.show(ApCheckNetWorkActivity.this,
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        dismissWaitingScreen();
                    }
                });
    }

    private void setStartButtonEnabled(boolean enable) {
        // Enabled and selected are always set together.
        btnStart.setEnabled(enable);
        btnStart.setSelected(enable);
    }

    private void setWifiInfoVisible(boolean visible) {
        // INVISIBLE keeps the space of the WiFi and password rows, while GONE removes the settings
        // row and the start button from the layout.
        if (visible) {
            layoutWifi.setVisibility(View.VISIBLE);
            layoutPassword.setVisibility(View.VISIBLE);
            layoutWifiPwdSetting.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.VISIBLE);
        } else {
            layoutWifi.setVisibility(View.INVISIBLE);
            layoutPassword.setVisibility(View.INVISIBLE);
            layoutWifiPwdSetting.setVisibility(View.GONE);
            btnStart.setVisibility(View.GONE);
        }
    }

    private void updateWifiStateViews(boolean isStart, boolean is2P4GEnabled, boolean is5GEnabled) {
        // When isStart is false, the disabled text and the start-WiFi link are shown, and the band
        // labels and check icon are hidden.
        if (isStart) {
            txtWifiState.setText(AppResources3.string.ap_install_check_wifi_enable);
            txtStartWifi.setVisibility(View.GONE);
            imgWifiNormal.setVisibility(View.VISIBLE);
            if (is2P4GEnabled) {
                txtWifi2P4G.setVisibility(View.VISIBLE);
            } else {
                txtWifi2P4G.setVisibility(View.GONE);
            }

            if (is5GEnabled) {
                txtWifi5G.setVisibility(View.VISIBLE);
            } else {
                txtWifi5G.setVisibility(View.GONE);
            }
        } else {
            txtWifiState.setText(AppResources3.string.ap_install_wifi_disable);
            txtWifi2P4G.setVisibility(View.GONE);
            txtWifi5G.setVisibility(View.GONE);
            txtStartWifi.setVisibility(View.VISIBLE);
            imgWifiNormal.setVisibility(View.GONE);
        }
    }

    private void updatePasswordViews(boolean isNotMatch, boolean isVisible) {
        if (!isNotMatch) {
            txtWifiPwd.setText(AppResources3.string.ap_install_check_wifi_encrypt_match);
            imgModeNormal.setVisibility(View.VISIBLE);
            txtSetPwd.setVisibility(View.GONE);
        } else {
            txtWifiPwd.setText(AppResources3.string.ap_install_check_wifi_encrypt_notmatch);
            imgModeNormal.setVisibility(View.GONE);
            txtSetPwd.setVisibility(View.VISIBLE);
        }

        // The settings row is hidden only when the password matches and isVisible is false:
        // (false, false) hides it, while (true, true) and (false, true) show it.
        layoutWifiPwdSetting.setVisibility(!isNotMatch && !isVisible ? View.GONE : View.VISIBLE);
    }

    private void setLoading(boolean isRefresh) {
        if (isRefresh) {
            imgWifiNormal.setImageResource(AppResources3.drawable.ic_check_refresh);
            // Both icons start the same shared animation instance.
            imgWifiNormal.startAnimation(rotateAnimation);
            imgModeNormal.setImageResource(AppResources3.drawable.ic_check_refresh);
            imgModeNormal.startAnimation(rotateAnimation);
        } else {
            imgWifiNormal.clearAnimation();
            imgWifiNormal.setImageResource(AppResources3.drawable.public_pass_icon);
            imgModeNormal.clearAnimation();
            imgModeNormal.setImageResource(AppResources3.drawable.public_pass_icon);
        }
    }

    private void startWifi() {
        if (wifiInfoAll != null) {
            boolean isHardWare2P4GEnabled = TextUtils.equals("true", wifiInfoAll.getGet2P4GHardwareSwitch());
            boolean isHardWare5GEnabled = TextUtils.equals("true", wifiInfoAll.getGet5GHardwareSwitch());
            RadioType radioType = null;
            // Examples: 2.4G "true" with 5G "false" picks G5; both "false" picks ALL; both "true"
            // leaves null, which skips the switch calls and goes straight to the SSID enable
            // write.
            if (!isHardWare2P4GEnabled || !isHardWare5GEnabled) {
                if (!isHardWare2P4GEnabled && !isHardWare5GEnabled) {
                    radioType = RadioType.ALL;
                } else {
                    if (!isHardWare2P4GEnabled) {
                        radioType = RadioType.G2P4;
                    }
                    if (!isHardWare5GEnabled) {
                        radioType = RadioType.G5;
                    }
                }
            }
            if (radioType == RadioType.ALL) {
                // Only the ALL path shows the waiting screen before the switch calls; saveWifiInfo
                // shows it again for the SSID write.
                showWaitingScreen();
                enableAllRadios();
            } else if (radioType == RadioType.G2P4 || radioType == RadioType.G5) {
                // For one band, the SSID enable write runs only on a successful switch result; a
                // non-success result ends the flow with no message.
                controllerService.setWifiHardwareSwitch(deviceMac, radioType.getValue(), true,
                        new Callback<SetWiFiRadioSwtichResult>() {
                            @Override
                            public void handle(SetWiFiRadioSwtichResult setWiFiRadioSwitchResult) {
                                if (setWiFiRadioSwitchResult.isSuccess()) {
                                    applyWifiConfig(ACTION_ENABLE_WIFI, null);
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.error(TAG, "startWiFi:", e);
                                ToastUtil.show(ApCheckNetWorkActivity.this,
                                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                                dismissWaitingScreen();
                            }
                        });
            } else {
                // Both hardware switches are already on, so only the SSID entries need enabling.
                applyWifiConfig(ACTION_ENABLE_WIFI, null);
            }
        }
    }

    private void goToChooseDeviceType(boolean isShowSpeedMode) {
        // Re-enables the button that checkSystemInfo disabled, then opens device-type selection,
        // showing speed mode only when asked.
        setStartButtonEnabled(true);
        ChooseInstallDeviceType.start(this, isShowSpeedMode);
    }

    private void checkSystemInfo() {
        // The button stays disabled during the lookup to block repeat taps.
        setStartButtonEnabled(false);
        // Cached system info is used when present; otherwise it is fetched for deviceMac through
        // TimedCache's callback.
        SystemInfo systemInfo = SystemInfoManager.getInstance().getCachedSystemInfo();
        if (systemInfo != null) {
            goToChooseDeviceType(TextUtils.equals("1", systemInfo.getOkcCapability()));
        } else {
            SystemInfoManager.getInstance().getSystemInfo(deviceMac, new TimedCache.CacheCallback<SystemInfo>(TAG) {
                @Override
                public void onResult(SystemInfo data, boolean isRefresh, boolean onlineResult) {
                    // Speed mode is shown only when the OKC capability equals "1"; null data
                    // counts as not capable.
                    boolean isShowSpeedModel =
                            (null != data) && TextUtils.equals("1", data.getOkcCapability());
                    goToChooseDeviceType(isShowSpeedModel);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getSystemInfo:error=%s", e.getErrorCode());
                    ToastUtil.show(ApCheckNetWorkActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    // Failure still moves on to device-type selection, with speed mode hidden.
                    goToChooseDeviceType(false);
                }
            });
        }
    }

    /**
     * Runs the queued 2.4G step using operationType as it stands at delivery: SET_PASSWORD after a
     * 5G password write, ENABLE_WIFI after a 5G enable write. The enable message has a null obj,
     * which the enable branch does not use.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_SET_PASSWORD == msg.what) {
                char[] pwdToSend = (char[]) msg.obj;
                applyWifi2P4GConfig(operationType, pwdToSend);
                // The password array queued for this message is wiped here after the 2.4G attempt.
                SafeCleanPwdUtil.clearPwdChars(pwdToSend);
            }
            super.handleMessage(msg);
        }
    }

    private TextView txtWifi2P4G;

    private TextView txtWifi5G;

    private TextView txtStartWifi;

    private TextView txtWifiState;

    private TextView txtWifiPwd;

    private TextView txtSetPwd;

    private HwButton btnStart;

    private ImageView imgWifiNormal;

    private ImageView imgModeNormal;

    private LinearLayout layoutWifi;

    private LinearLayout layoutPassword;

    private LinearLayout layoutWifiPwdSetting;

    private Animation rotateAnimation;

    /**
     * Set true by parseWifiInfoAll for an accepted mode and by onPasswordApplied after a
     * successful password write; reset only at the start of each load result.
     */
    private boolean encryptOk2P4G;

    private boolean encryptOk5G;

    /**
     * Holds (encryptOk2P4G and wifi2P4GEnabled) or (encryptOk5G and wifi5GEnabled), recomputed
     * after parsing and after every successful write; it decides whether the start button is
     * enabled.
     */
    private boolean allWifiReady;
}
