/*
 * Shows a bottom-anchored dialog that summarises a Wi-Fi radio optimisation result.
 * showResultDialog returns early when the activity is finishing or destroyed; otherwise it builds
 * the dialog around a view from buildResultView. That view shows the total number of optimised
 * radios, which countOptimizedRadios sums from the 5G and 2.4G counts. It also shows the success
 * and fail counts for each band as the result holds them. The confirm button only writes a debug
 * log.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;

/**
 * 优化结果弹窗
 *
 */
public final class OptimizeResultDialog
{
    private static final String LOG_TAG = "OptimizeResultDialog";

    private OptimizeResultDialog()
    {

    }

    @SuppressLint("InflateParams")
    private static View buildResultView(Activity activity, RadioOptimizeResult optimizeResult)
    {
        // The layout is inflated with a null parent because it becomes the dialog's custom
        // content; the lint warning for that is suppressed on the method.
        View resultView =
            LayoutInflater.from(activity).inflate(AppResources3.layout.optimize_result_dialog, null);

        TextView wifiOptimizedCount = resultView.findViewById(AppResources3.IdResources.wifi_optimized_sum_num);
        wifiOptimizedCount.setText(String.valueOf(countOptimizedRadios(optimizeResult)));

        TextView desc = resultView.findViewById(AppResources3.IdResources.wifi_optimized_item);
        desc.setText(activity.getString(AppResources3.StringIds.wifi_scenario_completed) + ": ");

        TextView radio24gSuccNum = resultView.findViewById(AppResources3.IdResources.wifi_24g_success_num);
        radio24gSuccNum.setText(optimizeResult.getRadioSucc2GP4());

        TextView radio24gFailNum = resultView.findViewById(AppResources3.IdResources.wifi_24g_fail_num);
        radio24gFailNum.setText(optimizeResult.getRadioFail2GP4());

        TextView radio5gSuccNum = resultView.findViewById(AppResources3.IdResources.wifi_5g_success_num);
        radio5gSuccNum.setText(optimizeResult.getRadioSucc5G());

        TextView radio5gFailNum = resultView.findViewById(AppResources3.IdResources.wifi_5g_fail_num);
        radio5gFailNum.setText(optimizeResult.getRadioFail5G());

        return resultView;
    }

    private static int countOptimizedRadios(RadioOptimizeResult optimizeResult)
    {
        int count = 0;
        try
        {
            // Both counts arrive as text, so "3" and "2" give 5. If either is not a number, the
            // catch logs both raw values and the method returns 0, so the dialog shows 0 instead
            // of failing. A null count also throws NumberFormatException and lands in the same
            // catch.
            count = Integer.parseInt(optimizeResult.getRadioNum5G()) + Integer.parseInt(optimizeResult.getRadioNum2GP4());
        }
        catch (NumberFormatException exception)
        {
            Logger.error(LOG_TAG, "radioOptimizeResult RadioNum5G %s RadioNum2GP4 %s ",
                optimizeResult.getRadioNum5G(), optimizeResult.getRadioNum2GP4());
        }
        return count;
    }

    /**
     * 显示优化结果弹窗
     */
    /** The form in which the optimize screen shows the result. */
    public static void show(Activity activity, RadioOptimizeResult optimizeResult) {
        // Delegates unchanged to showResultDialog, so both entry points share the same activity
        // check.
        showResultDialog(activity, optimizeResult);
    }

    public static void showResultDialog(Activity activity, RadioOptimizeResult optimizeResult)
    {
        // A finishing or destroyed activity gets no dialog: the result is dropped without any log.
        if (activity.isFinishing() || activity.isDestroyed())
        {
            return;
        }

        // 弹出结果弹窗
        CustomViewDialog.Builder resultDialogBuilder = new CustomViewDialog.Builder(activity);
        // The custom view is built inside this chain, so buildResultView runs only after the
        // activity check has passed.
        resultDialogBuilder.setTitle(AppResources3.StringIds.wifi_scenario_success_title)
            .setCustomView(buildResultView(activity, optimizeResult))
            .setGravity(Gravity.BOTTOM)
            .setTitleGravity(Gravity.START)
            .setPositiveText(AppResources3.StringIds.confirm)
            .setCancelable(true)
            .setPositiveClinkListener(() -> Logger.debug(LOG_TAG, "ResultDialog confirm"))
            .setCancelable(false)
            .build().show();
    }
}
