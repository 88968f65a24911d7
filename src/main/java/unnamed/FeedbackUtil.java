/*
 * Wraps the SDK system service for user feedback, covering paged listing, detail lookup, deletion
 * and marking a report as resolved, and keeps a fixed table of four feedback types that maps
 * between display name, string resource id and category. Name and category lookups fall back to
 * the first table entry when nothing matches. Each request builds its parameter object and hands
 * the caller's callback to the service, except submitEvaluation, which acts on the activity
 * itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackCategory;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈工具类
 *
 */
public final class FeedbackUtil {

    /**
     * Table order defines the indexes returned by indexOfFeedbackTypeName and the order of
     * getFeedbackTypeNames, and the first entry, the device category, is the fallback for every
     * failed lookup.
     */
    private static final FeedbackItem[] FEEDBACK_TYPES = {new FeedbackItem(AppResources.StringRes.feedback_type_dev_problem,
            true, UserFeedbackCategory.DEVICE),
            new FeedbackItem(AppResources.StringRes.feedback_type_net_problem,
                    false,
                    UserFeedbackCategory.NETWORK),
            new FeedbackItem(AppResources.StringRes.feedback_type_ue_problem,
                    false,
                    UserFeedbackCategory.UE),
            new FeedbackItem(AppResources.StringRes.feedback_type_others,
                    false,
                    UserFeedbackCategory.OTHERS)};

    private static final char SEPARATOR_SPACE = '\u0020';

    private static final char SEPARATOR_COLON = ':';

    private static final int PAGE_SIZE = 100;

    private FeedbackUtil() {

    }

    /**
     * The single id is wrapped in a one-element list because the parameter takes a list of ids.
     */
    public static void deleteFeedback(String feedbackId, final Callback<DeleteFeedbackResult> callback) {
        DeleteFeedbackParam param = new DeleteFeedbackParam();
        List<String> ids = new ArrayList<String>();
        ids.add(feedbackId);
        param.setFeedbackIds(ids);

        HwNetopenMobileSDK.getService(ISystemService.class).deleteFeedback(param, callback);
    }

    /**
     * Callers are expected to have shown the waiting screen, because both outcomes dismiss it. A
     * successful result sets RESULT_OK and finishes the activity; an unsuccessful result or an
     * exception shows a toast and leaves it open.
     */
    public static void submitEvaluation(final UIActivity activity, String feedbackId) {
        EvaluateParam param = new EvaluateParam();
        param.setEvaluateType(EvaluateType.RESOLVED);
        param.setFeedbackId(feedbackId);
        HwNetopenMobileSDK.getService(ISystemService.class).evaluate(param, new Callback<EvaluateResult>() {
            @Override
            public void handle(EvaluateResult evaluateResult) {
                activity.dismissWaitingScreen();
                if (evaluateResult.isSuccess()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtil.show(activity, activity.getString(AppResources.StringRes.operate_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(activity.getClass().getName(), "evaluate", e);
            }
        });
    }

    /**
     * 获取意见反馈的详情
     *
     * @param feedbackId 意见反馈的ID
     * @param callback   回调
     */
    public static void getFeedbackDetail(String feedbackId, final Callback<UserFeedback> callback) {
        GetFeedbackDetailParam param = new GetFeedbackDetailParam();
        param.setFeedbackId(feedbackId);
        HwNetopenMobileSDK.getService(ISystemService.class).getFeedbackDetail(param, callback);
    }

    public static FeedbackItem[] getFeedbackTypes() {
        // Array clone is shallow: callers get a new array they may reorder without touching the
        // table, but it holds the same FeedbackItem objects.
        return FEEDBACK_TYPES.clone();
    }

    /**
     * 获得意见反馈类型的名称字符序列
     */
    public static String[] getFeedbackTypeNames(Context context) {
        // Names are resolved through the given context on each call, in table order, so they
        // follow that context's current resources.
        final String[] feedbackTypeNames = new String[FEEDBACK_TYPES.length];
        for (int i = 0; i < FEEDBACK_TYPES.length; i++) {
            feedbackTypeNames[i] = context.getString(FEEDBACK_TYPES[i].getType());
        }
        return feedbackTypeNames;
    }

    /**
     * 获取指定名字参数在name数组的索引
     */
    public static int indexOfFeedbackTypeName(Context context, String name) {
        // Compares each resolved name with the given one; a null name matches nothing. Returning 0
        // on no match makes an unknown name indistinguishable from the first type.
        for (int i = 0; i < FEEDBACK_TYPES.length; i++) {
            if (context.getString(FEEDBACK_TYPES[i].getType()).equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取意见反馈类别资源ID<br/>
     * <strong>注意：在这个方法里面你不能假设FEEDBACK_TYPES数组里面的任何元素一定存在该UserFeedbackCategory类别</strong>
     */
    public static int getFeedbackTypeResIdByCategory(UserFeedbackCategory category) {
        // Categories are compared by identity; with no match the first entry's resource id is
        // returned rather than an error value.
        for (FeedbackItem feedbackItem : FEEDBACK_TYPES) {
            if (feedbackItem.getCategory() == category) {
                return feedbackItem.getType();
            }
        }
        return FEEDBACK_TYPES[0].getType(); // return first
    }

    /**
     * Returns the text after the first occurrence of separator; if separator is absent or is the
     * last character, the whole string comes back unchanged. str must not be null.
     */
    private static String substringAfterChar(final String str, final char separator) {
        if (str.contains(String.valueOf(separator))) {
            final int index = str.indexOf(separator);
            if (index + 1 < str.length()) {
                return str.substring(index + 1);
            } else {
                return str;
            }
        } else {
            return str;
        }
    }

    /**
     * 摘取主题内容
     */
    public static String extractContent(String title) {
        // First drops text up to the first space, then up to the first colon, e.g. "Network
        // problem:slow speed" gives "problem:slow speed" and then "slow speed"; "Hello world"
        // gives "world".
        return substringAfterChar(substringAfterChar(title, SEPARATOR_SPACE), SEPARATOR_COLON);
    }

    /**
     * 获取问题反馈列表
     *
     * @param pageNo    分页数
     * @param queryType 查询类型
     * @param callBack  返回结果的具体回调方法
     */
    public static void queryUserFeedbacks(int pageNo, FeedbackQueryType queryType, Callback<GetUserFeedbacksResult> callBack) {
        // 查请求参数
        GetFeedbackParam param = new GetFeedbackParam();
        param.setQueryType(queryType);
        // Page size is fixed at 100; pageNo is passed through unchanged, so its numbering base is
        // whatever the service expects.
        param.setPageSize(PAGE_SIZE);
        param.setPageNo(pageNo);
        // 调用接口进行查询
        HwNetopenMobileSDK.getService(ISystemService.class).getUserFeedbacks(param, callBack);
    }

    // The forms in which the feedback screen lists the types.

    public static FeedbackItem[] getFeedbackItems() {
        return getFeedbackTypes();
    }

    public static String[] getItemNames(Context context) {
        return getFeedbackTypeNames(context);
    }

    public static int getCheckedIndex(Context context, String name) {
        return indexOfFeedbackTypeName(context, name);
    }
}
