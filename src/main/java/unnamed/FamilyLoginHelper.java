/*
 * Drives the account and family steps of sign-in through asynchronous user-service calls: binding
 * the local gateway, checking whether an account already belongs to a family, registering,
 * searching for gateways and logging in. Each public method starts one SDK request, and its
 * callback shows toasts, writes values through PreferenceStore, opens the next screen and reports
 * back through the caller's callback. Waiting-screen handling differs per method: bindGateway
 * shows and dismisses it itself, registerAccount shows it but leaves it up on success, and
 * loginAccount only dismisses it, so showing it is left to the caller. The class keeps no fields
 * beyond its log tag; state passes through preferences and the SDK login cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.CreateFamilyActivity;
import com.huawei.netopen.homenetwork.login.FamilyNetworkStatusActivity;
import com.huawei.netopen.homenetwork.login.OnlyJoinFamilyActivity;
import com.huawei.netopen.homenetwork.login.OnlySettingWifiActivity;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FamilyLoginHelper {

    private static final String TAG = "FamilyLoginHelper";

    private FamilyLoginHelper() {

    }

    /**
     * Shows the waiting screen before the request; each callback dismisses it first, before any
     * toast or screen change.
     */
    public static void bindGateway(final UIActivity activity, String parent) {

        final BindGatewayParam bindGatewayParam = new BindGatewayParam();
        // The gateway is named after parent plus "'s gateway", so "Home" yields "Home's gateway";
        // its MAC is the stored LOCAL_ONT_MAC value.
        bindGatewayParam.setGatewayNickName(parent + "'s gateway");
        bindGatewayParam.setDeviceMac(PreferenceStore.getString("LOCAL_ONT_MAC"));
        activity.showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class)
                .bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                activity.dismissWaitingScreen();
                // A result that returns but reports no success gets one generic message, while an
                // exception goes through showErrorToast for a code-specific one.
                if (bindGatewayResult.isSuccess()) {
                    FamilyLoginHelper.enterFamilyAfterBind(activity, bindGatewayResult);
                } else {
                    ToastUtil.show(activity, AppResources3.StringIds.huawei_ont_create_family_error);
                }
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "bindGateway, exception %s", e.toString());
                FamilyLoginHelper.showErrorToast(activity, e.getErrorCode());
            }
        });
    }

    /**
     * Picks the next screen from the account's cloud family record. Only the no-family case with
     * isSupportNoVerifyBindOnt reaches call.handle; every other path ends in call.exception, with
     * null when the SDK call itself returned normally.
     */
    public static void checkFamilyRegister(final UIActivity activity, String userAccount,final boolean isPwdAuth,
                                           final boolean isSupportNoVerifyBindOnt,
                                            CallbackTypes.CallbackAdapter<Object> call) {
        HwNetopenMobileSDK.getService(IUserService.class)
                .getFamilyRegisterInfoOnCloud(userAccount, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo bean) {
                // An account already in a family is told so, with the family name appended to the
                // message, and sent back to the login task.
                if (bean.isJoinFamily()) {
                    String message =
                            activity.getString(AppResources3.StringIds.already_join_family)
                            + bean.getFamilyName();
                    ToastUtil.show(activity, message);
                    Navigator.openLoginNewTask(activity);
                } else {
                    if (TextUtils.isEmpty(bean.getFamilyId())) {
                        // With no-verify binding supported, control goes back to the caller
                        // instead of the create-family screen; the early return also keeps
                        // call.exception from firing.
                        if (isSupportNoVerifyBindOnt) {
                            call.handle(null);
                            return;
                        }
                        openCreateFamily(activity, isPwdAuth);
                    } else {
                        Intent intent = new Intent(activity, OnlyJoinFamilyActivity.class);
                        intent.putExtra("familyName", bean.getFamilyName());
                        intent.putExtra("familyID", bean.getFamilyId());
                        intent.putExtra("createUserAccount", bean.getCreatorAccount());
                        intent.putExtra("isSupportNoVerifyBindOnt", isSupportNoVerifyBindOnt);
                        intent.putExtra("isPwdAuth", isPwdAuth);
                        // If the join screen is already in the task, screens above it are closed
                        // rather than a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                }
                // Reached after the joined, create-family and join-family branches, so the caller
                // always hears back even though the next screen is already open.
                call.exception(null);
            }

            @Override
            public void exception(ActionException e) {
                // The caller is notified before any screen changes. Code "032" opens the
                // create-family screen and any other code shows its generic message; both then
                // also open the login task.
                call.exception(e);
                if ("032".equals(e.getErrorCode())) {
                    openCreateFamily(activity, isPwdAuth);
                } else {
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                Navigator.openLoginNewTask(activity);
            }
        });
    }

    /**
     * Builds a new map on every call, from server error code to the string resource that explains
     * it; codes missing here fall back to ErrorMessageUtil in showErrorToast.
     */
    private static Map<String, Integer> getErrorMessageMap() {
        Map<String, Integer> errorMessageMap = new HashMap<>();
        errorMessageMap.put("030", AppResources3.StringIds.ont_bind_by_this_account);
        errorMessageMap.put("014", AppResources3.StringIds.family_already_bind_ont);
        errorMessageMap.put("070", AppResources3.StringIds.pppoe_acount_error);
        errorMessageMap.put("079", AppResources3.StringIds.invalid_family_id);
        errorMessageMap.put("080", AppResources3.StringIds.error_null_family);
        errorMessageMap.put("016", AppResources3.StringIds.invalid_mac);
        errorMessageMap.put("-1", AppResources3.StringIds.account_pw_wrong);
        return errorMessageMap;
    }

    /**
     * The account is encrypted with the area id when AccountCipher is enabled and passed as is
     * otherwise; the type is always PHONE.
     */
    public static GetVerifyCodeParam buildVerifyCodeParam(String userAccount, String area_id,
                                                          String deviceMac) {
        GetVerifyCodeParam getVerifyCodeParam = new GetVerifyCodeParam();
        userAccount = AccountCipher.isEncryptEnabled() ?
                AccountCipher.encrypt(area_id, userAccount) : userAccount;
        getVerifyCodeParam.setAccount(userAccount);
        getVerifyCodeParam.setAccountType(AccountType.PHONE);
        getVerifyCodeParam.setMac(deviceMac);
        return getVerifyCodeParam;
    }

    private static void showErrorToast(Activity activity, String errorCode) {
        Map<String, Integer> errorMessageMap = getErrorMessageMap();
        // Scans the keys for an exact match; a null or unknown code matches none and falls through
        // to logging and the generic message below.
        for (String code : errorMessageMap.keySet()) {
            if (!code.equals(errorCode)) {
                continue;
            }
            Integer errorId = errorMessageMap.get(code);
            ToastUtil.show(activity, errorId.intValue());
            return;
        }
        Logger.error(TAG, errorCode);
        ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(errorCode));
    }

    /**
     * Runs after a successful bind. It maps the bound device id to a family id in the cached login
     * data; if either lookup fails it logs and returns, leaving the current screen open.
     */
    private static void enterFamilyAfterBind(UIActivity activity, BindGatewayResult bindGatewayResult) {

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        String familyID = loginBean.getFamilyIdByDeviceId(bindGatewayResult.getDeviceId());
        if (StringUtils.isBlank(familyID)) {
            Logger.error(TAG, "getBindONTMap is null");
            return;
        }
        if (loginBean.getBindFamilyMap() == null || loginBean.getBindFamilyMap().get(familyID) == null) {
            Logger.error(TAG, "getBindFamilyMap is null");
            return;
        }
        FamilyBean familyBean = loginBean.getBindFamilyMap().get(familyID);
        // The device id is written under both mac and last_cloud_mac, the family id under familyID
        // and beforeFamilyID, and the family name doubles as ontName; the account is marked as
        // super user.
        PreferenceStore.putString("mac", bindGatewayResult.getDeviceId());
        PreferenceStore.putString("last_cloud_mac", bindGatewayResult.getDeviceId());
        WifiBandUtils.load5gSsidIndex(bindGatewayResult.getDeviceId());
        PreferenceStore.putString("familyID", familyID);
        PreferenceStore.putString("beforeFamilyID", familyID);

        PreferenceStore.putString("familyName", familyBean.getFamilyName());
        PreferenceStore.putString("ontName", familyBean.getFamilyName());
        PreferenceStore.putString("isUserManger", UserManagerType.IS_SUPER.getValue());

        Intent intent;
        if (GatewayConfigStatus.Done.getValue()
                .equals(BaseApplication.getInstance().getCurrentUser()) || GatewayConfigStatus.Pending
                .getValue()
                .equals(BaseApplication.getInstance().getCurrentUser())) {
            intent = new Intent(activity, FamilyNetworkStatusActivity.class);
        } else {
            intent = new Intent(activity, OnlySettingWifiActivity.class);
        }

        // CLEAR_TOP plus finish keeps the bind screen out of the back stack once the next setup
        // screen is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    private static void openCreateFamily(Context context, boolean isPwdAuth) {
        Intent intent = new Intent(context, CreateFamilyActivity.class);
        intent.putExtra("isPwdAuth", isPwdAuth);
        context.startActivity(intent);
    }

    /**
     * On success the waiting screen stays up, since only the failure and exception paths dismiss
     * it, and call.handle(null) hands control back.
     */
    public static void registerAccount(final UIActivity activity, RegisterParam param,
                                        CallbackTypes.CallbackAdapter<Object> call) {
        activity.showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).register(param, new Callback<RegisterResult>() {
            @Override
            public void handle(RegisterResult registerResult) {

                if (registerResult.isSuccess()) {
                    String localVersion = PreferenceStore.getString("local_version");
                    String appVersion = BaseApplication.getInstance().getAppVersion();
                    // local_version is written only when nothing is stored yet, so later
                    // registrations keep the first recorded app version.
                    if (TextUtils.isEmpty(localVersion)) {
                        PreferenceStore.putString("local_version", appVersion);
                    }
                    String platModel = PreferenceStore.getString("platModel");
                    String supportPrivacy = PreferenceStore.getString("supportPrivacy");
                    // Experience mode holds only when PrivacyManager requires a check, platModel
                    // is exactly "SaaS" and supportPrivacy is "1"; in every other case the local
                    // privacy signature is recorded as false.
                    boolean isExperience = PrivacyManager.shouldCheckPrivacy()
                            && "SaaS".equals(
                            platModel) && "1".equals(supportPrivacy);
                    if (!isExperience) {
                        PrivacyManager.getInstance().recordSignedLocalPrivacy(false);
                    }
                    call.handle(null);
                } else {
                    activity.dismissWaitingScreen();
                    Logger.error(TAG, "register failed");
                    ToastUtil.show(activity,
                            AppResources3.StringIds.register_error_0);
                }
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "register failed, exception = %s ", e.toString());
                if ("LHConsumerService.weakvalue.error".equals(e.getErrorCode())) {
                    ToastUtil.show(activity, AppResources3.StringIds.LHConsumerService_weakvalue_error);
                } else {
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * An empty result is handled like a failure: the not-found toast shows, the login task opens
     * and call.exception receives null, so the caller's exception handler has to accept a null
     * argument.
     */
    public static void searchGateways(final UIActivity activity, Callback<List<SearchedUserGateway>> call) {

        HwNetopenMobileSDK.getService(IUserService.class)
                .searchGateway(new Callback<List<SearchedUserGateway>>() {
                    @Override
                    public void handle(List<SearchedUserGateway> foundGateways) {
                        if (foundGateways.isEmpty()) {
                            Logger.error(TAG, "searchGateway");
                            ToastUtil.show(activity, AppResources3.StringIds.not_find_smartOnt);
                            Navigator.openLoginNewTask(activity);
                            call.exception(null);
                        } else {
                            call.handle(foundGateways);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "searchGateway, exception %s ", e.toString());
                        ToastUtil.show(activity, AppResources3.StringIds.not_find_smartOnt);
                        Navigator.openLoginNewTask(activity);
                        call.exception(e);
                    }

                });
    }

    /**
     * The account role is business for the wefttr flavor and family otherwise. On success the
     * login data is saved and call.handle(null) continues the flow; on failure the message is
     * shown and the login task opens.
     */
    public static void loginAccount(final UIActivity activity, LoginParam loginParam,
                                    final String userAccount, final String areaId,
                                      CallbackTypes.CallbackAdapter<Object> call) {
        loginParam.setAcctRole(
                (FlavorUtil.isWefttr()) ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);

        HwNetopenMobileSDK.login(loginParam, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo response) {

                activity.dismissWaitingScreen();
                Logger.debug(TAG, "gatewayList size = %s", response.getGatewayInfoList().size());

                UserBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();

                LoginUtil.saveLoginType(false);

                PreferenceStore.putString("accountID", loginBean.getAccountID());
                // The account sync runs on a background thread through ThreadUtils, so the
                // callback does not wait for it before storing the values below.
                ThreadUtils.execute(() -> SyncHelper.syncUserAccount(userAccount));
                // The same area id is kept under two keys.
                PreferenceStore.putString("area_id", areaId);
                PreferenceStore.putString("phone_area_id", areaId);

                LoginUtil.saveLoginInfo(response);
                // The gateway list is stored as a fastjson string under bindFamilyList, after
                // saveLoginInfo.
                PreferenceStore.putString("bindFamilyList",
                        com.alibaba.fastjson.JSON.toJSONString(response.getGatewayInfoList()));

                call.handle(null);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "Login code : exception %s ", e.toString());

                if ("105".equals(e.getErrorCode())) {
                    // For code "105" the message carries the lock time after a "remainLocktime::"
                    // prefix; stripping it turns "remainLocktime::30" into "30", shown as generic
                    // message + wait text + "30" + seconds text.
                    String remainTime = e.getErrorMessage().replace("remainLocktime::", "");
                    String wait = activity.getResources()
                            .getString(AppResources3.StringIds.remain_lock_time);
                    String second =
                            activity.getResources().getString(AppResources3.StringIds.second);
                    String display =
                            ErrorMessageUtil.getErrorMessage(e.getErrorCode()) + wait + remainTime + second;
                    ToastUtil.show(activity, display);
                } else {
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                // The typed account is stored even on failure, before the login task opens.
                PreferenceStore.putString("userAccount", userAccount);

                Navigator.openLoginNewTask(activity);
            }
        });
    }


}
