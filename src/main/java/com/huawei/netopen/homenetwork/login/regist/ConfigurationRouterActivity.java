/*
 * Lets the user view and change how the home gateway reaches the internet: PPPoE dial-up with an
 * account and password, automatic addressing by DHCP, or a static IP with mask, gateway and two
 * DNS servers. On start it reads the current WAN settings through the SDK's controller service,
 * fills the form and ticks the matching mode; three check boxes act as one choice and switch which
 * input panel shows. Next validates the fields for the chosen mode, builds an InternetWanInfo and
 * sends it. After a successful set, a countdown timer re-queries the WAN, and the first successful
 * query while that timer exists moves on to the Wi-Fi setup screen, so the timer field is the
 * shared state that tells a post-set check apart from the first load.
 */
package com.huawei.netopen.homenetwork.login.regist;

import android.app.Activity;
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
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.login.OnlySettingWifiActivity;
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
import unnamed.PreferenceStore;

/**
 * 配置路由器
 */
public class ConfigurationRouterActivity extends SecureBaseActivity implements View.OnClickListener
{

    /**
     * Total length of the post-set status check; once it runs out, onFinish clears the timer and
     * later successful queries only refill the form instead of moving on.
     */
    private static final long TIMEOUT_MILLIS = 30000L;

    /**
     * Gap between status queries during the check; with the 30 second total this gives about six
     * queries, the first right when the timer starts.
     */
    private static final long TICK_INTERVAL_MILLIS =  5000L;

    /**
     * Log tag, the simple class name, used for the debug and error lines of both SDK calls.
     */
    private static final String TAG =  ConfigurationRouterActivity.class.getSimpleName();

    /**
     * 返回
     */
    private ImageView backView;

    /**
     * 拨号入口
     */
    private TextView dialView;

    /**
     * 拨号复选框
     */
    private CheckBox dialCheckBox;

    /**
     * 描述
     */
    private TextView descriptionView;

    /**
     * Divider shown under the PPPoE row while its input panel is hidden, and hidden while the
     * panel is shown, so the two always swap visibility together.
     */
    private View dialLine;

    /**
     * Panel holding the PPPoE account and password fields; visible only while PPPoE is the chosen
     * mode.
     */
    private LinearLayout dialListLayout;

    /**
     * 帐号编辑框
     */
    private EditText accountEdit;

    /**
     * 帐号清除按钮
     */
    private ImageView accountClearView;

    /**
     * 密码编辑框
     */
    private EditText passwordEdit;

    /**
     * 预览密码按钮
     */
    private ImageView previewPasswordView;

    /**
     * 预览密码状态标志位
     */
    private boolean passwordHidden = true;

    /**
     * 自动获取地址入口
     */
    private TextView autoView;

    /**
     * 自动获取复选框
     */
    private CheckBox autoCheckBox;

    /**
     * 静态地址入口
     */
    private TextView ipView;

    /**
     * Divider under the static-address row; it swaps visibility with ipListLayout in the same way
     * dialLine does with the PPPoE panel.
     */
    private View ipLine;

    /**
     * 静态地址复选框
     */
    private CheckBox ipCheckBox;

    /**
     * Panel holding the static IP, mask, gateway and DNS fields; visible only while the static
     * mode is chosen.
     */
    private LinearLayout ipListLayout;

    /**
     * IP地址编辑框
     */
    private EditText ipAddressEdit;

    /**
     * IP地址清除按钮
     */
    private ImageView ipClearView;

    /**
     * 子网掩码编辑框
     */
    private EditText subnetMaskEdit;

    /**
     * 子网掩码地址清除按钮
     */
    private ImageView subnetClearView;

    /**
     * 网关编辑框
     */
    private EditText gatewayEdit;

    /**
     * 网关清除按钮
     */
    private ImageView gatewayClearView;

    /**
     * DNS编辑框
     */
    private EditText dnsEdit;

    /**
     * DNS清除按钮
     */
    private ImageView dnsClearView;

    /**
     * 备用DNS编辑框
     */
    private EditText backupDnsEdit;

    /**
     * 备用DNS清除按钮
     */
    private ImageView backupDnsClearView;

    /**
     * 上一步按钮
     */
    private TextView previousView;

    /**
     * 下一步按钮
     */
    private TextView nextView;

    /**
     * WAN name from the last successful query, copied into every set request; it stays null if no
     * query has succeeded yet.
     */
    private String wanName;

    /**
     * Controller service obtained once from the SDK at construction; both the query and the set
     * call go through it.
     */
    private final IControllerService controllerService =
            HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * Non-null only while a post-set status check runs; showWanInfo reads it to decide whether a
     * query result should close the check and open the Wi-Fi screen.
     */
    private CountDownTimer waitTimer;
    
    @Override
    protected int getLayoutId()
    {
        // Layout inflated by the base activity, whose ids are looked up in findViews.
        return AppResources3.layout.activity_configuration_router;
    }
    
    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Swipe-back is turned off, so the screen is left through the back button or the
        // activity's own navigation.
        setSwipeBackEnable(false);
        // Views must be found before listeners are attached and before the query starts, because
        // both dereference these fields and the query callbacks write to them.
        findViews();
        initListeners();
        
        queryInternetWanInfo();
    }
    
    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isPlaceholderStatusBar)
    {
        // Ignores the requested color and darkness and always uses the theme color with light
        // status bar icons; only the placeholder flag is passed through.
        super.setStatusBar(AppResources3.ColorResources.theme_color, false, isPlaceholderStatusBar);
    }
    
    private void findViews()
    {
        backView = findViewById(AppResources3.IdResources.iv_top_leftbutton);
        dialView = findViewById(AppResources3.IdResources.tv_dial);
        dialCheckBox = findViewById(AppResources3.IdResources.cb_dial);
        descriptionView = findViewById(AppResources3.IdResources.tv_description);

        dialLine = findViewById(AppResources3.IdResources.line_dial);
        dialListLayout = findViewById(AppResources3.IdResources.ll_dial_list);
        accountEdit = findViewById(AppResources3.IdResources.et_broadband_account);
        accountClearView = findViewById(AppResources3.IdResources.iv_account_clear);
        passwordEdit = findViewById(AppResources3.IdResources.et_broadband_pw);
        previewPasswordView = findViewById(AppResources3.IdResources.iv_preview_pw);

        autoView = findViewById(AppResources3.IdResources.tv_auto);
        autoCheckBox = findViewById(AppResources3.IdResources.cb_auto);
        ipView = findViewById(AppResources3.IdResources.tv_ip);

        ipLine = findViewById(AppResources3.IdResources.line_ip);
        ipCheckBox = findViewById(AppResources3.IdResources.cb_ip);
        ipListLayout = findViewById(AppResources3.IdResources.ll_ip_list);
        ipAddressEdit = findViewById(AppResources3.IdResources.et_ip_adress);
        ipClearView = findViewById(AppResources3.IdResources.iv_ip_clear);
        
        subnetMaskEdit = findViewById(AppResources3.IdResources.et_son_net);
        subnetClearView = findViewById(AppResources3.IdResources.iv_son_net_clear);
        
        gatewayEdit = findViewById(AppResources3.IdResources.et_gateway);
        gatewayClearView = findViewById(AppResources3.IdResources.iv_gateway_clear);
        dnsEdit = findViewById(AppResources3.IdResources.et_dns_service);
        dnsClearView = findViewById(AppResources3.IdResources.iv_dns_clear);
        backupDnsEdit = findViewById(AppResources3.IdResources.et_back_up__adress);
        backupDnsClearView = findViewById(AppResources3.IdResources.iv_back_up_dns_clear);
        previousView = findViewById(AppResources3.IdResources.tv_pre);
        nextView = findViewById(AppResources3.IdResources.tv_next);
    }

    private void showWanInfo(InternetWanInfo wanInfo){
        // The mode is chosen from the connection and addressing strings; a type matching none of
        // the three branches leaves every check box and panel as it was, while the fields below
        // are still filled.
        if("PPPoE_Routed".equals(wanInfo.getGatewayConnectionType())){
            dialCheckBox.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialListLayout.setVisibility(View.VISIBLE);
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        }else if("IP_Routed".equals(wanInfo.getGatewayConnectionType())
                && "DHCP".equals(wanInfo.getGatewayAddressingType())){
            autoCheckBox.setChecked(true);

            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        }else if("IP_Routed".equals(wanInfo.getGatewayConnectionType())
                && "Static".equals(wanInfo.getGatewayAddressingType())){
            ipCheckBox.setChecked(true);

            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }

        // All fields are filled whatever the mode, so switching modes later shows the gateway's
        // stored values in the other panels too.
        accountEdit.setText(wanInfo.getPppoeUsername());
        passwordEdit.setText(wanInfo.getPppoePassword());

        gatewayEdit.setText(wanInfo.getGateWay());
        ipAddressEdit.setText(wanInfo.getIpAddress());
        subnetMaskEdit.setText(wanInfo.getSubNetMask());
        dnsEdit.setText(wanInfo.getDns1());
        backupDnsEdit.setText(wanInfo.getDns2());

        // A non-null timer means this result came from a post-set check: the timer is cancelled
        // and cleared so later ticks do not query again, and the user is taken to the Wi-Fi setup
        // screen. On the first load the timer is null and only the form is filled.
        if (waitTimer!=null){
            waitTimer.cancel();
            waitTimer=null;

            dismissWaitingScreen();

            Intent intent = new Intent(this,OnlySettingWifiActivity.class);
            startActivity(intent);
        }
    }

    private void queryInternetWanInfo() {
        // Each call shows the waiting screen, including every tick of the status check; both
        // callbacks dismiss it.
        showWaitingScreen();

        // Gateway key read from stored preferences under "last_cloud_mac" and passed as the first
        // argument of the query.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        Callback callback = new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo wanInfo) {
                Logger.debug(TAG,"getInternetWanInfo success");

                dismissWaitingScreen();

                // A null result leaves the description, the previous button and the form
                // unchanged.
                if (wanInfo == null) {
                    return;
                }

                // Only a "Connected" status shows the previous button, which lets the user skip
                // straight to Wi-Fi setup; any other status hides it so the WAN must be configured
                // first.
                if("Connected".equals(wanInfo.getConnectionStatus())){
                    descriptionView.setText(getString(AppResources3.StringIds.register_network_normal));
                    previousView.setVisibility(View.VISIBLE);
                }else {
                    descriptionView.setText(getString(AppResources3.StringIds.register_network_disconnected));
                    previousView.setVisibility(View.GONE);
                }

                // Stored before showWanInfo runs, so a set request built after this result carries
                // the same WAN name.
                wanName =wanInfo.getWanName();
                showWanInfo(wanInfo);
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();

                // On any failure PPPoE is ticked as the default mode; the description changes only
                // for the three known error codes, and any other code keeps the previous text.
                dialCheckBox.setChecked(true);
                if("HomeGatewayService.KernelPlugin.HG_NO_INTERNET_WAN".equals(actionException.getErrorCode())){
                    previousView.setVisibility(View.GONE);
                    descriptionView.setText(getString(AppResources3.StringIds.go_to_web_config_gateway));
                }else if("HomeGatewayService.KernelPlugin.HG_MUTI_INTERNET_WAN".equals(actionException.getErrorCode())){
                    previousView.setVisibility(View.GONE);
                    descriptionView.setText(getString(AppResources3.StringIds.gateway_has_no_port));
                }else if("HomeGatewayService.KernelPlugin.UNKNOWN".equals(actionException.getErrorCode())){
                    previousView.setVisibility(View.GONE);
                    descriptionView.setText(getString(AppResources3.StringIds.query_failed_try_again));
                }
            }
        };
        controllerService.getInternetWanInfo(cloudMac, false, callback);
    }

    /**
     * Clicks are bound first, then the watchers that show each field's clear or preview button.
     */
    private void initListeners() {
        bindClickListeners();
        addAccountTextWatchers();
        addDnsTextWatchers();
    }

    private void addDnsTextWatchers() {
        // 监听输入框，用于输入框有内容时，显示清除按钮
        dnsEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Text that is only whitespace counts as empty because of trim, so the clear
                // button stays hidden for it.
                dnsClearView.setVisibility(
                        TextUtils.isEmpty(dnsEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });

        // 监听输入框，用于输入框有内容时，显示清除按钮
        backupDnsEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                backupDnsClearView.setVisibility(
                        TextUtils.isEmpty(backupDnsEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void addAccountTextWatchers() {
        // 监听账号输入框，用于输入框有内容时，显示清除按钮
        accountEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                accountClearView.setVisibility(
                        TextUtils.isEmpty(accountEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        // 监听密码输入框，用于输入框有内容时，显示预览按钮
        passwordEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the other fields, a non-blank password reveals the preview toggle rather
                // than a clear button.
                previewPasswordView.setVisibility(
                        TextUtils.isEmpty(passwordEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });

        // 监听IP地址输入框，用于输入框有内容时，显示清除按钮
        ipAddressEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ipClearView.setVisibility(
                        TextUtils.isEmpty(ipAddressEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        // 监听网关输入框，用于输入框有内容时，显示清除按钮
        gatewayEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                gatewayClearView.setVisibility(
                        TextUtils.isEmpty(gatewayEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        // 监听IP地址输入框，用于输入框有内容时，显示清除按钮
        ipAddressEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ipClearView.setVisibility(
                        TextUtils.isEmpty(ipAddressEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        // 监听子网掩码输入框，用于输入框有内容时，显示清除按钮
        subnetMaskEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                subnetClearView.setVisibility(
                        TextUtils.isEmpty(subnetMaskEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void bindClickListeners() {
        backView.setOnClickListener(this);
        dialView.setOnClickListener(this);
        accountClearView.setOnClickListener(this);
        previewPasswordView.setOnClickListener(this);
        
        autoView.setOnClickListener(this);
        ipView.setOnClickListener(this);
        ipClearView.setOnClickListener(this);
        subnetClearView.setOnClickListener(this);
        gatewayClearView.setOnClickListener(this);
        dnsClearView.setOnClickListener(this);
        backupDnsClearView.setOnClickListener(this);

        previousView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        
        // Check boxes use their own handlers instead of onClick; by the time these run, the click
        // has already flipped the box's checked state.
        dialCheckBox.setOnClickListener(view->onDialCheckChanged(view));
        autoCheckBox.setOnClickListener(view->onAutoCheckChanged(view));
        ipCheckBox.setOnClickListener(view->onIpCheckChanged(view));

        // passwordHidden starts true, so the password field begins masked;
        // togglePasswordVisibility later uses the same branch after flipping the flag.
        if (!passwordHidden){
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    //-----------------------------------------検测设置结果-----------------------------------------
    /**
     * 配置路由器
     */
    private void setInternetWanInfo() {
        // The waiting screen stays up until one of the two callbacks below dismisses it.
        showWaitingScreen();

        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        Callback<SetInternetWanInfoResult> callback = new Callback<SetInternetWanInfoResult>() {
            @Override
            public void handle(SetInternetWanInfoResult result) {
                Logger.debug(TAG,"setInternetWanInfo success");

                dismissWaitingScreen();
                // A result that is not successful only dismisses the waiting screen; no check
                // starts and the description keeps its text.
                if (result.isSuccess()){
                    startNetworkStatusCheck();
                }
            }
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());

                dismissWaitingScreen();

                Activity activity = ConfigurationRouterActivity.this;
                // The SDK error code is turned into a user message and shown as a toast; the form
                // keeps its values so the user can retry.
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        };

        // The request is built from the current form when Next passes validation, so edits made
        // after submitting do not affect it.
        controllerService.setInternetWanInfo(cloudMac,false,buildInternetWanInfo(),callback);
    }

    private void startNetworkStatusCheck() {
        // The description is updated at once, before the first query result comes back.
        descriptionView.setText(getString(AppResources3.StringIds.set_success_checking_network_status));

        // A check that is already running is not restarted; a second successful set during those
        // 30 seconds only updates the text.
        if (waitTimer == null) {
            waitTimer =
                    new CountDownTimer(TIMEOUT_MILLIS, TICK_INTERVAL_MILLIS) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick runs a full query; if it succeeds, showWanInfo cancels
                            // this timer, so no further ticks happen.
                            queryInternetWanInfo();
                        }

                        @Override
                        public void onFinish() {
                            // When the 30 seconds pass with no successful query, the field is
                            // cleared so later results are treated as plain loads and a new set
                            // can start a new check.
                            if (waitTimer != null) {
                                waitTimer = null;
                            }
                        }
                    }.start();
        }
    }
//----------------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the activity goes away so no tick runs a query or opens a
        // screen after destruction.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 显示或者隐藏"拨号"列表
     */
    private void setDialLayoutVisible(boolean toHide) {
        // true hides the PPPoE panel and shows its divider; false does the reverse, so exactly one
        // of the two is visible.
        if (toHide){
            dialListLayout.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        }else {
            dialListLayout.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或者隐藏"静态地址"列表
     */
    private void setIpLayoutVisible(boolean toHide){
        // true hides the static-address panel and shows its divider; false does the reverse.
        if (toHide){
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        }else {
            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或者隐藏密码
     */
    private void togglePasswordVisibility() {
        // The flag is flipped first. The transformation and the icon's selected state then follow
        // the new value.
        passwordHidden = !passwordHidden;
        if (!passwordHidden){
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // The preview icon is selected while the password is shown, so its drawable state follows
        // the flag.
        previewPasswordView.setSelected(!passwordHidden);

        // Moves the cursor to the end of the text, so typing continues after the last character
        // once the transformation is swapped.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    private InternetWanInfo buildInternetWanInfo(){
        InternetWanInfo info = new InternetWanInfo();

        // Only the checked mode's fields are copied, all trimmed; for example with PPPoE chosen,
        // any static IP values on screen are left out of the request.
        if(dialCheckBox.isChecked()){
            //拨号
            info.setConnectionType(GatewayConnectionType.PPPoE_Routed);
            info.setPppoeUsername(accountEdit.getText().toString().trim());
            info.setPppoePassword(passwordEdit.getText().toString().trim());
        }else if(autoCheckBox.isChecked()){
            //自动获取
            info.setConnectionType(GatewayConnectionType.IP_Routed);
            info.setAddressingType(GatewayAddressingType.DHCP);
        }else if(ipCheckBox.isChecked()){
            //静态地址
            info.setConnectionType(GatewayConnectionType.IP_Routed);
            info.setAddressingType(GatewayAddressingType.Static);

            info.setGateWay(gatewayEdit.getText().toString().trim());
            info.setIpAddress(ipAddressEdit.getText().toString().trim());
            info.setSubNetMask(subnetMaskEdit.getText().toString().trim());
            info.setDns1(dnsEdit.getText().toString().trim());
            info.setDns2(backupDnsEdit.getText().toString().trim());
        }

        // Set in every mode; it is null when no query succeeded before submitting.
        info.setWanName(wanName);

        return info;
    }

    private void onDialCheckChanged(View view){
        // If the click left the box checked, the other two are cleared and only the PPPoE panel
        // opens; if it unchecked an already chosen box, it is checked again so a click never
        // leaves the chosen mode empty.
        if(dialCheckBox.isChecked()){
            autoCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);

            setDialLayoutVisible(false);
            setIpLayoutVisible(true);
        }else {
            dialCheckBox.setChecked(true);
        }
    }

    private void onAutoCheckChanged(View view){
        // Choosing DHCP clears the other two boxes and hides both panels, since this mode needs no
        // input; clicking it while already chosen re-checks it.
        if(autoCheckBox.isChecked()){
            dialCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);

            setDialLayoutVisible(true);
            setIpLayoutVisible(true);
        }else {
            autoCheckBox.setChecked(true);
        }
    }

    private void onIpCheckChanged(View view){
        // Choosing the static mode clears the other boxes, hides the PPPoE panel and opens the
        // address panel; clicking it while already chosen re-checks it.
        if(ipCheckBox.isChecked()){
            dialCheckBox.setChecked(false);
            autoCheckBox.setChecked(false);

            setDialLayoutVisible(true);
            setIpLayoutVisible(false);
        }else {
            ipCheckBox.setChecked(true);
        }
    }

    //-----------------------------------------输入检测---------------------------------------
    /**
     * 输入检测
     */
    private void checkInputAndSubmit() {
        int msgResourceId;

        // PPPoE needs a non-blank account and then a non-blank password; the first blank one shows
        // its toast and stops the submit.
        if(dialCheckBox.isChecked()){
            if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
                msgResourceId = AppResources3.StringIds.register_broadband_account_cannot_empty;
                ToastUtil.show(this, getString(msgResourceId));
                return ;
            }else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                msgResourceId = AppResources3.StringIds.register_broadband_password_cannot_empty;
                ToastUtil.show(this, getString(msgResourceId));
                return ;
            }
        }

        // Any mode other than static submits right away, DHCP with no field checks; when no box is
        // checked, this path also submits.
        if(!ipCheckBox.isChecked()){
            setInternetWanInfo();
            return;
        }

        // Static mode requires IP address, subnet mask and gateway, checked in that order with one
        // toast for the first blank one; the two DNS fields may stay empty.
        if (TextUtils.isEmpty(ipAddressEdit.getText().toString().trim())) {
            msgResourceId = AppResources3.StringIds.register_IP_address_cannot_empty;
            ToastUtil.show(this, getString(msgResourceId));
            return ;
        }else if (TextUtils.isEmpty(subnetMaskEdit.getText().toString().trim())) {
            msgResourceId = AppResources3.StringIds.register_subnet_mask_cannot_empty;
            ToastUtil.show(this, getString(msgResourceId));
            return ;
        }else if (TextUtils.isEmpty(gatewayEdit.getText().toString().trim())) {
            msgResourceId = AppResources3.StringIds.register_default_gateway_cannot_empty;
            ToastUtil.show(this, getString(msgResourceId));
            return ;
        }

        setInternetWanInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources3.IdResources.iv_top_leftbutton) {
            // Back closes this screen without saving anything.
            finish();
        }else if (view.getId() == AppResources3.IdResources.iv_account_clear) {
            // Clearing a field also fires its text watcher, which then hides the clear button.
            accountEdit.setText("");
        }else if (view.getId() == AppResources3.IdResources.iv_preview_pw) {
            togglePasswordVisibility();
        }else if (view.getId() == AppResources3.IdResources.iv_ip_clear) {
            ipAddressEdit.setText("");
        }else if (view.getId() == AppResources3.IdResources.iv_son_net_clear) {
            subnetMaskEdit.setText("");
        }else if (view.getId() == AppResources3.IdResources.iv_gateway_clear) {
            gatewayEdit.setText("");
        }else if (view.getId() == AppResources3.IdResources.iv_dns_clear) {
            dnsEdit.setText("");
        }else if (view.getId() == AppResources3.IdResources.iv_back_up_dns_clear) {
            backupDnsEdit.setText("");
        }else if(view.getId() == AppResources3.IdResources.tv_pre){
            // Goes to Wi-Fi setup without changing the WAN; the button is only visible when the
            // last query reported a connected status.
            Intent intent = new Intent(this,OnlySettingWifiActivity.class);
            startActivity(intent);
        }else if (view.getId() == AppResources3.IdResources.tv_next) {
            // Validation runs first and sends the request only when the chosen mode's required
            // fields are filled.
            checkInputAndSubmit();
        }
    }

}
