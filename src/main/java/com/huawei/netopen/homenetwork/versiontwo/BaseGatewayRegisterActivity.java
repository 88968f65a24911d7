/*
 * Base screen for the gateway-registration status step: init reads the login flag and the stored
 * gateway MAC into cloudMac, sets the application's visible flag to false and wires the back,
 * previous and next buttons. Subclasses fill the protected status fields from search or bind
 * results through the save methods, then react with showGatewayErrorDialog, showAlreadyAddedDialog
 * or showBindErrorToast. The PreferenceStore keys last_cloud_mac, mac and LOCAL_ONT_MAC are state
 * shared with the rest of the app; leaving through the back paths writes cloudMac, the value seen
 * at init, back into them. Navigation ends in the home, login, register, replace-gateway,
 * create-family or upgrade screens.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CountDownDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.login.regist.RegisterByUserNameActivity;
import com.huawei.netopen.homenetwork.login.upgrade.CheckUpgradeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserBindedGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.GatewayLoginHelper;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

public abstract class BaseGatewayRegisterActivity extends UIActivity {
    /**
     * Status passed to LoginUtil when the user has at least one bound gateway; an empty or failed
     * query sets 2 instead.
     */
    private static final int STATUS_BOUND_MULTIPLE = 3;

    private static final String TAG = BaseGatewayRegisterActivity.class.getSimpleName();

    /**
     * Platform connection value that, together with an init config status of "Done", enables the
     * specific no-permission messages.
     */
    private static final String CONNECTED_STATUS = "Connected";

    protected CountDownTimer countDownTimer;

    /**
     * Gateway MAC read at init; used to restore the stored MAC keys when the user backs out and
     * sent as deviceId to the replace-gateway screen.
     */
    protected String cloudMac;

    /**
     * Copied from the searched gateway by saveSearchedGatewayInfo and read by
     * showGatewayErrorDialog, along with platConnStatus.
     */
    protected String initConfigStatus;

    protected String platConnStatus;

    /**
     * Starts as NORMAL, so showGatewayErrorDialog skips both UDP branches until a subclass sets
     * another value.
     */
    protected UdpStatus udpStatus = UdpStatus.NORMAL;

    /**
     * Only its error code is read, in showGatewayErrorDialog, to detect a no-permission bind
     * failure.
     */
    protected ActionException bindException;

    protected TextView descriptionView;

    /**
     * Sent as the isPwdAuth extra to the replace-gateway and create-family screens.
     */
    protected boolean onlyPwdAuth;

    protected boolean supportNoVerifyBindOnt;

    protected int retryCount;

    protected CountDownDialog countDownDialog;

    protected boolean loginFlag;

    private void initViews() {
        ((TextView) findViewById(AppResources3.IdResources.iv_top_title)).setText(AppResources3.StringIds.register_gateway_status);
        descriptionView = findViewById(AppResources3.IdResources.tv_description);
        findViewById(AppResources3.IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        findViewById(AppResources3.IdResources.tv_pre).setOnClickListener(this::onPreClick);
        findViewById(AppResources3.IdResources.tv_next).setOnClickListener(this::onNextClick);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_check_gateway_register_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        loginFlag = BaseApplication.getInstance()
                .getLoginFlag();
        // cloudMac is read here, before any save method overwrites last_cloud_mac, so the back
        // paths can write the earlier value back.
        cloudMac = PreferenceStore.get("last_cloud_mac");
        BaseApplication.getInstance()
                .setVisible(false);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks do not reach a destroyed screen.
        cancelCountDown();
    }

    /**
     * Setting the field to null makes repeated calls harmless.
     */
    protected void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Writes cloudMac back into last_cloud_mac and mac and reloads the 5G SSID index for it rather
     * than removing entries; LOCAL_ONT_MAC is left unchanged.
     */
    protected void clearGatewayCache() {
        PreferenceStore.put("last_cloud_mac", cloudMac);
        PreferenceStore.put("mac", cloudMac);
        WifiBandUtils.load5gSsidIndex(cloudMac);
    }

    /**
     * Stores the gateway's MAC under all three MAC keys and keeps its config, connection and auth
     * flags in fields for the later dialogs and navigation.
     */
    protected void saveSearchedGatewayInfo(SearchedUserGateway gateway) {
        PreferenceStore.put("LOCAL_ONT_MAC", gateway.getDeviceMac());
        PreferenceStore.put("last_cloud_mac", gateway.getDeviceMac());
        PreferenceStore.put("mac", gateway.getDeviceMac());
        WifiBandUtils.load5gSsidIndex(gateway.getDeviceMac());
        initConfigStatus = gateway.getInitConfigStatus();
        platConnStatus = gateway.getPlatConnStatus();
        onlyPwdAuth = gateway.isOnlyPwdAuth();
        supportNoVerifyBindOnt = gateway.isSupportNoVerifyBindOnt();
    }

    /**
     * The bound gateway's deviceId becomes the current MAC, the family id is stored as both
     * familyID and beforeFamilyID, the family name as both familyName and ontName, and the user is
     * marked as the super manager.
     */
    protected void saveBindGatewayInfo(BindGatewayResult bindGatewayInfo, FamilyBean familyInfo) {
        PreferenceStore.put("mac", bindGatewayInfo.getDeviceId());
        PreferenceStore.put("last_cloud_mac", bindGatewayInfo.getDeviceId());
        WifiBandUtils.load5gSsidIndex(bindGatewayInfo.getDeviceId());
        PreferenceStore.put("familyID", familyInfo.getFamilyId());
        PreferenceStore.put("beforeFamilyID", familyInfo.getFamilyId());
        PreferenceStore.put("familyName", familyInfo.getFamilyName());
        PreferenceStore.put("ontName", familyInfo.getFamilyName());
        PreferenceStore.put("isUserManger", UserManagerType.IS_SUPER.getValue());
    }

    protected void checkLoginAndEnterHome(FamilyResigterInfo familyInfo) {
        PreferenceStore.put("familyName", familyInfo.getFamilyName());
        PreferenceStore.put("familyID", familyInfo.getFamilyId());
        // The user gets the super-manager role only when the stored userAccount equals the
        // family's creator account; otherwise the common role is stored.
        String userManager =
                TextUtils.equals(PreferenceStore.get("userAccount"), familyInfo.getCreatorAccount()) ? UserManagerType.IS_SUPER
                        .getValue() : UserManagerType.IS_COMMON.getValue();
        PreferenceStore.put("isUserManger", userManager);
        showWaitingScreen();
        // Both onError and onFinish fall back to the login check; only onSuccess selects the
        // returned login info as the gateway and opens the home screen.
        LoginUtil.checkLoginState(TAG, new CallbackTypes.ResultListener<IsLoginedResult>() {
            @Override
            public void onError(ActionException exception) {
                dismissWaitingScreen();
                GatewayLoginHelper.gotoLoginIfNeeded(BaseGatewayRegisterActivity.this);
            }

            @Override
            public void onFinish() {
                dismissWaitingScreen();
                GatewayLoginHelper.gotoLoginIfNeeded(BaseGatewayRegisterActivity.this);
            }

            @Override
            public void onSuccess(IsLoginedResult result) {
                dismissWaitingScreen();
                LoginUtil.getInstance()
                        .selectGateway(result.getLoginInfo());
                HomeNavigator.startHomeActivity(BaseGatewayRegisterActivity.this, false);
            }
        });
    }

    protected void showChoiceDialog(String content, String[] list) {
        // Returns without a dialog when the activity is destroyed or finishing, so no dialog is
        // shown over a screen that is being closed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogUtil.showSingleChoiceDialog(this, content, list, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm(int clickIndex) {
                // Choice 0 opens the login flow; choice 1 restores the stored MAC and reloads the
                // bound gateways; cancel does nothing.
                if (clickIndex == 0) {
                    goToLoginPage();
                } else if (clickIndex == 1) {
                    resetGatewayAndQuery();
                }
            }
        });
    }

    protected void showAlreadyAddedDialog(FamilyResigterInfo info) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The message and the first option are formatted with the family name; choice 0 switches
        // to that family, and choice 1 restores the MAC and goes home as in showChoiceDialog.
        DialogUtil.showSingleChoiceDialog(this, String.format(Locale.ENGLISH, getString(AppResources3.StringIds.has_add_gateway), info.getFamilyName()),
                new String[]{String.format(Locale.ENGLISH, getString(AppResources3.StringIds.change_to_family), info.getFamilyName()),
                        getString(AppResources3.StringIds.back_to_homepage)}, new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm(int clickIndex) {
                        if (clickIndex == 0) {
                            checkLoginAndEnterHome(info);
                        } else if (clickIndex == 1) {
                            resetGatewayAndQuery();
                        }
                    }
                });
    }

    /**
     * Writes cloudMac into all three MAC keys, then queries the bound gateways; both the result
     * and the failure path end on the home screen.
     */
    private void resetGatewayAndQuery() {
        PreferenceStore.put("last_cloud_mac", cloudMac);
        PreferenceStore.put("mac", cloudMac);
        PreferenceStore.put("LOCAL_ONT_MAC", cloudMac);
        WifiBandUtils.load5gSsidIndex(cloudMac);
        queryBoundGateways(this);
    }

    /**
     * 列出用户绑定的网关
     */
    private void queryBoundGateways(final UIActivity activity) {
        showWaitingScreen();
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        userService.queryUserBindGateway(new Callback<List<UserBindedGateway>>() {
            @Override
            public void handle(List<UserBindedGateway> deviceList) {
                dismissWaitingScreen();
                // A null or empty list gets the same status 2 as a failed query.
                if (deviceList != null && !deviceList.isEmpty()) {
                    LoginUtil.getInstance()
                            .setStatus(STATUS_BOUND_MULTIPLE);
                } else {
                    LoginUtil.getInstance()
                            .setStatus(2);
                }
                HomeNavigator.startHomeActivity(activity, false);
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                LoginUtil.getInstance()
                        .setStatus(2);
                HomeNavigator.startHomeActivity(activity, false);
            }
        });
    }

    protected void showBindErrorToast(String errorCode) {
        int stringId;
        // A switch on a String needs a non-null errorCode. Known codes map to local strings; an
        // unknown code is logged and its text fetched through ErrorMessageUtil, and the return
        // keeps the shared toast below from showing a second message.
        switch (errorCode) {
            case "070":
                stringId = AppResources3.StringIds.pppoe_acount_error;
                break;
            case "030":
                stringId = AppResources3.StringIds.ont_bind_by_this_account;
                break;
            case "014":
                stringId = AppResources3.StringIds.family_already_bind_ont;
                break;
            case "016":
                stringId = AppResources3.StringIds.invalid_mac;
                break;
            case "-1":
                stringId = AppResources3.StringIds.account_pw_wrong;
                break;
            case "079":
                stringId = AppResources3.StringIds.invalid_family_id;
                break;
            case "080":
                stringId = AppResources3.StringIds.error_null_family;
                break;
            default:
                Logger.error(TAG, errorCode);
                ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(errorCode));
                return;
        }
        ToastUtil.show(this, stringId);
    }

    private void onBackClick(View view) {
        clearGatewayCache();
        finish();
    }

    /**
     * Behaves the same as the back arrow.
     */
    private void onPreClick(View view) {
        clearGatewayCache();
        finish();
    }

    /**
     * Same login navigation as dialog choice 0, but this screen also finishes.
     */
    private void onNextClick(View view) {
        GatewayLoginHelper.navigateAfterLogin(this);
        finish();
    }

    protected void showGatewayErrorDialog() {
        // The specific messages apply only when the init config is "Done" and the platform reports
        // Connected. The checks run in order: UDP NOT_EXIST, UDP AUTH_FAIL, then a bind error
        // whose code equals the no-permission code ignoring case. Example: Done and Connected with
        // udpStatus NORMAL and no bindException fall through to the generic gateway_error dialog,
        // as does any other init status.
        if ("Done".equals(initConfigStatus) && CONNECTED_STATUS.equals(platConnStatus)) {
            if (udpStatus == UdpStatus.NOT_EXIST) {
                showChoiceDialog(getString(AppResources3.StringIds.ont_connot_management), new String[]{
                        getString(AppResources3.StringIds.search_gateway_locallogin_manager), getString(AppResources3.StringIds.back_to_homepage)});
                return;
            } else if (udpStatus == UdpStatus.AUTH_FAIL) {
                showChoiceDialog(getString(AppResources3.StringIds.no_permission_manage_ont), new String[]{
                        getString(AppResources3.StringIds.search_gateway_locallogin_manager), getString(AppResources3.StringIds.back_to_homepage)});
                return;
            } else if (bindException != null
                    && bindException.getErrorCode().equalsIgnoreCase("HomeGatewayService.homegateway.no_permission")) {
                showChoiceDialog(getString(AppResources3.StringIds.no_permission_manage_ont), new String[]{
                        getString(AppResources3.StringIds.search_gateway_locallogin_manager), getString(AppResources3.StringIds.back_to_homepage)});
                return;
            }
        }
        showChoiceDialog(getString(AppResources3.StringIds.gateway_error), new String[]{getString(AppResources3.StringIds.local_login_checking_gateway),
                getString(AppResources3.StringIds.back_to_homepage)});
    }

    private void goToLoginPage() {
        GatewayLoginHelper.navigateAfterLogin(this);
    }

    protected void goToRegisterByUserName() {
        startActivity(new Intent(this, RegisterByUserNameActivity.class));
    }

    /**
     * Passes the auth flag and cloudMac as deviceId, then finishes this screen.
     */
    protected void goToReplaceGateway() {
        Intent intent = new Intent(this, ReplaceGatewayActivity.class);
        intent.putExtra("isPwdAuth", onlyPwdAuth);
        intent.putExtra("deviceId", cloudMac);
        startActivity(intent);
        finish();
    }

    protected void goToCheckUpgrade() {
        Intent intent = new Intent(this, CheckUpgradeActivity.class);
        // CLEAR_TOP removes any activities above an existing CheckUpgradeActivity in the task
        // before it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    protected void goToCreateFamily() {
        Intent intent = new Intent(this, CreateFamilyVtActivity.class);
        intent.putExtra("isPwdAuth", onlyPwdAuth);
        startActivity(intent);
        finish();
    }
}
