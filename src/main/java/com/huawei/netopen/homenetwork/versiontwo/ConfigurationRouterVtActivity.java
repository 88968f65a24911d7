/*
 * Lets the user pick how the home gateway reaches the internet: PPPoE dial-up with an account,
 * automatic DHCP, or a static IP with mask, gateway and DNS. On start it reads the gateway's
 * current WAN settings through the controller service, using the MAC stored under LOCAL_ONT_MAC.
 * It shows the connection status, ticks the matching mode and fills every field. Next validates
 * the chosen mode and writes a new InternetWanInfo back. A successful write starts a
 * CountDownTimer that keeps re-reading the WAN info. The first non-null read while that timer
 * exists cancels it and opens the Wi-Fi step, so statusTimer doubles as the "just saved" flag.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.AppResources3;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class ConfigurationRouterVtActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String logTag = ConfigurationRouterVtActivity.class.getSimpleName();

    /**
     * Total polling window after a successful save, in milliseconds: 30 * 1000 = 30,000, so 30
     * seconds.
     */
    private static final long statusPollTimeout = 30 * 1000;

    /**
     * Interval between status re-queries, in milliseconds: 5 * 1000 = 5,000, so 5 seconds.
     */
    private static final long statusPollInterval = 5 * 1000;

    /**
     * Non-null only from a successful save until the first later non-null WAN query, the timer's
     * own finish, or onDestroy. showWanInfo checks it to decide whether to move on to the Wi-Fi
     * screen.
     */
    private CountDownTimer statusTimer;

    private ImageView backButton;

    private CheckBox dialCheckBox;

    private TextView statusText;

    private View dialDivider;

    private LinearLayout dialLayout;

    private EditText accountInput;

    private ImageView accountClearButton;

    /**
     * True while the password is masked. Each tap on the preview icon flips it.
     */
    private boolean passwordHidden = true;

    private EditText passwordInput;

    private ImageView passwordPreviewButton;

    private CheckBox autoCheckBox;

    private CheckBox ipCheckBox;

    private LinearLayout ipLayout;

    private EditText ipAddressInput;

    private ImageView ipClearButton;

    private EditText subnetMaskInput;

    private ImageView subnetClearButton;

    private EditText gatewayInput;

    private ImageView gatewayClearButton;

    private EditText dnsInput;

    private ImageView dnsClearButton;

    private EditText backupDnsInput;

    private ImageView backupDnsClearButton;

    private TextView previousButton;

    private TextView nextButton;

    /**
     * Taken from the last successful WAN query and copied into the settings that are saved. It
     * stays null if no query has succeeded yet.
     */
    private String wanName;

    @Override
    protected void setStatusBar(int statusColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // The caller's status bar color and icon flag are ignored. This screen always uses the
        // gray background with light icons. Only the placeholder flag is passed through.
        super.setStatusBar(AppResources3.color.gray_background_v3, false, isPlaceholderStatusBar);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_configuration_router;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound before listeners, because the listeners use these fields. The WAN query
        // runs last, because its callback writes into the bound views.
        setSwipeBackEnable(false);
        bindViews();
        bindClickListeners();
        fetchWanInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from calling fetchWanInfo and touching the views
        // of a destroyed activity.
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        super.onDestroy();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(AppResources3.id.iv_top_left);
        TextView titleText = (TextView) findViewById(AppResources3.id.iv_top_title);
        titleText.setText(AppResources3.string.register_network_settings);

        dialCheckBox = (CheckBox) findViewById(AppResources3.id.cb_dial);
        statusText = (TextView) findViewById(AppResources3.id.tv_description);

        dialDivider = findViewById(AppResources3.id.line_dial);
        dialLayout = (LinearLayout) findViewById(AppResources3.id.ll_dial_list);
        accountInput = (EditText) findViewById(AppResources3.id.et_broadband_account);
        accountClearButton = (ImageView) findViewById(AppResources3.id.iv_account_clear);
        passwordInput = (EditText) findViewById(AppResources3.id.et_broadband_pw);
        passwordPreviewButton = (ImageView) findViewById(AppResources3.id.iv_preview_pw);

        autoCheckBox = (CheckBox) findViewById(AppResources3.id.cb_auto);

        ipCheckBox = (CheckBox) findViewById(AppResources3.id.cb_ip);
        ipLayout = (LinearLayout) findViewById(AppResources3.id.ll_ip_list);
        ipAddressInput = (EditText) findViewById(AppResources3.id.et_ip_adress);
        ipClearButton = (ImageView) findViewById(AppResources3.id.iv_ip_clear);

        subnetMaskInput = (EditText) findViewById(AppResources3.id.et_son_net);
        subnetClearButton = (ImageView) findViewById(AppResources3.id.iv_son_net_clear);

        gatewayInput = (EditText) findViewById(AppResources3.id.et_gateway);
        gatewayClearButton = (ImageView) findViewById(AppResources3.id.iv_gateway_clear);

        dnsInput = (EditText) findViewById(AppResources3.id.et_dns_service);
        dnsClearButton = (ImageView) findViewById(AppResources3.id.iv_dns_clear);

        backupDnsInput = (EditText) findViewById(AppResources3.id.et_back_up__adress);
        backupDnsClearButton = (ImageView) findViewById(AppResources3.id.iv_back_up_dns_clear);

        previousButton = (TextView) findViewById(AppResources3.id.tv_pre);
        nextButton = (TextView) findViewById(AppResources3.id.tv_next);
    }

    private void bindClickListeners() {
        // Back, account clear and the three mode boxes get lambdas. The remaining buttons share
        // onClick, which dispatches on the view id.
        backButton.setOnClickListener(v -> onBackButtonClick(v));
        accountClearButton.setOnClickListener(v -> clearAccountInput(v));
        passwordPreviewButton.setOnClickListener(this);
        ipClearButton.setOnClickListener(this);
        subnetClearButton.setOnClickListener(this);
        gatewayClearButton.setOnClickListener(this);
        dnsClearButton.setOnClickListener(this);
        backupDnsClearButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        dialCheckBox.setOnClickListener(v -> toggleDialMode(v));
        autoCheckBox.setOnClickListener(v -> toggleAutoMode(v));
        ipCheckBox.setOnClickListener(v -> toggleIpMode(v));

        // The text watchers are attached here, so setText calls made later by showWanInfo also
        // update the clear and preview icons.
        initAccountFields();
        initIpFields();
    }

    private void onBackButtonClick(View v) {
        // A logged-in user is sent to the login flow in a new task. Otherwise the screen just
        // closes.
        if (BaseApplication.getInstance().isLoggedIn()) {
            Navigator.openLoginNewTask(this);
        } else {
            finish();
        }
    }

    private void clearAccountInput(View v) {
        accountInput.setText("");
    }

    /**
     * The three mode boxes work like radio buttons. A click on an unchecked box checks it and
     * unchecks the other two. For dial mode, showDialLayout(false) shows the account list and
     * hides its divider, and showIpLayout(true) hides the static IP list.
     */
    private void toggleDialMode(View v) {
        if (dialCheckBox.isChecked()) {
            autoCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            showDialLayout(false);
            showIpLayout(true);
        } else {
            // Clicking an already checked box unchecks it first, so it is checked again here to
            // keep one mode selected. The layouts are left as they are.
            dialCheckBox.setChecked(true);
        }
    }

    /**
     * Automatic mode needs no input, so both the dial list and the IP list are hidden. Only the
     * dial divider shows.
     */
    private void toggleAutoMode(View v) {
        if (autoCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            showDialLayout(true);
            showIpLayout(true);
        } else {
            autoCheckBox.setChecked(true);
        }
    }

    /**
     * Static IP mode hides the dial list, shows its divider, and shows the IP list.
     */
    private void toggleIpMode(View v) {
        if (ipCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            autoCheckBox.setChecked(false);
            showDialLayout(true);
            showIpLayout(false);
        } else {
            ipCheckBox.setChecked(true);
        }
    }

    private void startStatusPolling() {
        // The status line is updated at once, even if a timer from an earlier save is still
        // running.
        statusText.setText(getString(AppResources3.string.set_success_checking_network_status));

        // The null check keeps a second successful save, made during polling, from starting a
        // second timer.
        if (statusTimer == null) {
            statusTimer = new CountDownTimer(statusPollTimeout, statusPollInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick re-queries the WAN info. Once a query returns a non-null result,
                    // showWanInfo cancels this timer and opens the next step.
                    fetchWanInfo();
                }

                @Override
                public void onFinish() {
                    // When the 30 seconds run out, the field is cleared. A later query then only
                    // refreshes the form and no longer navigates.
                    if (statusTimer != null) {
                        statusTimer = null;
                    }
                }
            };
            statusTimer.start();
        }
    }

    private void initAccountFields() {
        accountInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only when the trimmed account text is non-empty. For
                // example, an input of only spaces keeps it hidden.
                boolean isEmpty = TextUtils.isEmpty(accountInput.getText().toString().trim());
                accountClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(passwordInput.getText().toString().trim());
                // The preview icon follows the same rule for the password field, so it can't be
                // tapped while the password is blank.
                passwordPreviewButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        // passwordHidden starts as true, so the field starts masked with
        // PasswordTransformationMethod.
        passwordInput.setTransformationMethod(!passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    private void initIpFields() {
        // Each IP-related field gets the same watcher. Its clear icon is visible only while the
        // trimmed text is non-empty.
        ipAddressInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(ipAddressInput.getText().toString().trim());
                ipClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        gatewayInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(gatewayInput.getText().toString().trim());
                gatewayClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        subnetMaskInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(subnetMaskInput.getText().toString().trim());
                subnetClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        dnsInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(dnsInput.getText().toString().trim());
                dnsClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        backupDnsInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(backupDnsInput.getText().toString().trim());
                backupDnsClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Passing true hides the dial list and shows the divider in its place. Passing false does the
     * reverse.
     */
    private void showDialLayout(boolean shouldHide) {
        if (shouldHide) {
            dialLayout.setVisibility(View.GONE);
            dialDivider.setVisibility(View.VISIBLE);
        } else {
            dialLayout.setVisibility(View.VISIBLE);
            dialDivider.setVisibility(View.GONE);
        }
    }

    private void showIpLayout(boolean shouldHide) {
        // Passing true hides the static IP list. Passing false shows it.
        ipLayout.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources3.id.iv_preview_pw) {
            // The transformation is picked from the current flag before the flag flips. Starting
            // masked (true), the tap shows plain text, marks the icon selected, and then sets the
            // flag to false.
            passwordInput.setTransformationMethod(passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            passwordPreviewButton.setSelected(passwordHidden);
            passwordHidden = !passwordHidden;
            // Moves the cursor to the end of the text after the transformation change.
            passwordInput.setSelection(passwordInput.getText().length());
        } else if (id == AppResources3.id.iv_ip_clear) {
            ipAddressInput.setText("");
        } else if (id == AppResources3.id.iv_son_net_clear) {
            subnetMaskInput.setText("");
        } else if (id == AppResources3.id.iv_gateway_clear) {
            gatewayInput.setText("");
        } else if (id == AppResources3.id.iv_dns_clear) {
            dnsInput.setText("");
        } else if (id == AppResources3.id.iv_back_up_dns_clear) {
            backupDnsInput.setText("");
        } else if (id == AppResources3.id.tv_pre) {
            // Opens the Wi-Fi step without closing this screen. The button is visible only after a
            // query reports the connection as Connected.
            startActivity(new Intent(this, OnlySettingWifiVtActivity.class));
        } else if (id == AppResources3.id.tv_next) {
            // Validation runs first, and saving starts only if every check for the chosen mode
            // passes.
            submitNetworkSettings();
        }
    }

    private void fetchWanInfo() {
        // Both callback paths dismiss this waiting screen. During polling, each tick shows it
        // again.
        showWaitingScreen();
        // The gateway is identified by the MAC stored under LOCAL_ONT_MAC. The same key is read
        // again in saveWanInfo.
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getInternetWanInfo(ontMac, false, new Callback<InternetWanInfo>() {
                    @Override
                    public void handle(InternetWanInfo wanInfo) {
                        Logger.debug(logTag, "getInternetWanInfo success");
                        dismissWaitingScreen();
                        // A null result only removes the waiting screen. It does not fill the form
                        // and does not end polling.
                        if (wanInfo == null) {
                            return;
                        }

                        // Only the exact string "Connected" counts as online. Any other status,
                        // null included, shows the disconnected text and hides the previous
                        // button.
                        if ("Connected".equals(wanInfo.getConnectionStatus())) {
                            statusText.setText(getString(AppResources3.string.register_network_normal));
                            previousButton.setVisibility(View.VISIBLE);
                        } else {
                            statusText.setText(getString(AppResources3.string.register_network_disconnected));
                            previousButton.setVisibility(View.GONE);
                        }
                        // The WAN name is kept before the form is filled, so that a later save
                        // targets the same WAN.
                        wanName = wanInfo.getWanName();
                        showWanInfo(wanInfo);
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // Any query failure pre-selects dial mode but does not change which lists
                        // are visible.
                        dialCheckBox.setChecked(true);
                        Logger.error(logTag, e.toString());
                        // Only these three error codes change the status text and hide the
                        // previous button. Other codes leave both as they were. During polling, a
                        // failure does not stop the timer.
                        if ("HomeGatewayService.KernelPlugin.HG_NO_INTERNET_WAN".equals(e.getErrorCode())) {
                            previousButton.setVisibility(View.GONE);
                            statusText.setText(getString(AppResources3.string.go_to_web_config_gateway));
                        } else if ("HomeGatewayService.KernelPlugin.HG_MUTI_INTERNET_WAN".equals(e.getErrorCode())) {
                            previousButton.setVisibility(View.GONE);
                            statusText.setText(getString(AppResources3.string.gateway_has_no_port));
                        } else if ("HomeGatewayService.KernelPlugin.UNKNOWN".equals(e.getErrorCode())) {
                            previousButton.setVisibility(View.GONE);
                            statusText.setText(getString(AppResources3.string.query_failed_try_again));
                        }
                    }
                });
    }

    private void showWanInfo(InternetWanInfo wanInfo) {
        // The mode is chosen from the connection and addressing type strings. For example,
        // "IP_Routed" with "Static" ticks the static IP box and shows only the IP list. A
        // combination not listed here ticks no box and leaves the layouts unchanged.
        if ("PPPoE_Routed".equals(wanInfo.getGatewayConnectionType())) {
            dialCheckBox.setChecked(true);
            dialDivider.setVisibility(View.GONE);
            dialLayout.setVisibility(View.VISIBLE);
            ipLayout.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(wanInfo.getGatewayConnectionType()) && "DHCP".equals(wanInfo.getGatewayAddressingType())) {
            autoCheckBox.setChecked(true);
            dialDivider.setVisibility(View.VISIBLE);
            dialLayout.setVisibility(View.GONE);
            ipLayout.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(wanInfo.getGatewayConnectionType()) && "Static".equals(wanInfo.getGatewayAddressingType())) {
            ipCheckBox.setChecked(true);
            dialDivider.setVisibility(View.VISIBLE);
            dialLayout.setVisibility(View.GONE);
            ipLayout.setVisibility(View.VISIBLE);
        }
        // All fields are filled whatever the mode, so switching modes later shows the values the
        // gateway already holds.
        accountInput.setText(wanInfo.getPppoeUsername());
        passwordInput.setText(wanInfo.getPppoePassword());
        gatewayInput.setText(wanInfo.getGateWay());
        ipAddressInput.setText(wanInfo.getIpAddress());
        subnetMaskInput.setText(wanInfo.getSubNetMask());
        dnsInput.setText(wanInfo.getDns1());
        backupDnsInput.setText(wanInfo.getDns2());
        // A running timer means the settings were just saved; move on to the Wi-Fi step
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
            dismissWaitingScreen();
            Intent intent = new Intent(this, OnlySettingWifiVtActivity.class);
            startActivity(intent);
        }
    }

    private void submitNetworkSettings() {
        // Checks run in field order and stop at the first failure with a toast. In dial mode, for
        // example, an empty account is reported before the password is looked at.
        if (dialCheckBox.isChecked()) {
            String account = accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(this, getString(AppResources3.string.register_broadband_account_cannot_empty));
                return;
            }
            String pwd = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show(this, getString(AppResources3.string.register_broadband_password_cannot_empty));
                return;
            }
        }

        // Automatic mode has no checks. In static mode the DNS fields are never checked, and the
        // gateway is only checked for being non-empty.
        if (ipCheckBox.isChecked()) {
            String ip = ipAddressInput.getText().toString().trim();
            if (TextUtils.isEmpty(ip)) {
                ToastUtil.show(this, getString(AppResources3.string.register_IP_address_cannot_empty));
                return;
            }
            // The IP address must pass IpUtils.isMaskOrIp. On failure the entry is kept so the
            // user can correct it.
            if (!IpUtils.isMaskOrIp(ip)) {
                ToastUtil.show(this, getString(AppResources3.string.register_invalid_ip_address));
                return;
            }
            String subnetMask = subnetMaskInput.getText().toString().trim();
            if (TextUtils.isEmpty(subnetMask)) {
                ToastUtil.show(this, getString(AppResources3.string.register_subnet_mask_cannot_empty));
                return;
            }
            // An invalid subnet mask is reported the same way, but unlike the IP address the field
            // is also cleared.
            if (!IpUtils.isMaskOrIp(subnetMask)) {
                ToastUtil.show(this, getString(AppResources3.string.register_invalid_subnet_mask));
                subnetMaskInput.setText("");
                return;
            }
            String gateway = gatewayInput.getText().toString().trim();
            if (TextUtils.isEmpty(gateway)) {
                ToastUtil.show(this, getString(AppResources3.string.register_default_gateway_cannot_empty));
                return;
            }
        }

        saveWanInfo();
    }

    private void saveWanInfo() {
        // A fresh object carries only the fields of the checked mode. Dial mode sends the account
        // and password, automatic sends just the types, and static sends the addresses. If no box
        // is checked, only the WAN name is set.
        InternetWanInfo wanInfo = new InternetWanInfo();

        // The else-if chain assumes one box is checked. If several were, dial would take priority,
        // then automatic.
        if (dialCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.PPPoE_Routed);
            wanInfo.setPppoeUsername(accountInput.getText().toString().trim());
            wanInfo.setPppoePassword(passwordInput.getText().toString().trim());
        } else if (autoCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            wanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            wanInfo.setAddressingType(GatewayAddressingType.Static);

            wanInfo.setGateWay(gatewayInput.getText().toString().trim());
            wanInfo.setIpAddress(ipAddressInput.getText().toString().trim());
            wanInfo.setSubNetMask(subnetMaskInput.getText().toString().trim());
            wanInfo.setDns1(dnsInput.getText().toString().trim());
            wanInfo.setDns2(backupDnsInput.getText().toString().trim());
        }
        // The WAN name comes from the last successful query and is sent whichever mode is chosen.
        wanInfo.setWanName(wanName);
        showWaitingScreen();
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        HwNetopenMobileSDK.getService(IControllerService.class)
                .setInternetWanInfo(ontMac, false, wanInfo, new Callback<SetInternetWanInfoResult>() {
                    @Override
                    public void handle(SetInternetWanInfoResult result) {
                        dismissWaitingScreen();
                        // Only a successful result starts polling. An unsuccessful one just
                        // removes the waiting screen without a message.
                        if (result.isSuccess()) {
                            startStatusPolling();
                        }
                    }

                    @Override
                    public void exception(ActionException ex) {
                        dismissWaitingScreen();
                        Logger.error(logTag, "setInternetWanInfo:errorCode=%s, errorMsg=%s", ex.getErrorCode(),
                                ex.getErrorMessage());
                        // The SDK error code is turned into user-facing text through
                        // ErrorMessageUtil. The raw code and message go only to the log.
                        ToastUtil.show(ConfigurationRouterVtActivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                    }
                });
    }
}
