/*
 * Checks whether a locally found gateway is ready and registered, then sends the user on to bind,
 * join or create a family, or to replace a gateway. On start it searches for gateways, and the
 * first one with a non-blank MAC decides the next step through its saved config status and
 * platform-connection status. While the gateway is not ready, three things run side by side: a
 * 120-second CountDownTimer, a registering dialog and a 5-second poll on an executor thread. They
 * all share retryCount, and polling stops once it reaches zero. A NORMAL UDP status ends the
 * countdown and asks the cloud for the gateway's family registration, and loginFlag decides how
 * that answer is routed.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CountDownDialog;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.FamilyNetworkStatusActivity;
import com.huawei.netopen.homenetwork.login.OnlyJoinFamilyActivity;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.UserDisplayNames;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UdpStatus;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.R;

public class CheckGatewayRegisterStatusVtActivity extends BaseGatewayRegisterActivity {
    public static final String FAILED_STATUS = "failed";

    public static final String REPLACE_ACTION = "replace";

    private static final long COUNTDOWN_MILLIS = 120000L;

    private static final long TICK_INTERVAL_MILLIS = 1000L;

    /**
     * Must agree with COUNTDOWN_MILLIS / 1000 (120000 / 1000 = 120). It seeds retryCount and the
     * dialog's first number, while the timer's ticks count down the millis.
     */
    private static final int COUNTDOWN_SECONDS = 120;

    // 轮询间隔5秒
    private static final int POLL_INTERVAL_MS = 5000;

    /**
     * Platform status a searched gateway needs, together with an init config status of "Done",
     * before its register status is queried.
     */
    private static final String CONNECTED_STATUS = "Connected";

    private static final String TAG = CheckGatewayRegisterStatusVtActivity.class.getSimpleName();

    /**
     * Used by both gateway searches; the other calls fetch the service from the SDK again each
     * time.
     */
    private final IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_gateway_register_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The search starts as soon as the screen is set up, with no user action.
        searchGatewayOnInit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the saved gateway data before the default key handling runs.
            clearGatewayCache();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the caller's color and text choice and always uses the gray background with light
        // text.
        super.setStatusBar(R.color.gray_background_v3, false, isPlaceholderStatusBar);
    }

    /**
     * Routes the cloud answer when loginFlag is set. A gateway that has joined a family shows the
     * already-added dialog. One with no family ID is replaced, directly on the cloud when binding
     * without verification is supported and otherwise through the replace screen. One that has a
     * family ID only gets the in-use message.
     */
    private void handleRegisteredInfo(FamilyResigterInfo familyResigterInfo) {
        if (familyResigterInfo.isJoinFamily()) {
            descriptionView.setText(getString(R.string.register_gateway_status_had_registered));
            // 当组件结果判断为已加入其他的家庭组时，
            showAlreadyAddedDialog(familyResigterInfo);
        } else {
            if (StringUtils.isEmpty(familyResigterInfo.getFamilyId())) {
                if (supportNoVerifyBindOnt) {
                    replaceGatewayOnCloud();
                } else {
                    goToReplaceGateway();
                }
            } else {
                descriptionView.setText(getString(R.string.register_gateway_status_had_registered));
                ToastUtil.show(this, getResources().getString(R.string.ont_isused));
            }
        }
    }

    /**
     * Asks for the register status of the ONT whose MAC is stored under LOCAL_ONT_MAC. A result
     * goes to handleOntRegisterStatus, which also closes the waiting screen.
     */
    private void queryOntRegisterStatus() {
        showWaitingScreen();
        String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        HwNetopenMobileSDK.getService(IUserService.class).getONTRegisterStatus(mac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus onTRegisterStatus) {
                handleOntRegisterStatus(onTRegisterStatus, mac);
            }

            @Override
            public void exception(ActionException bindException) {
                // 方法调用失败时，等待5s 再重新请求 上面方法
                dismissWaitingScreen();
                Logger.error(TAG, "getONTRegisterStatus, %s", bindException.toString());
                // A failed first query starts the same countdown, dialog and 5-second poll as a
                // non-normal status, so the user sees one waiting flow either way.
                startFailureCountdown();
                showRegisteringDialog();
                schedulePollOntStatus();
                // The last error is kept in the shared field; handleOntRegisterStatus sets it back
                // to null when a status arrives that is not NORMAL.
                CheckGatewayRegisterStatusVtActivity.this.bindException = bindException;
            }
        });
    }

    /**
     * Creates the timer only while countDownTimer is null, so later calls from polls and retries
     * leave a running timer and retryCount alone. Each tick lowers retryCount by one and onFinish
     * forces it to 0, which stops both poll loops at their next check and blocks
     * showRegisteringDialog.
     */
    private void startFailureCountdown() {
        if (countDownTimer == null) {
            retryCount = COUNTDOWN_SECONDS;
            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_INTERVAL_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left; for example, 119500 ms remaining displays "119".
                    refreshCountDown(String.valueOf(millisUntilFinished / 1000));
                    retryCount--;
                }

                @Override
                public void onFinish() {
                    retryCount = 0;
                    dismissCountDownDialog();
                    // The failure text and the next button are set through runOnUiThread because
                    // they change views.
                    runOnUiThread(this::showFailedTips);
                }

                private void showFailedTips() {
                    descriptionView.setText(getString(R.string.register_gateway_failed_tips));
                    showRegisterFailedState();
                }
            }.start();
        }
    }

    /**
     * Binds the ONT stored under LOCAL_ONT_MAC, naming it with the account name plus "'s gateway"
     * passed through UserDisplayNames.
     */
    private void bindGatewayToFamily() {
        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        bindGatewayParam.setGatewayNickName(UserDisplayNames.getDisplayName(PreferenceStore.getString("userAccount") + "'s gateway"));
        bindGatewayParam.setDeviceMac(PreferenceStore.getString("LOCAL_ONT_MAC"));
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                dismissWaitingScreen();
                if (bindGatewayResult.isSuccess()) {
                    FamilyBean currentFamily = LoginUtil.getFamilyByDeviceId(bindGatewayResult.getDeviceId());
                    // With no family for the returned device ID nothing more happens: the waiting
                    // screen is already closed and the user stays on this screen.
                    if (currentFamily == null) {
                        return;
                    }
                    saveBindGatewayInfo(bindGatewayResult, currentFamily);
                    Intent intent = null;
                    // The application's current-user value holds the gateway config status set
                    // during the search. Done or Pending leads to the family network status
                    // screen, and any other value leads to Wi-Fi setup.
                    if (GatewayConfigStatus.Done.getValue().equals(BaseApplication.getInstance().getCurrentUser()) || GatewayConfigStatus.Pending.getValue().equals(BaseApplication.getInstance().getCurrentUser())) {
                        intent = new Intent(CheckGatewayRegisterStatusVtActivity.this, FamilyNetworkStatusActivity.class);
                    } else {
                        intent = new Intent(CheckGatewayRegisterStatusVtActivity.this, OnlySettingWifiVtActivity.class);
                    }
                    // CLEAR_TOP together with finish leaves this check screen out of the back
                    // stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this, R.string.huawei_ont_create_family_error);
                }
            }

            @Override
            public void exception(ActionException bindException) {
                dismissWaitingScreen();
                Logger.error(TAG, "bindGateway, %s", bindException.toString());
                showBindErrorToast(bindException.getErrorCode());
            }
        });
    }

    private void dismissCountDownDialog() {
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.dismiss();
        }
    }

    /**
     * Asks the cloud which family, if any, the gateway with this MAC belongs to. With loginFlag
     * set the answer goes to handleRegisteredInfo; otherwise it is routed here toward binding,
     * creating or joining a family.
     */
    private void checkFamilyRegisterOnCloud(String mac) {
        HwNetopenMobileSDK.getService(IUserService.class).getFamilyRegisterInfoOnCloud(mac, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo familyResigterInfo) {
                dismissWaitingScreen();
                // 登陆方式
                if (loginFlag) {
                    handleRegisteredInfo(familyResigterInfo);
                } else {
                    if (familyResigterInfo.isJoinFamily()) {
                        descriptionView.setText(getString(R.string.register_gateway_status_had_registered));
                        // 当组件结果判断为已加入其他的家庭组时，
                        showAlreadyAddedDialog(familyResigterInfo);
                    } else {
                        if (StringUtils.isEmpty(familyResigterInfo.getFamilyId())) {
                            // With no family yet, the gateway is bound at once when binding
                            // without verification is supported; otherwise the user creates a
                            // family first.
                            if (supportNoVerifyBindOnt) {
                                bindGatewayToFamily();
                            } else {
                                goToCreateFamily();
                            }
                        } else {
                            // 网关已属于其他家庭，跳转到加入家庭页面
                            Intent intent = new Intent(CheckGatewayRegisterStatusVtActivity.this, OnlyJoinFamilyActivity.class);
                            // The join screen receives the owning family's name, ID and creator
                            // account, plus both auth flags.
                            intent.putExtra("familyName", familyResigterInfo.getFamilyName());
                            intent.putExtra("familyID", familyResigterInfo.getFamilyId());
                            intent.putExtra("createUserAccount", familyResigterInfo.getCreatorAccount());
                            intent.putExtra("isSupportNoVerifyBindOnt", supportNoVerifyBindOnt);
                            intent.putExtra("isPwdAuth", onlyPwdAuth);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException bindException) {
                dismissWaitingScreen();
                Logger.error(TAG, bindException.toString());
                // Only error code "032" moves on: to replacement when loginFlag is set, and to
                // family creation otherwise. Every other code is shown as a toast through
                // ErrorMessageUtil.
                if ("032".equals(bindException.getErrorCode())) {
                    if (loginFlag) {
                        goToReplaceGateway();
                    } else {
                        goToCreateFamily();
                    }
                } else {
                    ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this, ErrorMessageUtil.getErrorMessage(bindException.getErrorCode()));
                }
            }
        });
    }

    /**
     * Runs on the executor thread and blocks it for 5 s before querying again, unless the
     * countdown has run out. Each failure or non-normal status queues another poll, so queries
     * repeat every 5 s until retryCount reaches 0.
     */
    private void pollOntRegisterStatus() {
        // 失败后，每5s轮询一次接口
        try {
            Thread.sleep(POLL_INTERVAL_MS);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the retry check and the query still run.
            Logger.error(TAG, "recurrenceGetONTRegisterStatus %s", e.toString());
        }
        // retryCount is 0 once the timer's onFinish has run, which ends the loop.
        if (retryCount <= 0) {
            return;
        }
        String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        HwNetopenMobileSDK.getService(IUserService.class).getONTRegisterStatus(mac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus onTRegisterStatus) {
                handleOntRegisterStatus(onTRegisterStatus, mac);
            }

            @Override
            public void exception(ActionException bindException) {
                // 方法调用失败时，等待5s 再重新请求 上面方法
                Logger.error(TAG, "getONTRegisterStatus, %s", bindException.toString());
                CheckGatewayRegisterStatusVtActivity.this.bindException = bindException;
                schedulePollOntStatus();
            }
        });
    }

    /**
     * Uses the same 5-second loop, guarded by retryCount, as the status poll, but repeats the
     * gateway search until a gateway is ready. An empty result list ends the loop without queuing
     * another poll.
     */
    private void pollSearchGateway() {
        try {
            Thread.sleep(POLL_INTERVAL_MS);
        } catch (InterruptedException e) {
            Logger.error(TAG, "recurrenceSearchGateWay %s", e.toString());
        }
        if (retryCount <= 0) {
            return;
        }
        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways.isEmpty()) {
                    return;
                }
                // Only the first gateway with a non-blank MAC is used. After its info is saved,
                // initConfigStatus and platConnStatus decide the next step.
                for (SearchedUserGateway gateway : searchedUserGateways) {
                    if (com.huawei.netopen.common.utils.StringUtils.isBlank(gateway.getDeviceMac())) {
                        continue;
                    }
                    //  保存信息
                    saveSearchedGatewayInfo(gateway);
                    //  判断初始化状态 如果是完成则进入下一步 不是 5s再次调用
                    if (!TextUtils.isEmpty(initConfigStatus)
                            && (!"Done".equals(initConfigStatus)
                            || !CONNECTED_STATUS.equals(platConnStatus))) {
                        // Reached when initConfigStatus is non-empty and is either not "Done" or
                        // paired with a platform status other than "Connected"; for example, Done
                        // with Disconnected polls again. An empty initConfigStatus passes as
                        // ready.
                        schedulePollSearchGateway();
                        return;
                    }
                    // Stores the config status as the application's current-user value, which
                    // bindGatewayToFamily later compares with Done and Pending.
                    BaseApplication.getInstance().setCurrentUser(initConfigStatus);
                    goToOntRegisterCheck();
                    break;
                }
            }

            @Override
            public void exception(ActionException e) {
                // A failed search just queues another poll; the countdown that is already running
                // bounds the retries.
                schedulePollSearchGateway();
                Logger.error(TAG, "searchGateway, %s, %s", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    /**
     * Resets the stored config status to Done before the first search, then handles the first
     * gateway with a non-blank MAC. Router admins go straight to registration by user name, a
     * gateway that is not ready starts the countdown, dialog and search poll, and a ready one has
     * its register status queried.
     */
    private void searchGatewayOnInit() {
        BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Done.getValue());
        showWaitingScreen();
        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                dismissWaitingScreen();
                // An empty list leaves the screen without a dialog, countdown or poll.
                if (searchedUserGateways.isEmpty()) {
                    return;
                }
                for (SearchedUserGateway gateway : searchedUserGateways) {
                    if (com.huawei.netopen.common.utils.StringUtils.isBlank(gateway.getDeviceMac())) {
                        continue;
                    }
                    //  保存信息
                    saveSearchedGatewayInfo(gateway);
                    if (BaseApplication.getInstance().isRouterAdmin()) {
                        //router用户走这一条逻辑
                        goToRegisterByUserName();
                        break;
                    }
                    //  判断初始化状态 如果是完成则进入下一步 不是 5s再次调用
                    if (!TextUtils.isEmpty(initConfigStatus)
                            && (!"Done".equals(initConfigStatus)
                            || !CONNECTED_STATUS.equals(platConnStatus))) {
                        startFailureCountdown();
                        showRegisteringDialog();
                        schedulePollSearchGateway();
                        break;
                    }
                    BaseApplication.getInstance().setCurrentUser(initConfigStatus);
                    goToOntRegisterCheck();
                    break;
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "searchGateway, %s, %s", e.getErrorCode(), e.getErrorMessage());
                // On a search failure, router admins still go to registration by user name, and
                // everyone else enters the waiting flow.
                if (BaseApplication.getInstance().isRouterAdmin()) {
                    goToRegisterByUserName();
                } else {
                    startFailureCountdown();
                    showRegisteringDialog();
                    schedulePollSearchGateway();
                }
            }
        });
    }

    private void schedulePollOntStatus() {
        // The poll waits 5 s on the executor thread before it queries, so the caller returns at
        // once.
        ThreadUtils.getSingleExecutorservice().execute(this::pollOntRegisterStatus);
    }

    private void schedulePollSearchGateway() {
        ThreadUtils.getSingleExecutorservice().execute(this::pollSearchGateway);
    }

    /**
     * Updates the number only while the dialog is showing; ticks that come before it appears or
     * after it closes are dropped.
     */
    private void refreshCountDown(String count) {
        if ((countDownDialog != null) && countDownDialog.isShowing()) {
            countDownDialog.refreshCount(count);
        }
    }

    /**
     * A null UDP status is ignored and no new poll is queued, so the flow stops there. NORMAL
     * closes the dialog, stops the countdown and moves on to the cloud family check. Any other
     * value is saved, clears the kept error and keeps the countdown, dialog and poll going.
     */
    private void handleOntRegisterStatus(ONTRegisterStatus onTRegisterStatus, String mac) {
        dismissWaitingScreen();
        if (onTRegisterStatus.getUdpStatus() == null) {
            return;
        }
        if (onTRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
            dismissCountDownDialog();
            cancelCountDown();
            checkFamilyRegisterOnCloud(mac);
            return;
        }
        // 保存UDP状态;
        udpStatus = onTRegisterStatus.getUdpStatus();
        bindException = null;
        startFailureCountdown();
        showRegisteringDialog();
        schedulePollOntStatus();
    }

    /**
     * Replaces the gateway held in cloudMac with the one whose MAC is stored under last_cloud_mac.
     */
    private void replaceGatewayOnCloud() {
        showWaitingScreen();
        String mac = PreferenceStore.getString("last_cloud_mac");
        ReplaceGatewayParam replaceGatewayParam = new ReplaceGatewayParam();
        replaceGatewayParam.setDeviceMac(mac);
        HwNetopenMobileSDK.getService(IUserService.class).replaceGateway(cloudMac, replaceGatewayParam, new Callback<ReplaceGatewayResult>() {
            @Override
            public void handle(ReplaceGatewayResult replaceGatewayResult) {
                dismissWaitingScreen();
                ToastUtil.show(CheckGatewayRegisterStatusVtActivity.this, getResources().getString(R.string.ont_replace_success));
                // The new device ID is stored under both keys before onReplaceGatewaySuccess runs,
                // since it reads "mac" back to bind the ONT.
                PreferenceStore.putString("mac", replaceGatewayResult.getNewDeviceId());
                PreferenceStore.putString("last_cloud_mac", replaceGatewayResult.getNewDeviceId());
                WifiBandUtils.load5gSsidIndex(replaceGatewayResult.getNewDeviceId());
                onReplaceGatewaySuccess();
            }

            @Override
            public void exception(ActionException bindException) {
                Logger.error(TAG, "replaceGateway: %s", bindException.toString());
                dismissWaitingScreen();
                // A failed replacement offers two choices: check the gateway again, or go back to
                // the home page.
                showChoiceDialog(getString(R.string.gateway_error),
                        new String[]{getString(R.string.local_login_checking_gateway),
                                getString(R.string.back_to_homepage)});
            }
        });
    }

    private void goToOntRegisterCheck() {
        queryOntRegisterStatus();
    }


    /**
     * Does nothing once the screen is closing or the countdown has ended (retryCount 0), so a late
     * poll result cannot reopen the dialog. The dialog is built once with the starting count and
     * cannot be dismissed by a touch outside; one that is already showing is left as it is.
     */
    private void showRegisteringDialog() {
        if ((isDestroyed() || isFinishing()) || retryCount == 0) {
            return;
        }
        if (countDownDialog == null) {
            countDownDialog = new CountDownDialog.Builder(this).setCount(String.valueOf(COUNTDOWN_SECONDS))
                    .setMessage(R.string.registering_gateway).build();
            countDownDialog.setCanceledOnTouchOutside(false);
        } else if (countDownDialog.isShowing()) {
            return;
        }
        countDownDialog.show();
    }

    /**
     * Registration timed out: the next button, which leads to the login navigation, is shown.
     */
    private void showRegisterFailedState() {
        findViewById(R.id.tv_next).setVisibility(View.VISIBLE);
    }

    /**
     * The family now has the new gateway: home is entered with it, as after a replacement from the
     * binding screens.
     */
    private void onReplaceGatewaySuccess() {
        // The wefttr flavor checks login and opens home, while other flavors bind the ONT by the
        // MAC stored under "mac". Either way this screen then finishes.
        if (FlavorUtil.isWefttr()) {
            HomeNavigator.checkLoginAndStartHome(this, true);
        } else {
            HomeNavigator.bindOntByMac(this, PreferenceStore.getString("mac"));
        }
        finish();
    }
}
