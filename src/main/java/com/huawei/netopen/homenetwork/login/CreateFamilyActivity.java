/*
 * Lets a user bind a home gateway and create a family from it. init reads the isPwdAuth extra,
 * which decides whether the admin account field is shown, and builds the views before attaching
 * listeners. Tapping create calls submitBind, which passes input to bindGateway. bindGateway
 * checks the input and sends the bind request through the SDK. On success the callback stores the
 * new family's identifiers in PreferenceStore and moves to the next setup screen; on error it maps
 * the error code to a toast. The optional operator tabs only swap the hint image.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.UserDisplayNames;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.ReasonTextUtils;

/**
 * 创建FamilyActivity
 *
 */

public class CreateFamilyActivity extends SecureBaseActivity {
    private static final String TAG = CreateFamilyActivity.class.getSimpleName();
    
    /**
     * Tab positions that match the order of TAB_NAMES: 0 is telecom, 1 mobile and 2 unicom, which
     * is what updateTabImage switches on.
     */
    private final static int TAB_TELECOM = 0;
    
    private final static int TAB_MOBILE = 1;

    private final static int TAB_UNICOM = 2;
    
    private final static int[] TAB_NAMES = new int[] { R.string.telecom, R.string.mobile, R.string.unicom };
    
    /**
     * Filled lazily on the first submitBind.
     */
    private IUserService userService;
    
    /**
     * Set to this activity in init; handleBindError shows its toasts against it.
     */
    private Context context;
    
    private ImageView ivTopLeftButton;
    
    private EditText etOntName;
    
    private EditText etPassword;
    
    private ImageView ivPreviewPassword;
    
    private TextView tvCreateFamily;
    
    /**
     * 密码是否隐藏
     */
    private boolean passwordHidden = false;
    
    /**
     * Taken from the isPwdAuth intent extra, false when absent. When true, the admin account row
     * is hidden, its check in bindGateway is skipped, and the _two hint images are used instead of
     * _one.
     */
    private boolean pwdAuth;
    
    private ImageView ivBottomImage;
    
    private TabLayout tabLayout;
    
    /**
     * Builds the bind request from a nick name and the typed password and sends it asynchronously.
     * Checks run in order: the admin account first (only when pwdAuth is false), then the
     * password. A failing check shows a toast and returns before showWaitingScreen, so no request
     * is sent and there is nothing to dismiss.
     */
    private void bindGateway(String gatewayNickName, char[] password) {
        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        String displayName = UserDisplayNames.getDisplayName(gatewayNickName);
        bindGatewayParam.setGatewayNickName(displayName);
        if (!pwdAuth) {
            String s = etOntName.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.show(this, R.string.input_admin_account);
                return;
            } else {
                bindGatewayParam.setGatewayAdminAccount(s);
            }
        }
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, R.string.connect_no_password);
            return;
        } else {
            bindGatewayParam.setGatewayAdminPassword(String.valueOf(password));
        }
        // The gateway MAC comes from the LOCAL_ONT_MAC preference, the same key submitBind uses
        // for the nick name suffix.
        bindGatewayParam.setDeviceMac(PreferenceStore.get("LOCAL_ONT_MAC"));
        
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                // Both callback paths dismiss the waiting screen first, so it does not outlive the
                // request.
                dismissWaitingScreen();
                // A result that arrives without an exception but reports failure gets only the
                // generic error toast; the specific codes are handled only in exception.
                if (bindGatewayResult.isSuccess()) {
                    onBindSuccess(bindGatewayResult);
                } else {
                    ToastUtil.show(CreateFamilyActivity.this, R.string.huawei_ont_create_family_error);
                }
            }
            
            @Override
            public void exception(ActionException e) {
                // 创建家庭失败
                dismissWaitingScreen();
                Logger.error(TAG, "bindGateway, %s", e);
                String errorCode = e.getErrorCode();
                handleBindError(e, errorCode);
            }
        });
    }
    
    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the requested color and dark flag, always passing theme_color with isDark false.
        super.setStatusBar(R.color.theme_color, false, isPlaceholderStatusBar);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_family;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        pwdAuth = getIntent().getBooleanExtra("isPwdAuth", false);
        context = this;
        // initViews must come first, because setListeners attaches handlers to the views it looks
        // up; both also depend on pwdAuth being set just above.
        initViews();
        setListeners();
    }
    
    /**
     * view元素初始化
     */
    private void initViews() {
        ivTopLeftButton = (ImageView) findViewById(R.id.iv_top_leftbutton);
        etOntName = (EditText) findViewById(R.id.et_ont_name);
        // Right-to-left languages get right-aligned text in both input fields.
        if (ScreenUtil.isRightToLeftLanguage()) {
            etOntName.setGravity(Gravity.RIGHT);
        }
        etPassword = (EditText) findViewById(R.id.et_ont_password);
        if (ScreenUtil.isRightToLeftLanguage()) {
            etPassword.setGravity(Gravity.RIGHT);
        }
        ivPreviewPassword = (ImageView) findViewById(R.id.iv_preview_pw);
        tvCreateFamily = (TextView) findViewById(R.id.tv_create_family);
        ivBottomImage = findViewById(R.id.iv_bottom_image);
        tabLayout = findViewById(R.id.tab_layout);
        
        LinearLayout llName = findViewById(R.id.ll_ont_name);
        View vLine = findViewById(R.id.v_name_line);
        TextView tvTips = findViewById(R.id.tv_how_get);
        TextView tvContent = findViewById(R.id.tv_ont_tips);
        // In password-only mode, the account row and its divider are hidden, and the tip text and
        // image switch to their password variants.
        if (pwdAuth) {
            llName.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            tvTips.setText(getString(R.string.bind_ont_tip));
            tvContent.setText(getString(R.string.bind_ont_tip_content));
            ivBottomImage.setImageDrawable(getResources().getDrawable(R.drawable.password_tip));
        }

        // Three tabs are added in TAB_NAMES order. The selection listener is attached later in
        // setListeners, so the image for position 0 is set here directly, matching what
        // updateTabImage picks for telecom.
        if (ReasonTextUtils.isOperatorTabEnabled()) {
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < TAB_NAMES.length; i++) {
                tabLayout.addTab(tabLayout.newTab());
                tabLayout.getTabAt(i).setText(TAB_NAMES[i]);
            }
            ivBottomImage.setImageDrawable(pwdAuth ? getResources().getDrawable(R.drawable.telecom_two) : getResources().getDrawable(R.drawable.telecom_one));
        }
    }

    /**
     * 返回上一个页面
     */
    private void onBackClick(View v) {
        finish();
    }
    
    /**
     * 切换密码显示
     */
    private void onPasswordVisibilityClick(View v) {
        // passwordHidden starts false, so the first tap masks the text and marks the preview icon
        // selected; the next tap shows the text again.
        passwordHidden = !passwordHidden;
        if (passwordHidden) {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        ivPreviewPassword.setSelected(passwordHidden);
        // Puts the cursor back at the end of the text after the transformation change.
        etPassword.setSelection(etPassword.getText().toString().length());
    }
    
    /**
     * 创建家庭网络
     */
    private void onCreateClick(View v) {
        submitBind();
    }
    
    /**
     * Resolves the bound device to its family through the cached LoginBean. If no family id is
     * found, or the bind family map lacks that id, it only logs and returns. The user then stays
     * on this screen, with the waiting screen already dismissed.
     */
    private void onBindSuccess(BindGatewayResult response) {
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        String familyId = loginBean.getFamilyIdByDeviceId(response.getDeviceId());
        if (StringUtils.isBlank(familyId)) {
            Logger.error(TAG, "getBindONTMap is null");
            return;
        }
        if (loginBean.getBindFamilyMap() == null || loginBean.getBindFamilyMap().get(familyId) == null) {
            Logger.error(TAG, "getBindFamilyMap is null");
            return;
        }
        FamilyBean familyBean = loginBean.getBindFamilyMap().get(familyId);
        // 绑定成功设置
        PreferenceStore.put("mac", response.getDeviceId());
        PreferenceStore.put("last_cloud_mac", response.getDeviceId());
        WifiBandUtils.load5gSsidIndex(response.getDeviceId());
        PreferenceStore.put("familyID", familyId);
        PreferenceStore.put("beforeFamilyID", familyId);//记录家庭id
        PreferenceStore.put("familyName", familyBean.getFamilyName());
        PreferenceStore.put("ontName", familyBean.getFamilyName());
        // 设置用户对家庭的权限
        PreferenceStore.put("isUserManger", UserManagerType.IS_SUPER.getValue());
        Intent intent;
        // The current user value from BaseApplication is compared with the Done and Pending config
        // status values. A match opens FamilyNetworkStatusActivity; anything else, including null,
        // opens OnlySettingWifiActivity.
        if (GatewayConfigStatus.Done.getValue().equals(BaseApplication.getInstance().getCurrentUser()) || GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getCurrentUser())) {
            intent = new Intent(this, FamilyNetworkStatusActivity.class);
        } else {
            intent = new Intent(this, OnlySettingWifiActivity.class);
        }
        // FLAG_ACTIVITY_CLEAR_TOP together with finish keeps this screen off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Picks the hint image for an operator tab: pwdAuth selects the _two drawable, otherwise the
     * _one drawable. Positions outside 0 to 2 leave the image unchanged.
     */
    private void updateTabImage(int position) {
        switch (position) {
            case TAB_TELECOM:
                ivBottomImage.setImageDrawable(pwdAuth ? getResources().getDrawable(R.drawable.telecom_two) : getResources().getDrawable(R.drawable.telecom_one));
                break;
            case TAB_MOBILE:
                ivBottomImage.setImageDrawable(pwdAuth ? getResources().getDrawable(R.drawable.mobile_two) : getResources().getDrawable(R.drawable.mobile_one));
                break;
            case TAB_UNICOM:
                ivBottomImage.setImageDrawable(pwdAuth ? getResources().getDrawable(R.drawable.unicom_two) : getResources().getDrawable(R.drawable.unicom_one));
                break;
            default:
                break;
        }
    }
    
    private void setListeners() {
        ivTopLeftButton.setOnClickListener(this::onBackClick);
        // passwordHidden starts false, so the password is shown in clear until the preview icon is
        // tapped.
        etPassword.setTransformationMethod(!this.passwordHidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        ivPreviewPassword.setOnClickListener(this::onPasswordVisibilityClick);
        tvCreateFamily.setOnClickListener(this::onCreateClick);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
            
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                
            }
            
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a selection change swaps the image; reselecting the current tab does
                // nothing.
                updateTabImage(tab.getPosition());
            }
        });
    }
    
    /**
     * Turns an SDK error code into a toast. Codes are compared as exact strings, so a leading zero
     * matters: "070" matches, but "70" falls through to default. Codes 251 and 094 show nothing.
     * Any unlisted code is logged and shown through ErrorMessageUtil.
     */
    private void handleBindError(ActionException e, String errorCode) {
        switch (errorCode) {
            case "-1":
            case "1":
                ToastUtil.show(context, R.string.account_pw_wrong);
                break;
            case "-97":
                String lastLockedTime = getString(R.string.account_locked_remain_lock_time);
                String second = getResources().getString(R.string.second);
                // The error message is used as the remaining lock time. For example, with message
                // 30 the toast reads the locked-time text, then 30, then the seconds unit.
                ToastUtil.show(context, lastLockedTime + e.getErrorMessage() + second);
                break;
            case "070":
                ToastUtil.show(context, R.string.pppoe_acount_error);
                break;
            case "080":
                ToastUtil.show(context, R.string.error_null_family);
                break;
            case "014":
                ToastUtil.show(context, R.string.family_already_bind_ont);
                break;
            case "016":
                ToastUtil.show(context, R.string.invalid_mac);
                break;
            case "079":
                ToastUtil.show(context, R.string.invalid_family_id);
                break;
            case "251":
                break;
            case "030":
                ToastUtil.show(context, R.string.ont_bind_by_this_account);
                break;
            case "094":
                break;
            default:
                Logger.error(TAG, errorCode);
                ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(errorCode));
                break;
        }
    }
    
    /**
     * 创建家庭提交绑定
     * 
     */
    private void submitBind() {
        // Builds the gateway nick name from the stored account plus the last four MAC characters,
        // then hands the typed password to bindGateway.
        if (userService == null) {
            userService = HwNetopenMobileSDK.getService(IUserService.class);
        }
        String account = PreferenceStore.get("userAccount");
        String mac = PreferenceStore.get("LOCAL_ONT_MAC");
        // Example: account user01 with MAC 00E0FC123456 gives user01-3456. An empty MAC, or one
        // shorter than four characters, leaves the bare account.
        if (!TextUtils.isEmpty(mac) && mac.length() >= 4) {
            account = account + "-" + mac.substring(mac.length() - 4);
        }
        char[] password = etPassword.getText().toString().toCharArray();
        bindGateway(account, password);
        // This runs right after the request is queued, not after the callback. bindGateway has
        // already turned the chars into the String it sends.
        SafeCleanPwdUtil.clearPwdChars(password);
    }
}
