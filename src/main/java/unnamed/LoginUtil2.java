/*
 * Login helpers: they build the LoginParam, save state after a successful login, turn a lock error
 * into a toast, show password dialogs, and run third-party authentication through the SDK user
 * service. onLoginSuccess and the success branch of thirdPartyLogin write PreferenceStore keys
 * such as "accountID", "area_id", "bindAccount" and "isThirdPartyLogin". Both password dialogs
 * open ModifyPasswordActivity with FLAG_ACTIVITY_CLEAR_TOP. showLockErrorToast expects the SDK
 * error message to begin with the lock-time prefix, followed by the lock value and a space.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.homenetwork.ont.systemsetting.ModifyPasswordActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ThirdAuthParam;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AppTypeUtils;
import com.huawei.netopen.module.core.utils.AppVersionUtils;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 登录工具类
 */
public final class LoginUtil2 {
    /**
     * 锁定时间前缀：remainLocktime::
     */
    private static final String lockTimePrefix = "remainLocktime::";

    /**
     * Floor for the displayed lock hours, so a short lock does not read 0.0. For example, 3
     * minutes gives 3 / 60 = 0.05, which is raised to 0.1.
     */
    private static final float minLockHours = 0.1F;

    private static final String logTag = "LoginUtil2";

    /**
     * Static helpers only; never instantiated.
     */
    private LoginUtil2() {
    }

    /**
     * 构建登录参数
     *
     * @param areaId areaId
     * @param userName userName
     * @param password password
     * @param type 登录类型
     */
    public static LoginParam buildLoginParam(String areaId, String userName, char[] password,
                                             RestUtil.LoginType type) {
        LoginParam loginParam = new LoginParam();
        // The account is encrypted only when encryption is enabled and the login type is MOBILE;
        // every other type sends the user name as given.
        if (AccountCipher.isAccountEncryptEnabled() && RestUtil.LoginType.MOBILE.equals(type)) {
            // 密文传递用户名
            loginParam.setAccount(AccountCipher.encryptAccount(areaId, userName));
        } else {
            loginParam.setAccount(userName);
        }
        // The role depends on the app type: business for the isWefttr build, family otherwise.
        loginParam.setAcctRole(AppTypeUtils.isWefttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        // String.valueOf(char[]) builds a new String from the array; the array itself is left as
        // it was.
        loginParam.setPassword(String.valueOf(password));

        //登录时获取当前app版本
        String currentVersion = AppVersionUtils.getVersionName();
        loginParam.setAppVersion(currentVersion);
        return loginParam;
    }

    /**
     * 用户登录成功后的处理
     *
     * @param loginInfo loginInfo
     * @param account account
     * @param areaId areaId
     */
    public static void onLoginSuccess(LoginInfo loginInfo, String account, String areaId) {
        // Must run before the cached account id is overwritten below, because the switch check
        // compares against the old value.
        LoginUtil.saveLoginType(false);
        //判断是否用户switch user后的用户登录
        String currentID = MobileSDKInitalCache.getInstance().getLoginBean().getAccountID();
        // currentID is dereferenced by equals, so the login bean must already hold a non-null
        // account id when this runs.
        String cacheID = PreferenceStore.getString("accountID");
        //如果是用户switch，将通知提示设置为开启
        if (!currentID.equals(cacheID)) {
            // Notifications and cloud upgrade notices are re-enabled only when the cached id
            // differs from the current one, that is, when a different account logged in.
            BaseApplication.getInstance().setNotificationEnabled(true);
            //云升级通知默认开启
            BaseApplication.getInstance().setCloudEnabled(true);
        }
        //本地缓存当前用户的id
        PreferenceStore.putString("accountID", currentID);
        // Account data loads on a background thread and may still be running after this method
        // returns and after the preference writes that follow.
        ThreadUtils.execute(() -> SyncHelper.loadAccountData(account));
        //记住本次登录的areaId
        PreferenceStore.putString("area_id", areaId);
        //记住手机登录的areaId
        PreferenceStore.putString("phone_area_id", areaId);
        //缓存登录相关的信息
        LoginUtil.saveLoginInfo(loginInfo);
    }

    /**
     * 登录失败显示toast
     *
     * @param activity activity
     * @param e e
     */
    public static void showLockErrorToast(Activity activity, ActionException e) {
        // Worked trace: the message "remainLocktime::30 min" loses the prefix to become "30 min",
        // and splitting on a space keeps "30".
        String errorMessageValue = e.getErrorMessage().replace(lockTimePrefix, "");
        errorMessageValue = errorMessageValue.split(" ")[0];
        String lockTips;
        // Only for a server address equal to this literal is the value treated as minutes and
        // shown in hours; every other server shows the raw value in logo_lockErrorTime.
        if (TextUtils.equals("com.example.smartwifi", SessionState.getServerAddress())) {
            float lockHour = Math.max(minLockHours, (StringUtils.stringToInt(errorMessageValue.replace(" ", "")) / 60.0f));
            // Formats to one decimal place: 30 minutes gives 0.5 and 100 minutes gives 1.666…,
            // shown as 1.7.
            String doubleFormat = new DecimalFormat("0.0").format(lockHour);
            lockTips = ErrorMessageUtil.getMessageByCode(e.getErrorCode()) + String.format(Locale.ROOT,
                    activity.getString(R.string.remain_lock_times), doubleFormat);
        } else {
            lockTips = String.format(Locale.ROOT, activity.getString(R.string.logo_lockErrorTime), errorMessageValue);
        }
        ToastUtil.show(activity, lockTips);
    }

    /**
     * 系统自动生成密码弹出框
     *
     * @param activity activity
     */
    public static void showPasswordAutoCreateDialog(Activity activity) {
        // Only confirm is overridden, so the negative exit button runs the callback's default
        // cancel behaviour.
        new AppMessageDialog.Builder(activity)
                .setMessage(activity.getString(R.string.you_password_is_auto_create))
                .setTitle(R.string.coziest_tip)
                .setPositive(R.string.modify_password)
                .setNegative(R.string.exit)
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        Intent changePwdIntent = new Intent(activity, ModifyPasswordActivity.class);
                        // 若目标Activity已在栈中，则清除其上方的Activity
                        changePwdIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(changePwdIntent);
                    }
                })
                .build().show();
    }

    /**
     * 弹出密码过期提示框
     *
     * @param activity activity
     * @param expiredDays 密码过期天数
     */
    public static void showPasswordExpiredDialog(final Activity activity, int expiredDays, Callback<Boolean> callback) {
        // expiredDays is passed as text into the format resource.
        String dialogText = activity.getString(R.string.pw_expired_need_change_tip, String.valueOf(expiredDays));
        DialogUtil.showCommonDialog(activity, activity.getString(R.string.coziest_tip), dialogText, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                // Only cancel reports back, always with true; confirm opens the password page and
                // never calls callback.
                callback.handle(true);
            }

            @Override
            public void confirm() {
                Intent changePwdIntent = new Intent(activity, ModifyPasswordActivity.class);
                // 若目标Activity已在栈中，则清除其上方的Activity
                changePwdIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tells ModifyPasswordActivity that it was opened because the password expired.
                changePwdIntent.putExtra("password_expired", true);
                activity.startActivity(changePwdIntent);
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param activity activity
     * @param type 第三方验证后产生的code
     * @param typeName 第三方平台应用类型
     * @param callback 登录结果回调
     */
    public static void thirdPartyLogin(final UIActivity activity, String type, String typeName,
                                       final CallbackTypes.CallbackAdapter<LoginInfo> callback) {
        // The parameter named type carries the third-party authorization code, and typeName
        // carries the platform app type.
        ThirdAuthParam loginInfo = new ThirdAuthParam();
        // 第三方代码验证后产生的code
        loginInfo.setCode(type);
        // 国际化
        loginInfo.setLang(ThirdAuthParam.Lang.en);
        // 已签署的隐私条款版本
        loginInfo.setSignedVersion(PrivacyManager.getInstance().getSignedPrivacyVersion());
        // 应用程序Id
        loginInfo.setAppId("YOUR_APP_ID");
        // 应用程序版本
        loginInfo.setAppVersion(AppVersionUtils.getVersionName());
        // 第三方平台应用类型
        loginInfo.setThirdPlatformAppType(typeName);

        // Shown before the request. Only the exception path dismisses it here; on success it stays
        // up for callback to handle.
        activity.showWaitingScreen();

        HwNetopenMobileSDK.getService(IUserService.class).thirdPartyAuth(loginInfo, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo loginInfo) {
                //保存用户头像
                PreferenceStore.saveString("headImageUrl", loginInfo.getHeadImgUrl());
                //缓存第三方绑定信息
                PreferenceStore.putString("bindAccount", AccountBindInfoConverter.toJson(loginInfo.getAccountBindInfo()));
                //当前是第三方登录
                PreferenceStore.putBoolean("isThirdPartyLogin", true);
                // Called after the three preference writes are issued, so the handler runs with
                // the head image, bind info and third-party flag already stored.
                callback.handle(loginInfo);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(logTag, "thirdPartAuth %s", e.toString());
                // The toast text is looked up from the error code rather than taken from the
                // exception's message.
                ToastUtil.show(activity, ErrorMessageUtil.getMessageByCode(e.getErrorCode()));
            }
        });
    }
}
