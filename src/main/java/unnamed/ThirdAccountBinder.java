/*
 * Binds or unbinds a third-party account for the signed-in user through the SDK user service.
 * After a successful change it reloads the login state, so the stored account-binding info and the
 * caller's callback see the new state. Each flow shows the activity's waiting screen first. Every
 * failure branch dismisses that screen directly, while success branches leave it to
 * refreshLoginStatus. Two known bind error codes map to dedicated toasts, and other codes use
 * ErrorMessageUtil's message.
 */
package unnamed;

import android.content.Intent;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnbindAccountBaseResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AppVersionUtils;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

/**
 * 关联第三方账号辅助类
 */
public final class ThirdAccountBinder {
    private static final String TAG = "ThirdAccountBinder";

    /**
     * Compared with ActionException.getErrorCode to choose a dedicated toast in bindAccount.
     */
    private static final String BOUND_ERROR_CODE = "LHConsumerService.bindLocalAccount.bound";

    private static final String HAS_FAMILY_ERROR_CODE = "LHConsumerService.bindLocalAccount.hasFamily";

    private ThirdAccountBinder() {
    }

    /**
     * 关联第三方账号
     *
     * @param activity 当前activity
     * @param code     授权返回参数
     * @param callback 关联结果回调
     */
    public static void bindAccount(final UIActivity activity, String code, final CallbackTypes.CallbackAdapter<IsLoginedResult> callback) {
        activity.showWaitingScreen();
        // The request carries the authorisation code, fixed language, app id and platform type
        // values, the app version name and the privacy version the user signed.
        ThirdAuthParam param = new ThirdAuthParam();
        param.setCode(code);
        param.setLang(ThirdAuthParam.Lang.en);
        param.setAppVersion(AppVersionUtils.getVersionName());
        param.setAppId("com.example.homeapp");
        param.setThirdPlatformAppType("4");
        param.setSignedVersion(PrivacyManager.getInstance().getSignedPrivacyVersion());
        HwNetopenMobileSDK.getService(IUserService.class).bindThirdAccount(param, new Callback<BaseResult>() {

            @Override
            public void handle(BaseResult data) {
                if (data.isSuccess()) {
                    // Passing null as the list view makes refreshLoginStatus dismiss the waiting
                    // screen shown above.
                    refreshLoginStatus(activity, null, callback);
                } else {
                    activity.dismissWaitingScreen();
                    ToastUtil.show(activity, AppResources.StringRes.bind_falied);
                    Logger.error(TAG, "bindThirdAccount handle failed");
                }
            }

            @Override
            public void exception(ActionException ex) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "bindThirdAccount exception %s", ex.toString());
                // The already-bound and has-family codes get their own messages; any other code
                // falls back to the generic lookup.
                if (BOUND_ERROR_CODE.equals(ex.getErrorCode())) {
                    ToastUtil.show(activity, AppResources.StringRes.LHConsumerService_bindLocalAccount_bound);
                }
                else if (HAS_FAMILY_ERROR_CODE.equals(ex.getErrorCode())) {
                    ToastUtil.show(activity, AppResources.StringRes.LHConsumerService_bindLocalAccount_hasFamily);
                } else {
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                }
            }
        });
    }

    /**
     * 获取关联账号信息
     *
     * @param activity       当前activity
     * @param refreshRecyclerView 下拉刷新对象，为空则关闭等待框
     * @param callback       结果回调
     */
    public static void refreshLoginStatus(final UIActivity activity, final RefreshRecyclerView refreshRecyclerView, final CallbackTypes.CallbackAdapter<IsLoginedResult> callback) {
        LoginUtil.checkLoginState(TAG, new CallbackTypes.ResultListener<IsLoginedResult>() {
            @Override
            public void onSuccess(IsLoginedResult data) {
                // Each of the three outcomes first ends the loading indicator: the waiting screen
                // when no list view was given, otherwise the pull-to-refresh.
                if (refreshRecyclerView == null) {
                    activity.dismissWaitingScreen();
                } else {
                    refreshRecyclerView.onRefreshComplete();
                }
                // The binding info is saved as JSON under "bindAccount" before the callback runs,
                // so code that reads the preference from the callback sees the new value.
                PreferenceStore.putString("bindAccount", AccountBindInfoConverter.toJson(data.getLoginInfo().getAccountBindInfo()));
                callback.handle(data);
            }

            @Override
            public void onError(ActionException ex) {
                if (refreshRecyclerView == null) {
                    activity.dismissWaitingScreen();
                } else {
                    refreshRecyclerView.onRefreshComplete();
                }
                // On error the callback is not invoked; GatewayLoginHelper decides whether to send
                // the user to login.
                GatewayLoginHelper.gotoLoginIfNeeded(activity);
            }

            @Override
            public void onFinish() {
                if (refreshRecyclerView == null) {
                    activity.dismissWaitingScreen();
                } else {
                    refreshRecyclerView.onRefreshComplete();
                }
                Logger.error(TAG, "refreshLoginStatus handle false");
                // This outcome also skips the callback and opens InvalidDialogActivity on top of
                // the current activity.
                activity.startActivity(new Intent(activity, InvalidDialogActivity.class));
            }
        });
    }

    /**
     * 解绑微信账号
     *
     * @param activity 当前activity
     * @param callback 结果回调
     */
    public static void unbindAccount(final UIActivity activity, final CallbackTypes.CallbackAdapter<IsLoginedResult> callback) {
        activity.showWaitingScreen();
        // Only the MICRO_MSG account type is unbound; on success the login state is reloaded the
        // same way as after binding.
        HwNetopenMobileSDK.getService(IUserService.class).unbindAccount(AccountType.MICRO_MSG, new Callback<UnbindAccountBaseResult>() {
            @Override
            public void handle(UnbindAccountBaseResult data) {
                if (data.isSuccess()) {
                    refreshLoginStatus(activity, null, callback);
                } else {
                    activity.dismissWaitingScreen();
                    // A failed unbind result shows the same bind-failure string as binding does.
                    ToastUtil.show(activity, AppResources.StringRes.bind_falied);
                    Logger.error(TAG, "unbindAccount handle failed");
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "unbindAccount exception %s", ex.toString());
                activity.dismissWaitingScreen();
                // Unlike binding, no error code gets a dedicated message here.
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
            }
        });
    }

}
