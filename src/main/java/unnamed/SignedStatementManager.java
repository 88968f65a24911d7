/*
 * Submits the user's agreement or refusal of the privacy statement through PrivacyManager while
 * the activity shows a waiting screen, using one lazily created instance.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

/**
 * 隐私声明读取
 */
public final class SignedStatementManager {

    private static final String LOG_TAG = "SignedStatementManager";

    private static volatile SignedStatementManager instance;

    private SignedStatementManager() {
    }

    /**
     * The whole method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized SignedStatementManager getInstance() {
        if (instance == null) {
            instance = new SignedStatementManager();
        }
        return instance;
    }

    /**
     * The waiting screen is dismissed on both paths. Every response is passed on whether its
     * isSuccess flag is true or false, with only the flag logged; on an exception the user sees a
     * toast with the mapped error message and the caller's callback is not invoked.
     */
    public void loadSignedStatement(UIActivity activity, boolean isAgree, Callback<SignedStatementResult> callback) {
        activity.showWaitingScreen();
        PrivacyManager.getInstance().signPrivacyAsync(isAgree, new Callback<SignedStatementResult>() {
            @Override
            public void handle(SignedStatementResult signedStatementResult) {
                activity.dismissWaitingScreen();
                Logger.info(LOG_TAG, "signedStatementResult:isSuccess= %s", signedStatementResult.isSuccess());
                callback.handle(signedStatementResult);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(LOG_TAG, e.getMessage());
            }
        });
    }
}
