/*
 * Lets the user set the gateway's Wi-Fi name and password and, when the current user value equals
 * Pending's value, also a web password that is either typed separately or copied from the Wi-Fi
 * password. init binds the views, loads the gateway's Wi-Fi list through the controller service,
 * and asks for GPS and location permission so the phone's current SSID can fill the name field.
 * Done runs validateInput and then submitPassword, which calls either setWebPasswordAndWifi or
 * setWifiInfoOnly. Both edit the cached entry for the band the phone is on and open
 * OnlySettingWifiSuccessActivity. They do nothing until updateWifiInfo has filled wifiInfoAll and
 * the band entries. Skip routes on the application's authentication, login and admin flags.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.huawei.netopen.homenetwork.login.regist.CheckGatewayRegisterStatusActivity;
import com.huawei.netopen.homenetwork.login.regist.SetUserWebPasswordActivity;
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
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

import unnamed.AppResources3.ColorResources;
import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutResources;
import unnamed.AppResources3.StringIds;
import unnamed.GatewayLoginHelper;
import unnamed.Navigator;
import unnamed.PasswordPolicyHelper;
import unnamed.PermissionHelper;
import unnamed.PreferenceStore;

/**
 * SSID settings
 */
public class OnlySettingWifiActivity extends SecureBaseActivity {
    /**
     * The extra Wi-Fi information key.
     */
    public static final String EXTRA_WIFI_INFO = "wifiInfo";

    /**
     * The web password must be 6 to 16 characters inclusive, checked in submitPassword before the
     * strength rules.
     */
    private static final int MIN_WEB_PASSWORD_LENGTH = 6;

    /**
     * The Wi-Fi password must be 8 to 16 characters inclusive, checked in validateInput.
     */
    private static final int MIN_WIFI_PASSWORD_LENGTH = 8;

    /**
     * Shared upper bound for both the Wi-Fi and the web password.
     */
    private static final int MAX_PASSWORD_LENGTH = 16;

    /**
     * Both password watchers remove every occurrence of this character as it is typed or pasted.
     */
    private static final String SPACE = " ";

    /**
     * Obtained once when the activity is constructed; every gateway query and update below goes
     * through this instance.
     */
    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * Read once at construction and passed to every gateway call, so a later change in the store
     * does not reach this activity.
     */
    private final String localOntMac = PreferenceStore.get("LOCAL_ONT_MAC");

    /**
     * Hidden until GPS and location permission are granted, so the name cannot be edited before
     * then.
     */
    private RelativeLayout wifiNameLayout;

    private RelativeLayout webPwdLayout;

    private EditText wifiNameEdit;

    private EditText wifiPwdEdit;

    private EditText webPwdEdit;

    private TextView webPwdRuleView;

    private TextView wifiPwdRuleView;

    private ImageView cancelIcon;

    private ImageView clearIcon;

    private ImageView previewPwdIcon;

    private ImageView previewWebPwdIcon;

    /**
     * Hidden by updateWifiInfo when every band entry it found is open, that is, unencrypted.
     */
    private TextView skipText;

    /**
     * Dimmed and made unclickable by showQueryFailedDialog; the query callbacks restore its
     * opacity.
     */
    private TextView completedText;

    private CheckBox useAsWebCheckBox;

    /**
     * Last query result with a non-null list; stays null until a query with a non-empty list
     * succeeds, and both submit paths return silently while it is null.
     */
    private WiFiInfoAll wifiInfoAll;

    /**
     * Entry whose SSID index is 1, used when the phone is not on 5 GHz.
     */
    private WifiInfo wifiInfo24G;

    /**
     * Entry whose SSID index equals the one resolve5gSsidIndex picks from the list, used when the
     * phone is on 5 GHz.
     */
    private WifiInfo wifiInfo5G;

    /**
     * True means the next toggle reveals the text, so the first tap on the preview icon shows the
     * Wi-Fi password.
     */
    private boolean wifiPwdVisible = true;

    /**
     * Same meaning as wifiPwdVisible, for the web password field.
     */
    private boolean webPwdVisible = true;

    /**
     * Opacity given to Done while the Wi-Fi list could not be loaded.
     */
    private static final float DISABLED_ALPHA = 0.5f;

    private static final String TAG = OnlySettingWifiActivity.class.getSimpleName();

    /**
     * Used when configuration is Pending, before the user has logged in to the gateway. Retry
     * after a failure calls this query again while the state is still Pending.
     */
    private void queryWifiInfoWithoutLogin() {
        showWaitingScreen();
        controllerService.getWiFiInfoAllWithoutLogin(localOntMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                // Restores the opacity lowered by showQueryFailedDialog; clickability is restored
                // only by the dialog's retry button.
                completedText.setAlpha(1f);
                dismissWaitingScreen();
                updateWifiInfo(wiFiInfoAll);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                dismissWaitingScreen();
                showQueryFailedDialog();
            }
        });
    }

    /**
     * Logged-in counterpart of queryWifiInfoWithoutLogin, used whenever the current user value is
     * not Pending's value; success and failure are handled the same way.
     */
    private void queryWifiInfo() {
        showWaitingScreen();
        controllerService.getWiFiInfoAll(localOntMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfo) {
                completedText.setAlpha(1f);
                dismissWaitingScreen();
                updateWifiInfo(wiFiInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                dismissWaitingScreen();
                showQueryFailedDialog();
            }
        });
    }

    /**
     * Tells the gateway its configuration is Done. A successful result stores Done's value as the
     * current user, so later Pending checks fail, then router admins go to a fresh login task and
     * others follow GatewayLoginHelper. An unsuccessful result opens the registration status
     * check, and an exception shows a toast mapped from its error code and stays on this screen.
     */
    private void finishGatewayConfig() {
        showWaitingScreen();
        SetGatewayConfigStatusParam setGatewayConfigStatusParam = new SetGatewayConfigStatusParam();
        setGatewayConfigStatusParam.setConfigStatus(GatewayConfigStatus.Done);
        controllerService.setGatewayConfigStatus(localOntMac, false, setGatewayConfigStatusParam, new Callback<SetGatewayConfigStatusResult>() {
            @Override
            public void handle(SetGatewayConfigStatusResult setGatewayConfigStatusResult) {
                dismissWaitingScreen();
                if (setGatewayConfigStatusResult.isSuccess()) {
                    BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Done.getValue());
                    if (BaseApplication.getInstance().isRouterAdmin()) {
                        Navigator.openLoginNewTask(OnlySettingWifiActivity.this);
                    } else {
                        GatewayLoginHelper.navigateAfterLogin(OnlySettingWifiActivity.this);
                    }
                } else {
                    startActivity(new Intent(OnlySettingWifiActivity.this, CheckGatewayRegisterStatusActivity.class));
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(OnlySettingWifiActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, e.toString());
            }
        });
    }

    /**
     * Must run after initViews, because every listener is attached to a field that initViews
     * fills.
     */
    private void setListeners() {
        clearIcon.setOnClickListener(this::onClearClick);
        previewWebPwdIcon.setOnClickListener(this::onWebPwdPreviewClick);
        useAsWebCheckBox.setOnCheckedChangeListener(this::onUseAsWebChanged);
        previewPwdIcon.setOnClickListener(this::onWifiPwdPreviewClick);
        cancelIcon.setOnClickListener(this::onCancelClick);
        skipText.setOnClickListener(this::onSkipClick);
        completedText.setOnClickListener(this::onCompletedClick);
    }

    /**
     * Sends the web password and Wi-Fi settings in one request that also marks configuration Done.
     * The entry for the band the phone is on is edited in place, so the cached object keeps the
     * new name, password and encryption even if the request fails.
     */
    private void setWebPasswordAndWifi(String wifiName, char[] wifiPwdTemp, final char[] webPassword) {
        if (wifiInfoAll == null) {
            return;
        }
        final WebPwdAndWifiInfo webPwdAndWifiInfo = new WebPwdAndWifiInfo();
        webPwdAndWifiInfo.setGatewayConfigStatus(GatewayConfigStatus.Done);
        // String.valueOf copies the characters, so submitPassword can zero the arrays after this
        // method returns without altering the request.
        webPwdAndWifiInfo.setWebPassword(String.valueOf(webPassword));
        WifiInfo wifiInfo;
        if (WifiBandUtils.is5gConnected(this)) {
            wifiInfo = wifiInfo5G;
        } else {
            wifiInfo = wifiInfo24G;
        }
        if (wifiInfoAll.isSupportDualbandCombine()) {
            // Only switched on when the gateway reports support; otherwise the entry's existing
            // combine setting is sent unchanged.
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        // Compared before setSsid overwrites the old name: old "Home" and new "Home" gives true,
        // so the success screen is told only the password changed.
        final boolean onlyResetPassword = wifiName.equals(wifiInfo.getSsid());
        wifiInfo.setSsid(wifiName);
        wifiInfo.setPassword(String.valueOf(wifiPwdTemp));
        final WifiInfo succWifiInfo = wifiInfo;
        webPwdAndWifiInfo.setWifiInfo(wifiInfo);
        webPwdAndWifiInfo.setSsidIndex(wifiInfo.getSsidIndex());
        showWaitingScreen();
        controllerService.setWebpwdAndWifiInfo(this.localOntMac, false, webPwdAndWifiInfo,
            new Callback<WebPwdAndWifiInfoResult>() {
                @Override
                public void handle(WebPwdAndWifiInfoResult webPwdAndWifiInfoResult) {
                    dismissWaitingScreen();
                    if (webPwdAndWifiInfoResult.isSuccess()) {
                        Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                        intent.putExtra("onlyResetPassword", onlyResetPassword);
                        intent.putExtra(EXTRA_WIFI_INFO, succWifiInfo);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(OnlySettingWifiActivity.this, getString(StringIds.set_fail));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    // An exception with error code "-3" is handled exactly like a successful
                    // result, opening the success screen with the same extras; any other code
                    // shows set_fail.
                    if ("-3".equals(e.getErrorCode())) {
                        Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                        intent.putExtra("onlyResetPassword", onlyResetPassword);
                        intent.putExtra(EXTRA_WIFI_INFO, succWifiInfo);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(OnlySettingWifiActivity.this, getString(StringIds.set_fail));
                    }
                }
            });
    }

    /**
     * Chooses what to send. With the checkbox checked the Wi-Fi password is reused as the web
     * password and must also pass the strength rules. When unchecked and the current user value is
     * non-empty, a separate web password is checked for length, then strength. When unchecked and
     * the current user value is empty, only the Wi-Fi settings are sent.
     */
    private void submitPassword(String mWifiName, char[] wifiPasswords) {
        if (useAsWebCheckBox.isChecked()) {
            if (!PasswordPolicyHelper.meetsStrengthRules(wifiPasswords)) {
                // Every asterisk is stripped from the rule text before it is shown as the failure
                // message.
                ToastUtil.show(OnlySettingWifiActivity.this,
                    getString(StringIds.set_webpsw_as_wifipsw).replace("*", ""));
            } else {
                // Cleared before the combined request is sent.
                BaseApplication.getInstance().setAuthenticated(false);
                setWebPasswordAndWifi(mWifiName, wifiPasswords, wifiPasswords);
            }
        } else {
            char[] webPwds = webPwdEdit.getText().toString().toCharArray();
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser())) {
                if (SafeCleanPwdUtil.isEmpty(webPwds)) {
                    ToastUtil.show(OnlySettingWifiActivity.this, StringIds.pw_cannot_empty);
                    return;
                }
                // A 5-character web password fails here with newpw_tip; a 6-character one that
                // passes the strength rules is accepted.
                if (webPwds.length < MIN_WEB_PASSWORD_LENGTH || webPwds.length > MAX_PASSWORD_LENGTH) {
                    // Both arrays are zeroed before returning, because the normal zeroing at the
                    // end of this method is skipped by the return.
                    SafeCleanPwdUtil.clearPwdChars(wifiPasswords);
                    SafeCleanPwdUtil.clearPwdChars(webPwds);
                    ToastUtil.show(OnlySettingWifiActivity.this, StringIds.newpw_tip);
                    return;
                }

                if (!PasswordPolicyHelper.meetsStrengthRules(webPwds)) {
                    SafeCleanPwdUtil.clearPwdChars(wifiPasswords);
                    SafeCleanPwdUtil.clearPwdChars(webPwds);
                    ToastUtil.show(OnlySettingWifiActivity.this, StringIds.register_wifi_pw_rule);
                    return;
                }
                BaseApplication.getInstance().setAuthenticated(false);
                setWebPasswordAndWifi(mWifiName, wifiPasswords, webPwds);
            } else {
                setWifiInfoOnly(mWifiName, wifiPasswords);
            }
            // Safe to zero here because the called method has already copied the characters into
            // strings before its asynchronous request.
            SafeCleanPwdUtil.clearPwdChars(webPwds);
        }
        // Runs on every path that does not return early, including the checked branch after a
        // strength failure.
        SafeCleanPwdUtil.clearPwdChars(wifiPasswords);
    }

    /**
     * Makes Done semi-transparent and unclickable until the Wi-Fi list loads again. Retry makes it
     * clickable and queries without login when Pending, otherwise with login. Cancel leaves it disabled.
     */
    private void showQueryFailedDialog() {
        completedText.setAlpha(DISABLED_ALPHA);
        completedText.setClickable(false);
        new AppMessageDialog.Builder(this).setMessage(getString(StringIds.set_wifi_failed_title))
            .setPositive(StringIds.try_agin)
            .setNegative(StringIds.cancel)
            .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {

                @Override
                public void confirm() {
                    completedText.setClickable(true);
                    if (GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getCurrentUser())) {
                        queryWifiInfoWithoutLogin();
                    } else {
                        queryWifiInfo();
                    }
                }
            }).build().show();
    }

    /**
     * Shows the separate web password input and its rule text, and switches the Wi-Fi rule text to
     * the combined rule; hideWebPwdSection reverses this.
     */
    private void showWebPwdSection() {
        webPwdLayout.setVisibility(View.VISIBLE);
        webPwdRuleView.setVisibility(View.VISIBLE);
        wifiPwdRuleView.setText(StringIds.web_and_wifi_pw_rul);
    }

    /**
     * The clear icon shows only while the trimmed name is non-empty, so a name of spaces alone
     * hides it.
     */
    private void addTextWatchers() {
        wifiNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearIcon.setVisibility(
                    TextUtils.isEmpty(wifiNameEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        wifiPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText fires this watcher again, but the new text has no spaces, so the second
                // pass changes nothing and the recursion stops.
                if (s.toString().contains(SPACE)) {
                    String input = s.toString().replaceAll(SPACE, "");
                    wifiPwdEdit.setText(input);
                    // Puts the cursor where the change began: typing a space after "abcd" gives
                    // start 4, the text becomes "abcd" and the cursor stays at 4.
                    wifiPwdEdit.setSelection(start);
                }
            }
        });
        webPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(SPACE)) {
                    String input = s.toString().replaceAll(SPACE, "");
                    webPwdEdit.setText(input);
                    webPwdEdit.setSelection(start);
                }
            }
        });
    }

    /**
     * Asks for location permission with request code 0 after GPS has been turned on. A grant fills
     * the name field with the phone's current SSID and shows the row; a denial keeps the row
     * hidden. The result arrives through onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        PermissionHelper.getInstance()
            .requestPermission(this, 0, new PermissionHelper.PermissionCallback() {

                @Override
                public void onGranted() {
                    wifiNameEdit.setText(WifiUtil2.getSsid(OnlySettingWifiActivity.this));
                    wifiNameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDenied() {
                    wifiNameLayout.setVisibility(View.GONE);
                }
            });
    }

    /**
     * When the flag is true the password is shown as plain text and the icon marked selected,
     * otherwise it is masked; the flag is then flipped for the next tap.
     */
    private void toggleWifiPwdVisibility() {
        if (wifiPwdVisible) {
            wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        previewPwdIcon.setSelected(wifiPwdVisible);
        wifiPwdVisible = !wifiPwdVisible;
        // Moves the cursor to the end of the text after the transformation changes.
        wifiPwdEdit.setSelection(wifiPwdEdit.getText().length());
    }

    private void toggleWebPwdVisibility() {
        if (webPwdVisible) {
            webPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            webPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        previewWebPwdIcon.setSelected(webPwdVisible);
        webPwdVisible = !webPwdVisible;
        webPwdEdit.setSelection(webPwdEdit.getText().length());
    }

    /**
     * Caches the query result and picks the two band entries. A null result or null list is
     * ignored and the previous cache kept; an empty list also leaves wifiInfoAll unchanged.
     * Earlier band entries are not cleared, so a band missing from a new list keeps its previous
     * object.
     */
    private void updateWifiInfo(WiFiInfoAll wifiInfo) {
        if (wifiInfo == null || wifiInfo.getWifiInfoList() == null) {
            return;
        }

        List<WifiInfo> wifiInfoList = wifiInfo.getWifiInfoList();
        for (WifiInfo wifi : wifiInfoList) {
            // Set inside the loop, so wifiInfoAll is assigned only when the list has at least one
            // entry.
            wifiInfoAll = wifiInfo;
            if (wifi.getSsidIndex() == 1) {
                wifiInfo24G = wifi;
            } else if (wifi.getSsidIndex() == WifiBandUtils.resolve5gSsidIndex(wifiInfoList)) {
                wifiInfo5G = wifi;
            }
        }
        // Skip is hidden only when every found band is open: 2.4 GHz open with 5 GHz WPA returns
        // early and keeps Skip; both open reaches the final line.
        if (wifiInfo24G != null && wifiInfo5G != null) {
            if (wifiInfo24G.getEncrypt() != EncryptMode.OPEN || wifiInfo5G.getEncrypt() != EncryptMode.OPEN) {
                return;
            }
        } else if (wifiInfo24G != null) {
            if (wifiInfo24G.getEncrypt() != EncryptMode.OPEN) {
                return;
            }
        } else if (wifiInfo5G == null) {
            Logger.info(TAG, "wifiInfo24G is null and wifiInfo5G is null");
            return;
        } else if (wifiInfo5G.getEncrypt() != EncryptMode.OPEN) {
            return;
        }
        skipText.setVisibility(View.GONE);
    }

    /**
     * Sends only the Wi-Fi settings, without a web password or config status. Band choice and
     * in-place editing match setWebPasswordAndWifi, but the request carries a copy made after the
     * new name and password are set, while the success screen gets the edited cached object.
     */
    private void setWifiInfoOnly(final String mWifiName, char[] wifiPasswords) {
        if (wifiInfoAll == null) {
            return;
        }
        WifiInfo wifiInfo;
        if (WifiBandUtils.is5gConnected(this)) {
            wifiInfo = wifiInfo5G;
        } else {
            wifiInfo = wifiInfo24G;
        }
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        // Same rule as in setWebPasswordAndWifi: computed before setSsid so it compares against
        // the old name.
        final boolean onlyResetPassword = mWifiName.equals(wifiInfo.getSsid());
        showWaitingScreen();
        wifiInfo.setSsid(mWifiName);
        wifiInfo.setPassword(String.valueOf(wifiPasswords));
        WifiInfo newwifiInfo = WifiBandUtils.copyWifiInfo(wifiInfo);

        final WifiInfo successWifiInfo = wifiInfo;
        controllerService.setWifiInfo(localOntMac, wifiInfo.getSsidIndex(), newwifiInfo, new Callback<SetWifiInfoResult>() {

            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                dismissWaitingScreen();
                if (setWifiInfoResult.isSuccess()) {
                    Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                    intent.putExtra("onlyResetPassword", onlyResetPassword);
                    intent.putExtra(EXTRA_WIFI_INFO, successWifiInfo);
                    startActivity(intent);
                } else {
                    ToastUtil.show(OnlySettingWifiActivity.this, getString(StringIds.set_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                // As in the combined path, error code "-3" leads to the success screen and other
                // codes show set_fail.
                if ("-3".equals(e.getErrorCode())) {
                    Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                    intent.putExtra("onlyResetPassword", onlyResetPassword);
                    intent.putExtra(EXTRA_WIFI_INFO, successWifiInfo);
                    startActivity(intent);
                } else {
                    ToastUtil.show(OnlySettingWifiActivity.this, getString(StringIds.set_fail));
                }
            }
        });
    }

    /**
     * Used while the checkbox is checked: the web password input is hidden and the Wi-Fi rule text
     * states that the same password serves both.
     */
    private void hideWebPwdSection() {
        webPwdLayout.setVisibility(View.GONE);
        webPwdRuleView.setVisibility(View.GONE);
        wifiPwdRuleView.setText(StringIds.set_webpsw_as_wifipsw);
    }

    /**
     * Binds every view field, then sets the screen up for the status. When Pending, the checkbox
     * is shown unchecked with the web password section visible. Otherwise the title and
     * description change and the checkbox is hidden and unchecked, so submitPassword and
     * onSkipClick always take their unchecked branches. Ends by starting the Wi-Fi query matching
     * the status.
     */
    private void initViews() {
        wifiNameLayout = findViewById(IdResources.rl_wifi_name);
        webPwdLayout = findViewById(IdResources.rl_web_pw);
        webPwdEdit = findViewById(IdResources.et_web_pw);
        previewWebPwdIcon = findViewById(IdResources.iv_preview_web_pw);
        wifiNameEdit = findViewById(IdResources.et_wifi_name);
        wifiPwdEdit = findViewById(IdResources.et_wifi_pazz);
        webPwdRuleView = findViewById(IdResources.tv_web_pw_rule);
        wifiPwdRuleView = findViewById(IdResources.tv_wifi_pw_rule);
        cancelIcon = findViewById(IdResources.iv_cancel);
        clearIcon = findViewById(IdResources.iv_clear);
        previewPwdIcon = findViewById(IdResources.iv_preview_pw);
        skipText = findViewById(IdResources.tv_skip);
        completedText = findViewById(IdResources.tv_completed);
        useAsWebCheckBox = findViewById(IdResources.cb_use_as_web);

        TextView mTvTitle = findViewById(IdResources.tv_title);
        TextView mTvDescription = findViewById(IdResources.tv_description);
        if (GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getCurrentUser())) {
            useAsWebCheckBox.setChecked(false);
            useAsWebCheckBox.setVisibility(View.VISIBLE);
            showWebPwdSection();
        } else {
            mTvTitle.setText(StringIds.wifi_setting);
            mTvDescription.setText(StringIds.register_change_wifi_set_tip);
            useAsWebCheckBox.setVisibility(View.GONE);
            useAsWebCheckBox.setChecked(false);
            wifiPwdRuleView.setText(StringIds.web_and_wifi_pw_rul);
        }
        if (GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getCurrentUser())) {
            queryWifiInfoWithoutLogin();
        } else {
            queryWifiInfo();
        }
    }

    /**
     * Receives a name the caller has already trimmed. The name must be 1 to 32 characters, so a
     * 33-character name shows mws_wifinameoverlength. The password must be non-empty and 8 to 16
     * characters.
     */
    private boolean validateInput(String mWifiName, char[] wifiPasswords) {
        if (TextUtils.isEmpty(mWifiName)) {
            ToastUtil.show(OnlySettingWifiActivity.this, StringIds.wifi_setting_ssid_cannot_empty);
            return false;
        }
        if (mWifiName.length() > 32) {
            ToastUtil.show(OnlySettingWifiActivity.this, StringIds.mws_wifinameoverlength);
            return false;
        }
        if (SafeCleanPwdUtil.isEmpty(wifiPasswords)) {
            ToastUtil.show(OnlySettingWifiActivity.this, StringIds.pw_cannot_empty);
            return false;
        }
        if (wifiPasswords.length < MIN_WIFI_PASSWORD_LENGTH || wifiPasswords.length > MAX_PASSWORD_LENGTH) {
            // Only the length failure zeroes the array here; the empty check has nothing to clear.
            SafeCleanPwdUtil.clearPwdChars(wifiPasswords);
            ToastUtil.show(OnlySettingWifiActivity.this, StringIds.morefind_modifi_ontwifisetlength);
            return false;
        }
        return true;
    }

    private void onClearClick(View v) {
        wifiNameEdit.setText("");
    }

    private void onWebPwdPreviewClick(View v) {
        toggleWebPwdVisibility();
    }

    /**
     * Checked reuses the Wi-Fi password for the web password, so the separate input is hidden;
     * unchecked shows it again.
     */
    private void onUseAsWebChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            hideWebPwdSection();
        } else {
            showWebPwdSection();
        }
    }

    private void onWifiPwdPreviewClick(View v) {
        toggleWifiPwdVisibility();
    }

    /**
     * Closes only this screen; nothing is sent to the gateway.
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Sets the authentication flag first: false when the checkbox is checked, true when the
     * current user value is non-empty and the checkbox unchecked. When neither applies, the flag
     * keeps its earlier value.
     */
    private void onSkipClick(View v) {
        if (useAsWebCheckBox.isChecked()) {
            BaseApplication.getInstance().setAuthenticated(false);
        }

        if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser()) && !useAsWebCheckBox.isChecked()) {
            BaseApplication.getInstance().setAuthenticated(true);
        }

        // Authenticated users go on to set a web password. Otherwise, with a non-empty current
        // user value, logged-in users and router admins mark configuration Done and the rest check
        // registration status. An empty current user value leads to the family network status
        // screen.
        if (BaseApplication.getInstance().isAuthenticated()) {
            startActivity(new Intent(this, SetUserWebPasswordActivity.class));
        } else {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser())) {
                if (BaseApplication.getInstance().isLoggedIn() || BaseApplication.getInstance().isRouterAdmin()) {
                    finishGatewayConfig();
                } else {
                    startActivity(new Intent(this, CheckGatewayRegisterStatusActivity.class));
                }
                return;
            }
            startActivity(new Intent(this, FamilyNetworkStatusActivity.class));
        }
    }

    /**
     * The name is trimmed but the password is not, since its watcher has already removed spaces.
     * This handler does not run while Done is unclickable after a failed query.
     */
    private void onCompletedClick(View v) {
        String mWifiName = wifiNameEdit.getText().toString().trim();
        char[] wifiPasswords = wifiPwdEdit.getText().toString().toCharArray();
        if (validateInput(mWifiName, wifiPasswords)) {
            submitPassword(mWifiName, wifiPasswords);
        }
    }

    /**
     * Layout that supplies every id bound in initViews.
     */
    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_only_setting_wifi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser())) {
            PreferenceStore.put(RestUtil.ConfigKeys.registerStepKey(), "wifi_setting");
        }
        initViews();
        addTextWatchers();

        setListeners();

        wifiNameLayout.setVisibility(View.GONE);
        GpsNetworkUtil.requestGpsEnable(this, 49,
            new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    wifiNameEdit.setText(WifiUtil2.getSsid(OnlySettingWifiActivity.this));
                    wifiNameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDenied() {
                    wifiNameLayout.setVisibility(View.GONE);
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the GPS prompt with code 49: if GPS is now on, location permission is
        // requested next; otherwise the name row stays hidden.
        if (requestCode == 49) {
            if (GpsNetworkUtil.isGpsOpen(this)) {
                requestLocationPermission();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the result to PermissionHelper, which calls the callbacks registered in
        // requestLocationPermission; grantResults is not passed on.
        PermissionHelper.getInstance().handleResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int colorResId, boolean isDark, boolean isPlaceholderStatusBar) {
        // Always uses the theme colour with light icons, whatever colour and icon setting the
        // caller passes.
        super.setStatusBar(ColorResources.theme_color, false, isPlaceholderStatusBar);
    }
}
