/*
 * Shows and edits the gateway's internet WAN settings, choosing between three modes: PPPoE
 * dial-up, automatic (DHCP) IP, and static IP. init() finds the views, wires the click handlers,
 * then loads the current WAN info from the controller service for the gateway whose id is stored
 * under "last_cloud_mac". The loaded info picks the checked mode radio, fills every field, and
 * supplies the WAN name that a later save sends back. Only a local login can change the mode or
 * confirm; a remote login sees the values read-only. Confirming validates the fields of the chosen
 * mode and pushes a fresh InternetWanInfo; on success it returns to MainActivity.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.MainActivity;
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
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

import unnamed.AppResources3;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * The network setting of ont access.
 *
 */
public class NetworkConfigActivity extends SecureBaseActivity implements View.OnClickListener {

    private static final String TAG = NetworkConfigActivity.class.getSimpleName();

    private EditTextWithClear broadbandAccount;

    private EditTextWithClear broadbandPassword;

    private CheckBox previewPasswordCheck;

    private EditTextWithClear ipAddress;

    private EditTextWithClear subNetMask;

    private EditTextWithClear gateway;

    private EditTextWithClear dnsService;

    private EditTextWithClear backupAddress;

    /**
     * Fetched lazily from the SDK by both loadInternetWanInfo and saveInternetWanInfo, so
     * whichever runs first creates it.
     */
    private IControllerService controllerService;

    /**
     * The three mode radios act as one group: the click handlers and showInternetWanInfo keep at
     * most one checked, and saving reads them in the order dial, auto, ip.
     */
    private HwRadioButton dialRadio;

    private HwRadioButton ipRadio;

    private HwRadioButton autoRadio;

    private ImageView topLeftIcon;

    private ImageView topRightIcon;


    /**
     * WAN name taken from the last successful load and copied into every save request; it stays
     * null if the load failed or has not returned yet.
     */
    private String wanName;

    /**
     * True means the next tap on the preview icon reveals the password. The field starts masked,
     * so this begins true.
     */
    private boolean passwordVisible = true;

    private TextView dialText;

    private TextView autoText;

    private TextView ipText;

    private LinearLayout dialListLayout;

    private LinearLayout ipListLayout;

    private View dialLine;

    private View ipLine;

    private TextView disableNetCfgText;

    private void openDisableNetworkPage() {
        startActivity(new Intent(this, DisableNetwrokConfigActivity.class));
    }

    /**
     * Must run before bindListeners and loadInternetWanInfo, because both use the view fields
     * assigned here.
     */
    private void initViews() {
        // top layout
        topLeftIcon = findViewById(AppResources3.IdResources.iv_top_left);
        TextView topTitle = findViewById(AppResources3.IdResources.iv_top_title);
        topTitle.setText(AppResources3.StringIds.register_network_settings);
        topRightIcon = findViewById(AppResources3.IdResources.iv_top_right);
        topRightIcon.setVisibility(View.VISIBLE);
        topRightIcon.setImageResource(AppResources3.drawable.ic_confirm);

        // dial layout
        dialText = findViewById(AppResources3.IdResources.tv_dial);
        dialRadio = findViewById(AppResources3.IdResources.cb_dial);
        dialLine = findViewById(AppResources3.IdResources.line_dial);
        dialListLayout = findViewById(AppResources3.IdResources.ll_dial_list);
        LinearLayout dialLayout = findViewById(AppResources3.IdResources.ll_dial_pwd);
        View dialPwLine = findViewById(AppResources3.IdResources.line_dial_pwd);

        broadbandAccount = findViewById(AppResources3.IdResources.et_broadband_account);
        broadbandPassword = findViewById(AppResources3.IdResources.et_broadband_password);
        previewPasswordCheck = findViewById(AppResources3.IdResources.iv_preview_pw);

        // auto layout
        autoText = findViewById(AppResources3.IdResources.tv_auto);
        autoRadio = findViewById(AppResources3.IdResources.cb_auto);

        // ip layout
        ipText = findViewById(AppResources3.IdResources.tv_ip);
        ipLine = findViewById(AppResources3.IdResources.line_ip);
        ipRadio = findViewById(AppResources3.IdResources.cb_ip);
        ipListLayout = findViewById(AppResources3.IdResources.ll_ip_list);
        ipAddress = findViewById(AppResources3.IdResources.et_ip_adress);
        subNetMask = findViewById(AppResources3.IdResources.et_son_net);
        gateway = findViewById(AppResources3.IdResources.et_gateway);
        dnsService = findViewById(AppResources3.IdResources.et_dns_service);
        backupAddress = findViewById(AppResources3.IdResources.et_back_up__adress);
        TextView registerDescription = findViewById(AppResources3.IdResources.tv_description);
        disableNetCfgText = findViewById(AppResources3.IdResources.disable_net_cfg);
        disableNetCfgText.setText((getResources().getString(AppResources3.StringIds.help_can_not_network_setting)));
        // A local login may edit: the confirm icon and the PPPoE password row are shown. Otherwise
        // the password row and confirm icon are hidden and all three radios disabled, so a remote
        // user can only view the loaded values.
        if (LoginUtil.isLocalLogin()) {
            topRightIcon.setVisibility(View.VISIBLE);
            dialLayout.setVisibility(View.VISIBLE);
            dialPwLine.setVisibility(View.VISIBLE);
        } else {
            dialLayout.setVisibility(View.GONE);
            dialPwLine.setVisibility(View.GONE);
            topRightIcon.setVisibility(View.GONE);
            registerDescription.setText(AppResources3.StringIds.register_remote_parameters);

            autoRadio.setEnabled(false);
            dialRadio.setEnabled(false);
            ipRadio.setEnabled(false);
        }

        // The password field starts masked; onClick switches it between this and plain text.
        SecurityViewHelper.applySecurityEditText(broadbandPassword.getEdtInput());
        broadbandPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * If the click left the dial radio checked, the other two are cleared, the dial fields are
     * shown and the static-IP fields hidden. If the click unchecked it, it is checked again, so
     * one mode always stays selected.
     */
    private void onDialSelected(View v) {
        if (dialRadio.isChecked()) {
            autoRadio.setChecked(false);
            ipRadio.setChecked(false);

            setDialSectionVisible(false);
            setIpSectionVisible(true);
        } else {
            dialRadio.setChecked(true);
        }
    }

    /**
     * Auto mode needs no input, so both the dial and the static-IP field lists are hidden.
     */
    private void onAutoSelected(View v) {
        if (autoRadio.isChecked()) {
            dialRadio.setChecked(false);
            ipRadio.setChecked(false);

            setDialSectionVisible(true);
            setIpSectionVisible(true);
        } else {
            autoRadio.setChecked(true);
        }
    }

    /**
     * Mirror of onDialSelected: shows the static-IP fields and hides the dial fields.
     */
    private void onIpSelected(View v) {
        if (ipRadio.isChecked()) {
            dialRadio.setChecked(false);
            autoRadio.setChecked(false);

            setDialSectionVisible(true);
            setIpSectionVisible(false);
        } else {
            ipRadio.setChecked(true);
        }
    }

    /**
     * Maps the gateway's type strings to a mode: "PPPoE_Routed" selects dial, "IP_Routed" with
     * "DHCP" selects auto, and "IP_Routed" with "Static" selects static IP. Any other combination
     * checks no radio and leaves section visibility as the layout set it.
     */
    private void showInternetWanInfo(InternetWanInfo internetWanInfo) {
        if ("PPPoE_Routed".equals(internetWanInfo.getGatewayConnectionType())) {
            dialRadio.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialListLayout.setVisibility(View.VISIBLE);

            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType()) && "DHCP".equals(
            internetWanInfo.getGatewayAddressingType())) {
            autoRadio.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);

            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType()) && "Static".equals(
            internetWanInfo.getGatewayAddressingType())) {
            ipRadio.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);

            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
        // Every field is filled whatever the mode, so switching modes on screen shows the values
        // the gateway already holds.
        broadbandAccount.setText(internetWanInfo.getPppoeUsername());
        broadbandPassword.setText(internetWanInfo.getPppoePassword());
        gateway.setText(internetWanInfo.getGateWay());
        ipAddress.setText(internetWanInfo.getIpAddress());
        subNetMask.setText(internetWanInfo.getSubNetMask());
        dnsService.setText(internetWanInfo.getDns1());
        backupAddress.setText(internetWanInfo.getDns2());
    }

    /**
     * Checks only the chosen mode's inputs and shows a toast for the first problem found. For
     * example, in static mode with a valid IP but an empty mask, the mask message is shown and
     * nothing is saved. Auto mode, and dial mode once its checks pass, go straight to saving.
     */
    private void validateAndSave() {
        if (dialRadio.isChecked()) {
            // The account is trimmed before the empty check, but the password is checked as typed,
            // so a password of spaces passes.
            if (TextUtils.isEmpty(broadbandAccount.getText().toString().trim())) {
                ToastUtil.show(this, getString(AppResources3.StringIds.register_broadband_account_cannot_empty));
                return;
            } else if (TextUtils.isEmpty(broadbandPassword.getInputText())) {
                ToastUtil.show(this, getString(AppResources3.StringIds.register_broadband_password_cannot_empty));
                return;
            }
        }

        // Static IP requires address, mask and gateway; the two DNS fields may be empty. Only the
        // address format is checked, and either an IPv4 or an IPv6 form is accepted.
        if (ipRadio.isChecked()) {
            String ip = ipAddress.getText().toString().trim();
            if (TextUtils.isEmpty(ip)) {
                ToastUtil.show(this, getString(AppResources3.StringIds.register_IP_address_cannot_empty));
            } else if (!IpUtils.checkIpV4(ip) && !IpUtils.checkIpV6(ip)) {
                ToastUtil.show(this, getString(AppResources3.StringIds.ip_incorrect_format));
            } else if (TextUtils.isEmpty(subNetMask.getText().toString().trim())) {
                ToastUtil.show(this, getString(AppResources3.StringIds.register_subnet_mask_cannot_empty));
            } else if (TextUtils.isEmpty(gateway.getText().toString().trim())) {
                ToastUtil.show(this, getString(AppResources3.StringIds.register_default_gateway_cannot_empty));
            } else {
                saveInternetWanInfo();
            }
        } else {
            saveInternetWanInfo();
        }
    }

    /**
     * Shows the waiting screen until either callback dismisses it.
     */
    private void loadInternetWanInfo() {
        if (null == controllerService) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }

        showWaitingScreen();
        String lastCloudmac = PreferenceStore.getString("last_cloud_mac");
        controllerService.getInternetWanInfo(lastCloudmac, true, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo internetWanInfo) {
                Logger.error(TAG, "getInternetWanInfo success");
                dismissWaitingScreen();
                // A null result leaves the fields empty and wanName unset.
                if (internetWanInfo != null) {
                    wanName = internetWanInfo.getWanName();
                    showInternetWanInfo(internetWanInfo);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                // The SDK error code is turned into a user message; the screen stays open with
                // whatever it showed before.
                ToastUtil.show(NetworkConfigActivity.this, ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
            }
        });
    }

    /**
     * Builds a new InternetWanInfo rather than editing the loaded one, so only the chosen mode's
     * fields are set. For example, an auto save carries just IP_Routed, DHCP and the WAN name. If
     * no radio is checked, only the WAN name is set.
     */
    private void saveInternetWanInfo() {
        if (null == controllerService) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }

        InternetWanInfo internetWanInfo = new InternetWanInfo();
        if (dialRadio.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.PPPoE_Routed);
            internetWanInfo.setPppoeUsername(broadbandAccount.getText().toString().trim());
            internetWanInfo.setPppoePassword(broadbandPassword.getInputText());
        } else if (autoRadio.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            internetWanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipRadio.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            internetWanInfo.setAddressingType(GatewayAddressingType.Static);
            internetWanInfo.setGateWay(gateway.getText().toString().trim());
            internetWanInfo.setIpAddress(ipAddress.getText().toString().trim());
            internetWanInfo.setSubNetMask(subNetMask.getText().toString().trim());
            internetWanInfo.setDns1(dnsService.getText().toString().trim());
            internetWanInfo.setDns2(backupAddress.getText().toString().trim());
        }

        // Sends the WAN name read by loadInternetWanInfo, which may still be null.
        internetWanInfo.setWanName(wanName);
        String lastCloudmac = PreferenceStore.getString("last_cloud_mac");
        showWaitingScreen();
        controllerService.setInternetWanInfo(lastCloudmac, true, internetWanInfo,
            new Callback<SetInternetWanInfoResult>() {
                @Override
                public void handle(SetInternetWanInfoResult setInternetWanInfoResult) {
                    dismissWaitingScreen();
                    // A result that is not a success only dismisses the waiting screen; no message
                    // is shown and the page stays open.
                    if (setInternetWanInfoResult.isSuccess()) {
                        Intent intent = new Intent(NetworkConfigActivity.this, MainActivity.class);
                        // Records the login type as true before returning to the main screen.
                        LoginUtil.saveLoginType(true);
                        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity instance to
                        // the front and finishes the activities above it, this page included,
                        // instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    dismissWaitingScreen();
                    Logger.error(TAG, exception.toString());
                    ToastUtil.show(NetworkConfigActivity.this, ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
                }
            });
    }

    /**
     * All the tappable views share onClick. The radios get their own handlers only for a local
     * login; otherwise they are also disabled in initViews.
     */
    private void bindListeners() {
        topLeftIcon.setOnClickListener(this);
        dialText.setOnClickListener(this);
        previewPasswordCheck.setOnClickListener(this);
        autoText.setOnClickListener(this);
        ipText.setOnClickListener(this);
        topRightIcon.setOnClickListener(this);
        disableNetCfgText.setOnClickListener(this);
        if (LoginUtil.isLocalLogin()) {
            dialRadio.setOnClickListener(v -> onDialSelected(v));
            autoRadio.setOnClickListener(v -> onAutoSelected(v));
            ipRadio.setOnClickListener(v -> onIpSelected(v));
        }
    }

    /**
     * True hides the static-IP fields and shows their separator line; false does the reverse. The
     * parameter means "hide", not "visible".
     */
    private void setIpSectionVisible(boolean isGone) {
        if (isGone) {
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else {
            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setIpSectionVisible, for the PPPoE account and password list: true hides it.
     */
    private void setDialSectionVisible(boolean isGone) {
        if (isGone) {
            dialListLayout.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        } else {
            dialListLayout.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_network_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
        loadInternetWanInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources3.IdResources.iv_top_left) {
            finish();
        } else if (id == AppResources3.IdResources.iv_preview_pw) {
            // With passwordVisible true the text is shown in plain form and the icon is marked
            // selected; the flag then flips, so the next tap masks it again.
            if (passwordVisible) {
                broadbandPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                broadbandPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            previewPasswordCheck.setSelected(passwordVisible);
            passwordVisible = !passwordVisible;

            // Puts the cursor back at the end of the text after the transformation is swapped.
            broadbandPassword.setSelection(broadbandPassword.getText().length());
        } else if (id == AppResources3.IdResources.iv_top_right) {
            validateAndSave();
        }else if(id == AppResources3.IdResources.disable_net_cfg){
            openDisableNetworkPage();
        }
    }
}
