/*
 * Runs the setup step where the user enters a Wi-Fi name and password and, while the gateway
 * configuration status is Pending, either types a separate web password or ticks a box to reuse
 * the Wi-Fi password for it. At start-up the views are found and, based on that status, the Wi-Fi
 * list is loaded either with or without login. The load fills firstWifiInfo, secondWifiInfo and
 * wifiInfoAll, which every save path later reads. Completed runs validateAndSave and then
 * saveWifiSettings, which calls either saveWebAndWifiSettings (web password and Wi-Fi in one
 * request) or setWifiInfo (Wi-Fi only). Both send the entry for the band the phone is on and open
 * the success page with it. Skip instead routes by application-wide setup flags.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.FamilyNetworkStatusActivity;
import com.huawei.netopen.homenetwork.login.regist.RegisterByUserNameActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import unnamed.GatewayLoginHelper;
import unnamed.PasswordRuleChecker;
import unnamed.PasswordRuleSet;
import unnamed.ExcludedCharsRule;
import unnamed.SpecialCharRule;
import unnamed.LowercaseRule;
import unnamed.NoSpaceRule;
import unnamed.DigitRule;
import unnamed.PasswordRule;
import unnamed.PasswordPolicyHelper;
import unnamed.UppercaseRule;
import unnamed.R;
import unnamed.PreferenceStore;
import unnamed.PermissionHelper;
import unnamed.PasswordUtils;

/**
 * This page is for set web password and wifi password.
 */
public class OnlySettingWifiVtActivity extends SecureBaseActivity {

    /**
     * Request code given to the GPS-enable prompt; onActivityResult compares against it to know
     * the user has come back from that prompt.
     */
    public static final int REQUEST_CODE_LOCATION = 0X31;

    /**
     * Intent extra key under which the edited WifiInfo entry is passed to the success page, by
     * both setWifiInfo and setWebPwdAndWifiInfo.
     */
    public static final String EXTRA_WIFI_INFO = "wifiInfo";

    /**
     * Error code that both save callbacks treat like success: an exception carrying it still opens
     * the success page.
     */
    private static final String ERROR_CODE_SOFT_FAIL = "-3";

    /**
     * Error code for which setWebPwdAndWifiInfo shows the check-Wi-Fi failure text instead of the
     * generic one.
     */
    private static final String ERROR_CODE_CHECK_WIFI = "-6";
    /**
     * Second error code that setWebPwdAndWifiInfo, but not setWifiInfo, treats as success.
     */
    private static final String ERROR_CODE_911 = "911";
    /**
     * Inclusive bounds checked in validateAndSave on trimmed text: a 33-character name is refused,
     * and a Wi-Fi password must have 8 to 16 characters, so 7 or 17 characters fail.
     */
    private static final int MAX_SSID_LENGTH = 32;
    private static final int MAX_WIFI_PASSWORD_LENGTH = 16;
    private static final int MIN_WIFI_PASSWORD_LENGTH = 8;
    private static final float DISABLED_ALPHA = 0.5f;
    private static final String TAG = OnlySettingWifiVtActivity.class.getSimpleName();
    /**
     * Inclusive length bounds for a separately typed web password, checked in saveWifiSettings
     * only when a configuration status is set; 6 characters pass and 5 fail.
     */
    private static final int MIN_WEB_PASSWORD_LENGTH = 6;
    private static final int MAX_WEB_PASSWORD_LENGTH = 16;
    private EditText webPwEdit;
    private ImageView previewWebPwIcon;
    private EditText wifiNameEdit;
    private EditText wifiPwdEdit;
    private ImageView previewWifiPwIcon;
    /**
     * Preview flags that flip on every tap of the matching eye icon; each tap first passes the
     * current value to the password transformation and the icon, then inverts it, so successive
     * taps alternate.
     */
    private boolean wifiPwdVisible = true;
    private boolean webPwdVisible = true;
    private RelativeLayout webPwLayout;
    private TextView webPwRuleText;
    private CheckBox useAsWebPasswordCheckBox;
    private TextView wifiPwRuleText;
    /**
     * Strength-rule text filled asynchronously from init; it starts empty, so if hideWebPwRule
     * runs before the fetch answers it appends only a newline.
     */
    private String strengthRule = "";
    private TextView completedText;
    private TextView skipText;
    private ImageView backIcon;
    private ImageView clearWifiNameIcon;
    private RelativeLayout wifiNameLayout;
    /**
     * Filled lazily: both loads and saveWebAndWifiSettings set them when null or empty, reading
     * the MAC from the stored LOCAL_ONT_MAC value; setWifiInfo and setWebPwdAndWifiInfo use them
     * as left by the load.
     */
    private IControllerService controllerService;
    private String deviceMac;

    /**
     * Entry with SSID index 1, set by the load callbacks and chosen for saving when the phone is
     * not on 5 GHz.
     */
    private WifiInfo firstWifiInfo;

    /**
     * Entry whose SSID index equals the index WifiBandUtils resolves as 5 GHz; chosen for saving
     * when the phone is on 5 GHz.
     */
    private WifiInfo secondWifiInfo;

    /**
     * Whole load result; while it is null both save paths return without any message, and it
     * supplies the dual-band-combine support flag.
     */
    private WiFiInfoAll wifiInfoAll;

    /**
     * Decides where Skip leads from three application-wide values: the need-web-password flag, the
     * configuration status and the login mode. A ticked box clears the flag, and so does an
     * unticked box when a status is set; if the flag is still set, the web-password page opens.
     * Example: with an empty status and the box unticked the flag is left as it was, so a set flag
     * opens the web-password page and a clear one opens the family network status page.
     */
    private void onSkipClicked(View v) {
        if (useAsWebPasswordCheckBox.isChecked()) {
            BaseApplication.getInstance().setNeedSetWebPassword(false);
        }
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus()) && !useAsWebPasswordCheckBox.isChecked()) {
            BaseApplication.getInstance().setNeedSetWebPassword(false);
        }
        if (BaseApplication.getInstance().isNeedSetWebPassword()) {
            startActivity(new Intent(this, SetUserWebPasswordVtActivity.class));
        } else if (TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
            startActivity(new Intent(this, FamilyNetworkStatusActivity.class));
        } else {
            // With a status set, direct-login or user-name-registration mode marks the
            // configuration Done on the gateway; any other mode goes to the registration status
            // check.
            if (BaseApplication.getInstance().isDirectLoginMode() || BaseApplication.getInstance().isRegisterByUserName()) {
                setGatewayConfigDone();
            } else {
                startActivity(new Intent(this, CheckGatewayRegisterStatusVtActivity.class));
            }
        }
    }

    /**
     * Fetches every Wi-Fi entry through the call that needs no login, used while the status is
     * Pending; the waiting screen stays up until either callback answers.
     */
    private void loadWifiInfoWithoutLogin() {
        if (this.controllerService == null) {
            this.controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        if (TextUtils.isEmpty(this.deviceMac)) {
            this.deviceMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        }
        showWaitingScreen();
        controllerService.getWiFiInfoAllWithoutLogin(this.deviceMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                // Any answer restores Completed to full opacity, undoing the dim applied by
                // showLoadFailedDialog.
                completedText.setAlpha(1);
                // An empty answer keeps the shared entries as they were, so with no earlier load a
                // save has nothing to send.
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
                    dismissWaitingScreen();
                    return;
                }
                // Index 1 becomes the first entry; any other entry becomes the second only if its
                // index matches the resolved 5 GHz index. For example, with indexes 1 and 5 and a
                // resolved index of 5, both are filled.
                for (WifiInfo wifiInfo : wiFiInfoAll.getWifiInfoList()) {
                    wifiInfoAll = wiFiInfoAll;
                    if (wifiInfo.getSsidIndex() == 1) {
                        firstWifiInfo = wifiInfo;
                        continue;
                    }

                    if (wifiInfo.getSsidIndex() == WifiBandUtils.resolve5gSsidIndex(wiFiInfoAll.getWifiInfoList())) {
                        secondWifiInfo = wifiInfo;
                    }
                }
                // Skip is hidden for an open network: when both entries exist, only if both are
                // OPEN; when one exists, if that one is OPEN; when neither exists, it stays
                // visible.
                if (firstWifiInfo != null && secondWifiInfo != null) {
                    if (firstWifiInfo.getEncrypt() == EncryptMode.OPEN && secondWifiInfo.getEncrypt() == EncryptMode.OPEN) {
                        skipText.setVisibility(View.GONE);
                    }
                } else {
                    if ((firstWifiInfo != null && firstWifiInfo.getEncrypt() == EncryptMode.OPEN) || (secondWifiInfo != null && secondWifiInfo.getEncrypt() == EncryptMode.OPEN)) {
                        skipText.setVisibility(View.GONE);
                    }
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException actionException) {
                // A failed load dismisses the wait and offers a retry dialog, which also disables
                // Completed.
                Logger.error(TAG, actionException.toString());
                dismissWaitingScreen();
                showLoadFailedDialog();
            }
        });

    }

    /**
     * Same handling as the login-free load, but through the logged-in call; used whenever the
     * status is not Pending.
     */
    private void loadWifiInfo() {
        if (this.controllerService == null) {
            this.controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        if (TextUtils.isEmpty(this.deviceMac)) {
            this.deviceMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        }
        showWaitingScreen();
        controllerService.getWiFiInfoAll(this.deviceMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                completedText.setAlpha(1);
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
                    dismissWaitingScreen();
                    return;
                }
                for (WifiInfo wifiInfo : wiFiInfoAll.getWifiInfoList()) {
                    wifiInfoAll = wiFiInfoAll;
                    if (wifiInfo.getSsidIndex() == 1) {
                        firstWifiInfo = wifiInfo;
                        continue;
                    }

                    if (wifiInfo.getSsidIndex() == WifiBandUtils.resolve5gSsidIndex(wiFiInfoAll.getWifiInfoList())) {
                        secondWifiInfo = wifiInfo;
                    }
                }
                if (firstWifiInfo != null && secondWifiInfo != null) {
                    if (firstWifiInfo.getEncrypt() == EncryptMode.OPEN && secondWifiInfo.getEncrypt() == EncryptMode.OPEN) {
                        skipText.setVisibility(View.GONE);
                    }
                } else {
                    if ((firstWifiInfo != null && firstWifiInfo.getEncrypt() == EncryptMode.OPEN) || (secondWifiInfo != null && secondWifiInfo.getEncrypt() == EncryptMode.OPEN)) {
                        skipText.setVisibility(View.GONE);
                    }
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, actionException.toString());
                dismissWaitingScreen();
                showLoadFailedDialog();
            }
        });
    }

    /**
     * Marks the gateway configuration Done, using the MAC read fresh from storage rather than the
     * deviceMac field. On success the local status becomes Done and the user goes to user-name
     * registration or to the post-login navigation. A result that is not successful leads to the
     * registration status check, while an exception only shows a toast and keeps the user here.
     */
    private void setGatewayConfigDone() {
        showWaitingScreen();
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        String gatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam statusParam = new SetGatewayConfigStatusParam();
        statusParam.setConfigStatus(GatewayConfigStatus.Done);
        controllerService.setGatewayConfigStatus(gatewayMac, false, statusParam, new Callback<SetGatewayConfigStatusResult>() {
            @Override
            public void handle(SetGatewayConfigStatusResult setGatewayConfigStatusResult) {
                dismissWaitingScreen();
                if (setGatewayConfigStatusResult.isSuccess()) {
                    BaseApplication.getInstance().setGatewayConfigStatus(GatewayConfigStatus.Done.getValue());
                    if (BaseApplication.getInstance().isRegisterByUserName()) {
                        Intent registerByUserNameIntent = new Intent(OnlySettingWifiVtActivity.this, RegisterByUserNameActivity.class);
                        startActivity(registerByUserNameIntent);
                    } else {
                        GatewayLoginHelper.navigateAfterLogin(OnlySettingWifiVtActivity.this);
                    }
                } else {
                    startActivity(new Intent(OnlySettingWifiVtActivity.this, CheckGatewayRegisterStatusVtActivity.class));
                }
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                ToastUtil.show(OnlySettingWifiVtActivity.this, ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                Logger.error(TAG, actionException.toString());
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi;
    }

    /**
     * Swipe-back is turned off. When no configuration status exists, the registration step is
     * stored as wifi_setting. Views are found before listeners are bound, because bindListeners
     * works on the found views.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        if (TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
            PreferenceStore.putString(RestUtil.ConfigKeys.registerStepKey(), "wifi_setting");
        }
        initViews();
        bindListeners();
        // The ticked "use as web password" check reads the platform's password rules, fetched as the sign-up screens do;
        // their text shows under the Wi-Fi password while the box is ticked.
        PasswordPolicyHelper.fetchStrategyWithParam(this, new GetCloudFeatureParam(), (strengthTip, verifyCodeTip) -> strengthRule = strengthTip);
        // The name row starts hidden and appears only once a granted callback has filled it with
        // the phone's current SSID.
        wifiNameLayout.setVisibility(View.GONE);
        // The GPS request carries REQUEST_CODE_LOCATION so that onActivityResult can recognise the
        // user's return; on grant, the name is filled and the row shown.
        GpsNetworkUtil.requestGpsEnable(this, REQUEST_CODE_LOCATION, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                wifiNameEdit.setText(WifiUtil2.getSsid(OnlySettingWifiVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * After the GPS prompt, enabled GPS moves on to the permission request that reads the SSID,
     * while disabled GPS keeps the name row hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (GpsNetworkUtil.isGpsOpen(OnlySettingWifiVtActivity.this)) {
                openWifiNamePicker();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes permission answers on to PermissionHelper together with this activity.
        PermissionHelper.getInstance().handlePermissionsResult(requestCode, permissions, this);
    }

    private void bindListeners() {

        wifiNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed name is non-empty, so a name made
                // only of spaces hides it.
                clearWifiNameIcon.setVisibility(TextUtils.isEmpty(wifiNameEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }

        });

        clearWifiNameIcon.setOnClickListener(v -> clearWifiName(v));

        wifiPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed by rewriting the text, which fires this watcher again; the
                // second pass finds no space and stops. The cursor goes back to start. For
                // example, typing a space after abc gives start 3, so the field reads abc with the
                // cursor at its end.
                if (s.toString().contains(" ")) {
                    String pwd = s.toString().replaceAll(" ", "");
                    wifiPwdEdit.setText(pwd);
                    wifiPwdEdit.setSelection(start);
                }
            }
        });

        webPwEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space stripping for the web password field.
                if (s.toString().contains(" ")) {
                    String pwd = s.toString().replaceAll(" ", "");
                    webPwEdit.setText(pwd);
                    webPwEdit.setSelection(start);
                }
            }
        });

        bindWebPwPreview();

        // Ticking the box hides the web password row and shows the reuse rule, and unticking shows
        // the row again.
        useAsWebPasswordCheckBox.setOnCheckedChangeListener((v, isChecked) -> onUseAsWebChanged(v, isChecked));

        bindWifiPwPreview();

        backIcon.setOnClickListener(v -> onBackClicked(v));

        bindSkipListener();

        completedText.setOnClickListener(v -> onCompleteClicked(v));
    }

    private void bindWebPwPreview() {
        previewWebPwIcon.setOnClickListener(v -> toggleWebPwVisibility(v));
    }

    private void bindWifiPwPreview() {
        previewWifiPwIcon.setOnClickListener(v -> toggleWifiPwVisibility(v));
    }

    private void bindSkipListener() {
        skipText.setOnClickListener(v -> onSkipClicked(v));
    }

    /**
     * Sends the web password and the chosen Wi-Fi entry to deviceMac in one request. Success, or
     * an exception with either of the two success-like codes, opens the success page with the
     * entry and the unchanged-name flag. Any other outcome stays here with a toast, using the
     * check-Wi-Fi text only for that error code. The waiting screen shown by the caller is
     * dismissed in every branch.
     */
    private void setWebPwdAndWifiInfo(final WebPwdAndWifiInfo webPwdAndWifiInfo, final WifiInfo wifiInfo, final boolean isOnlyChangeSsid) {
        controllerService.setWebpwdAndWifiInfo(deviceMac, false, webPwdAndWifiInfo, new Callback<WebPwdAndWifiInfoResult>() {
            @Override
            public void handle(WebPwdAndWifiInfoResult webPwAndWifiInfoResult) {
                dismissWaitingScreen();
                if (webPwAndWifiInfoResult.isSuccess()) {
                    Intent successIntent = new Intent(OnlySettingWifiVtActivity.this, OnlySettingWifiSuccessVtActivity.class);
                    successIntent.putExtra("onlyResetPassword", isOnlyChangeSsid);
                    successIntent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
                    startActivity(successIntent);
                } else {
                    Logger.warn(TAG, "setWebpwdAndWifiInfo webPwAndWifiInfoResult.isSuccess false");
                    ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWebpwdAndWifiInfo", e);
                dismissWaitingScreen();
                if (e.getErrorCode().equals(ERROR_CODE_SOFT_FAIL) || e.getErrorCode().equals(ERROR_CODE_911)) {
                    Intent successIntent = new Intent(OnlySettingWifiVtActivity.this, OnlySettingWifiSuccessVtActivity.class);
                    successIntent.putExtra("onlyResetPassword", isOnlyChangeSsid);
                    successIntent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
                    startActivity(successIntent);
                } else {
                    int messageId = TextUtils.equals(e.getErrorCode(), ERROR_CODE_CHECK_WIFI) ? R.string.wifi_setting_fail_check_wifi : R.string.set_fail;
                    ToastUtil.show(OnlySettingWifiVtActivity.this, getString(messageId));
                }
            }
        });
    }

    /**
     * Builds the combined request, which also sets the configuration status to Done. It returns
     * silently when nothing has been loaded. Otherwise it picks the entry for the connected band,
     * sets mixed WPA2/WPA PSK, turns on band combining when supported, and applies the new name
     * and password.
     */
    private void saveWebAndWifiSettings(String ssid, char[] pwdChars, char[] webPwChars) {
        if (wifiInfoAll == null) {
            return;
        }
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        }
        WebPwdAndWifiInfo webPwdInfo = new WebPwdAndWifiInfo();
        webPwdInfo.setGatewayConfigStatus(GatewayConfigStatus.Done);
        // The web password is copied into a String here; the char arrays themselves are cleared
        // afterwards by the callers.
        webPwdInfo.setWebPassword(String.valueOf(webPwChars));
        WifiInfo wifiInfo;
        if (WifiBandUtils.is5gConnected(this)) {
            wifiInfo = secondWifiInfo;
        } else {
            wifiInfo = firstWifiInfo;
        }
        if (wifiInfo == null) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
            return;
        }

        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }

        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        // Same unchanged-name check as in setWifiInfo: for an entry named Home, input Home gives
        // true and Home2 gives false.
        final boolean isOnlyResetPassword = ssid.equals(wifiInfo.getSsid());
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(String.valueOf(pwdChars));
        webPwdInfo.setWifiInfo(wifiInfo);
        // The request carries the entry's SSID index separately from the entry itself.
        webPwdInfo.setSsidIndex(wifiInfo.getSsidIndex());
        showWaitingScreen();
        setWebPwdAndWifiInfo(webPwdInfo, wifiInfo, isOnlyResetPassword);
    }

    /**
     * Chooses how to save. With the box ticked, the Wi-Fi password must pass the platform strength
     * rules and then serves as both passwords. Unticked with a status set, the typed web password
     * must be non-empty, 6 to 16 characters long and pass checkPasswordRule before the combined
     * save; unticked with no status, only Wi-Fi is saved. The need-web-password flag is cleared
     * before each combined save.
     */
    private void saveWifiSettings(String ssid, char[] pwdChars) {
        if (useAsWebPasswordCheckBox.isChecked()) {
            if (!PasswordPolicyHelper.meetsStrengthRules(pwdChars)) {
                // The refusal toast reuses the rule text with every asterisk removed.
                ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_webpsw_as_wifipsw).replace("*", ""));
            } else {
                BaseApplication.getInstance().setNeedSetWebPassword(false);
                saveWebAndWifiSettings(ssid, pwdChars, pwdChars);
            }
        } else {
            char[] webPwChars = webPwEdit.getText().toString().trim().toCharArray();
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
                if (SafeCleanPwdUtil.isEmpty(webPwChars)) {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.pw_cannot_empty);
                    return;
                }
                if ((webPwChars.length < MIN_WEB_PASSWORD_LENGTH) || (webPwChars.length > MAX_WEB_PASSWORD_LENGTH)) {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.newpw_tip);
                    return;
                }
                if (!checkPasswordRule(webPwChars)) {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.register_wifi_pw_rule);
                    return;
                }
                BaseApplication.getInstance().setNeedSetWebPassword(false);
                saveWebAndWifiSettings(ssid, pwdChars, webPwChars);

            } else {
                setWifiInfo(ssid, pwdChars);
            }
            // Overwrites the typed web password chars once the chosen save has run.
            SafeCleanPwdUtil.clearPwdChars(webPwChars);
        }
    }

    /**
     * Checks the trimmed name and Wi-Fi password before saving, and each failed check shows its
     * own toast and stops. Example: name Home with password abc12345 (8 characters) passes, while
     * abc1234 (7 characters) stops at the length check.
     */
    private void validateAndSave() {
        String ssid = wifiNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.wifi_setting_ssid_cannot_empty);
            return;
        }
        if (ssid.length() > MAX_SSID_LENGTH) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.mws_wifinameoverlength);
            return;
        }
        char[] pwdChars = wifiPwdEdit.getText().toString().trim().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(pwdChars)) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.pw_cannot_empty);
            return;
        }
        if ((pwdChars.length < MIN_WIFI_PASSWORD_LENGTH) || (pwdChars.length > MAX_WIFI_PASSWORD_LENGTH)) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.morefind_modifi_ontwifisetlength);
            return;
        }

        saveWifiSettings(ssid, pwdChars);

        // Clears the password chars after saveWifiSettings returns; by then the save paths have
        // already copied the password into Strings.
        SafeCleanPwdUtil.clearPwdChars(pwdChars);
    }

    /**
     * Dims and disables Completed so nothing can be saved without data, then offers a retry.
     * Confirming makes Completed clickable again, and the next answer restores its opacity;
     * cancelling leaves it disabled.
     */
    private void showLoadFailedDialog() {
        completedText.setAlpha(0.5f);
        completedText.setClickable(false);
        AppCommonDialog dialog = new AppMessageDialog.Builder(this).setMessage(getString(R.string.set_wifi_failed_title))
                .setPositive(R.string.try_agin)
                .setNegative(getString(R.string.cancel))
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {

                        completedText.setClickable(true);
                        // The retry uses the login-free load while the configuration is Pending.
                        if (GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
                            loadWifiInfoWithoutLogin();
                        } else {
                            loadWifiInfo();
                        }
                    }
                }).build();
        dialog.show();
    }

    /**
     * Shows the separate web password row and its rule, and switches the Wi-Fi rule text to the
     * combined web-and-Wi-Fi rule.
     */
    private void showWebPwRule() {
        webPwLayout.setVisibility(View.VISIBLE);
        webPwRuleText.setVisibility(View.VISIBLE);
        wifiPwRuleText.setText(R.string.web_and_wifi_pw_rul);
    }

    /**
     * Requests permission with request code 0. When granted, it fills the name field with the
     * phone's current SSID and shows the row; when denied, the row stays hidden.
     */
    private void openWifiNamePicker() {
        PermissionHelper.getInstance().requestPermission(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                wifiNameEdit.setText(WifiUtil2.getSsid(OnlySettingWifiVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Saves only the Wi-Fi entry for the connected band; used when the box is unticked and no
     * configuration status is set. Like the combined save, it returns silently with nothing
     * loaded, sets mixed WPA2/WPA PSK and turns on band combining when supported. Unlike it, only
     * ERROR_CODE_SOFT_FAIL, not ERROR_CODE_911, counts as success.
     */
    private void setWifiInfo(final String ssid, char[] pwdChars) {
        if (wifiInfoAll == null) {
            return;
        }
        WifiInfo wifiInfo;
        if (WifiBandUtils.is5gConnected(this)) {
            wifiInfo = secondWifiInfo;
        } else {
            wifiInfo = firstWifiInfo;
        }
        if (wifiInfo == null) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
            return;
        }

        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        showWaitingScreen();
        // The name is compared before it is set: an unchanged name means only the password changed.
        final boolean isOnlyChangeSsid = ssid.equals(wifiInfo.getSsid());
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(String.valueOf(pwdChars));
        // A copy is sent to the gateway while the edited entry goes to the success page.
        WifiInfo changedWifi = WifiBandUtils.copyWifiInfo(wifiInfo);
        controllerService.setWifiInfo(deviceMac, wifiInfo.getSsidIndex(), changedWifi, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                dismissWaitingScreen();
                if (setWifiInfoResult.isSuccess()) {
                    Intent successIntent = new Intent(OnlySettingWifiVtActivity.this, OnlySettingWifiSuccessVtActivity.class);
                    successIntent.putExtra("onlyResetPassword", isOnlyChangeSsid);
                    successIntent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
                    startActivity(successIntent);
                } else {
                    Logger.warn(TAG, "setWifiInfo setWifiInfoResult.isSuccess false");
                    ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWifiInfo", e);
                dismissWaitingScreen();
                if (e.getErrorCode().equals(ERROR_CODE_SOFT_FAIL)) {
                    Intent successIntent = new Intent(OnlySettingWifiVtActivity.this, OnlySettingWifiSuccessVtActivity.class);
                    successIntent.putExtra("onlyResetPassword", isOnlyChangeSsid);
                    successIntent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
                    startActivity(successIntent);
                } else {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
                }
            }
        });
    }

    /**
     * Hides the web password row and shows under the Wi-Fi password the reuse notice, followed by
     * the fetched strength rule on a new line.
     */
    private void hideWebPwRule() {
        webPwLayout.setVisibility(View.GONE);
        webPwRuleText.setVisibility(View.GONE);
        wifiPwRuleText.setText(R.string.set_webpsw_as_wifipsw);
        wifiPwRuleText.append("\n" + strengthRule);
    }

    /**
     * Finds every view, then configures the page by configuration status. Pending shows the reuse
     * box unticked together with the web password row. Any other status, including none, hides the
     * box, sets the change-Wi-Fi description and shows the combined rule text.
     */
    private void initViews() {
        wifiNameLayout = findViewById(R.id.rl_wifi_name);
        webPwLayout = findViewById(R.id.rl_web_pw);
        webPwEdit = findViewById(R.id.et_web_pw);
        previewWebPwIcon = findViewById(R.id.iv_preview_web_pw);
        wifiNameEdit = findViewById(R.id.et_wifi_name);
        wifiPwdEdit = findViewById(R.id.et_wifi_pazz);
        webPwRuleText = findViewById(R.id.tv_web_pw_rule);
        wifiPwRuleText = findViewById(R.id.tv_wifi_pw_rule);
        backIcon = findViewById(R.id.iv_top_left);
        clearWifiNameIcon = findViewById(R.id.iv_clear);
        previewWifiPwIcon = findViewById(R.id.iv_preview_pw);
        skipText = findViewById(R.id.tv_skip);
        completedText = findViewById(R.id.tv_completed);
        useAsWebPasswordCheckBox = findViewById(R.id.cb_use_as_web);
        TextView titleText = findViewById(R.id.iv_top_title);

        if (GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
            titleText.setText(R.string.setting_wifi_name_and_passwd);
            useAsWebPasswordCheckBox.setChecked(false);
            useAsWebPasswordCheckBox.setVisibility(View.VISIBLE);
            showWebPwRule();

        } else {
            TextView descriptionText = findViewById(R.id.tv_description);
            titleText.setText(R.string.wifi_setting);
            descriptionText.setText(R.string.register_change_wifi_set_tip);
            useAsWebPasswordCheckBox.setVisibility(View.GONE);
            useAsWebPasswordCheckBox.setChecked(false);
            wifiPwRuleText.setText(R.string.web_and_wifi_pw_rul);
        }

        // The same status test picks the login-free load for Pending and the logged-in load
        // otherwise; the load starts only after the views its callback touches have been found.
        if (GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
            loadWifiInfoWithoutLogin();
        } else {
            loadWifiInfo();
        }
    }

    /**
     * Validates a separately typed web password: it must contain no space, tab, carriage return or
     * newline, and must cover three of the four character classes. Example: abc12345 has only
     * lowercase letters and digits, two classes, so it fails; abc1234A adds uppercase and passes.
     */
    private boolean checkPasswordRule(char[] pwdChs) {
        List<PasswordRule> rules = new ArrayList();
        rules.add(new NoSpaceRule());
        rules.add(new ExcludedCharsRule(new char[]{'\t', '\r', '\n'}));

        // at least three of the four character classes must be present
        PasswordRuleSet ruleSet = new PasswordRuleSet();
        // BigInteger.ONE.intValue() is 1, so a class counts as present as soon as it has one
        // character.
        ruleSet.addRule(new DigitRule(BigInteger.ONE.intValue()));
        ruleSet.addRule(new LowercaseRule(BigInteger.ONE.intValue()));
        ruleSet.addRule(new UppercaseRule(BigInteger.ONE.intValue()));
        ruleSet.addRule(new SpecialCharRule(BigInteger.ONE.intValue()));
        ruleSet.setMinSatisfiedRules(3);

        rules.add(ruleSet);

        PasswordRuleChecker checker = new PasswordRuleChecker(rules);
        return checker.validate(pwdChs).isValid();
    }

    private void clearWifiName(View v) {
        // Emptying the field also hides the clear icon, through the name watcher.
        wifiNameEdit.setText("");

    }

    private void onUseAsWebChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            hideWebPwRule();
        } else {
            showWebPwRule();
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onCompleteClicked(View v) {
        validateAndSave();
    }

    private void toggleWebPwVisibility(View v) {
        // preview password
        webPwEdit.setTransformationMethod(PasswordUtils.getPasswordTransformation(webPwdVisible));
        previewWebPwIcon.setSelected(webPwdVisible);
        webPwdVisible = !webPwdVisible;
        // Puts the cursor back at the end of the text after the display switch.
        webPwEdit.setSelection(webPwEdit.getText()
                .toString()
                .length());
    }

    private void toggleWifiPwVisibility(View v) {
        // preview password
        wifiPwdEdit.setTransformationMethod(PasswordUtils.getPasswordTransformation(wifiPwdVisible));
        previewWifiPwIcon.setSelected(wifiPwdVisible);
        wifiPwdVisible = !wifiPwdVisible;
        wifiPwdEdit.setSelection(wifiPwdEdit.getText()
                .toString()
                .length());
    }

    @Override
    protected void setStatusBar(int colorResId, boolean isDark, boolean isPlaceholderStatusBar) {
        // The colour and icon arguments passed in are ignored. This page always uses the gray
        // background with light icons, and only the placeholder flag is kept.
        super.setStatusBar(R.color.gray_background_v3,false, isPlaceholderStatusBar);
    }
}
