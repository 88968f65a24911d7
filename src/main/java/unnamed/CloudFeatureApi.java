/*
 * Fetches the platform's feature flags through the SDK system service, either for a logged-in
 * session or before login, and stores selected flags in PreferenceStore before passing the raw map
 * to the caller. A flag counts as on only when its value equals "1". When the threshold flag is
 * on, the success path also asks SignalLevelEvaluator to query its thresholds. On failure, both
 * query paths reset the stored threshold flag to false and the parental-control config to an empty
 * string, then forward the exception. The last two methods only delegate to the two query methods.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;

import java.util.Map;

/**
 * A common class that deals with cloud features.
 * <p>
 */
public final class CloudFeatureApi {

    private static final String TAG = "CloudFeatureApi";

    /**
     * Value a feature entry must equal to count as enabled; any other value, including a missing
     * key (null), reads as disabled.
     */
    private static final String ENABLED_FLAG = "1";

    private CloudFeatureApi() {}

    /**
     * Logged-in variant; besides the threshold and parental-control entries, it also stores the
     * multiple-gateways-per-group flag.
     */
    public static void getCloudFeature(final Callback<Map<String, String>> resultCallback) {
        Logger.debug(TAG, "callback Common getCloudFeature");
        ISystemService service = HwNetopenMobileSDK.getService(ISystemService.class);
        service.getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                // Calling equals on the constant makes an absent key give false instead of
                // throwing.
                boolean supportThreshold = ENABLED_FLAG.equals(map.get("evaluationThreshold"));
                // Stores the raw value, which is null when the platform omits the key.
                PreferenceStore.putString("NEW_PARENTAL_CONTROLS_CONFIG", map.get("newParentControl"));
                PreferenceStore.putBoolean("supportThreshold", supportThreshold);
                // True only when the key is present and its value is "1"; the exception path
                // leaves this stored flag unchanged.
                PreferenceStore.putBoolean("supportMultipleGatewaysForOneGroup",
                        map.containsKey("supportMultipleGatewaysForOneGroup")
                                && ENABLED_FLAG.equals(map.get("supportMultipleGatewaysForOneGroup")));
                // The threshold query gets a null callback, so its result is not awaited before
                // the caller is notified.
                if (supportThreshold) {
                    SignalLevelEvaluator.getInstance().queryEvaluationThreshold(null);
                }
                // The result callback is optional; a null one only skips notification.
                if (null != resultCallback) {
                    resultCallback.handle(map);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Resets to the "feature off" values so later reads do not see a stale result from
                // an earlier success.
                PreferenceStore.putString("NEW_PARENTAL_CONTROLS_CONFIG", "");
                PreferenceStore.putBoolean("supportThreshold", false);

                Logger.error(TAG, "getCloudFeature exception: %s ", e.toString());
                if (null != resultCallback) {
                    resultCallback.exception(e);
                }
            }
        });
    }

    /**
     * Pre-login variant; it also stores whether third-party account unbinding is supported, but
     * does not touch the multiple-gateways flag.
     */
    public static void getCloudFeatureWithoutLogin(GetCloudFeatureParam param,
                                                    final Callback<Map<String, String>> resultCallback) {
        Logger.debug(TAG, "callback Common getCloudFeatureWithoutLogin");
        ISystemService service = HwNetopenMobileSDK.getService(ISystemService.class);
        service.getCloudFeatureWithoutLogin(param, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                boolean supportThreshold = ENABLED_FLAG.equals(map.get("evaluationThreshold"));
                boolean supportUnbindAccount = ENABLED_FLAG.equals(map.get("supportUnbindThird"));
                PreferenceStore.putBoolean("supportThreshold", supportThreshold);
                PreferenceStore.putBoolean("isSupportUnbindAccount", supportUnbindAccount);
                PreferenceStore.putString("NEW_PARENTAL_CONTROLS_CONFIG", map.get("newParentControl"));
                if (supportThreshold) {
                    SignalLevelEvaluator.getInstance().queryEvaluationThreshold(null);
                }
                if (null != resultCallback) {
                    resultCallback.handle(map);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getCloudFeatureWithoutLogin %s", e.toString());
                // The unbind-account flag is not reset here and keeps whatever value was stored
                // before.
                PreferenceStore.putBoolean("supportThreshold", false);
                PreferenceStore.putString("NEW_PARENTAL_CONTROLS_CONFIG", "");
                if (null != resultCallback) {
                    resultCallback.exception(e);
                }
            }
        });
    }

    /** Before login: the platform's features for the chosen server. */
    public static void getCloudFeature(GetCloudFeatureParam param, Callback<Map<String, String>> resultCallback) {
        getCloudFeatureWithoutLogin(param, resultCallback);
    }

    /** After login: the platform's features, among them its "registerType" list. */
    public static void queryRegisterTypes(Callback<Map<String, String>> resultCallback) {
        getCloudFeature(resultCallback);
    }
}
