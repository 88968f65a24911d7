/*
 * Shows a bottom dialog where the user picks a duration from three fixed rows, a custom row, and
 * confirm and cancel buttons. selectedOption is the shared state: the constructor seeds it, row
 * clicks overwrite it, and refreshSelection mirrors it on the buttons. init() inflates the views
 * and builds the dialog, so it must be called before show() and the other dialog setters. The
 * choice is reported through the callback: notice(option, "") on confirm or on the custom row, and
 * cancel() on the negative button or dismiss().
 */
package com.huawei.netopen.homenetwork.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.TwoOptInputDialog;

import unnamed.R;

/**
 * 选择持续时间对话框
 *
 */
public class DurationPickerDialog {
    // 5小时
    private static final int FIVE_HOURS = 3;

    // 24小时
    private static final int ONE_DAY = 4;

    // 永久
    private static final int FOREVER = 5;

    // 自定义
    private static final int CUSTOM = 6;

    /**
     * Used by init() to inflate the layout, build the dialog and read the screen width.
     */
    private final Context context;

    /**
     * These are the clickable rows. Each click stores its option code and redraws the selection.
     */
    private LinearLayout fiveHoursLayout;

    private LinearLayout oneDayLayout;

    private LinearLayout foreverLayout;

    private LinearLayout customLayout;

    /**
     * Only these three views show the choice, through their activated state. The custom row has
     * none.
     */
    private TextView fiveHoursButton;

    private TextView oneDayButton;

    private TextView foreverButton;

    /**
     * Replaced by a new instance on each init() call.
     */
    private Dialog dialog;

    /**
     * Optional. Every report checks for null, so without a callback the dialog just closes.
     */
    private TwoOptInputDialog.Callback callback;

    /**
     * Holds one of the option codes 3 to 6. Any other value activates no button; it is still
     * passed unchanged to the callback on confirm.
     */
    private int selectedOption;

    /**
     * 构造方法
     *
     * @param context Context
     * @param selectedOption 默认选中的项
     */
    public DurationPickerDialog(Context context, int selectedOption) {
        // Nothing is inflated here, so build() must run before show(), setCancelable(),
        // setCanceledOnTouchOutside() or dismiss(), because each of these uses the dialog.
        this.context = context;
        // The buttons reflect this value only once init() runs refreshSelection().
        this.selectedOption = selectedOption;
    }

    /**
     * 绑定listener
     */
    private void bindOptionListeners() {
        // Method references bind all four handlers to this instance, so they share selectedOption
        // with the confirm button.
        fiveHoursLayout.setOnClickListener(this::onFiveHoursClick);
        oneDayLayout.setOnClickListener(this::onOneDayClick);
        foreverLayout.setOnClickListener(this::onForeverClick);
        customLayout.setOnClickListener(this::onCustomClick);
    }

    /**
     * 显示选中的项，自定义项不选中任何按钮
     */
    private void refreshSelection() {
        // The current option is copied before clearSelection() resets all three buttons, so
        // exactly one button, or none, ends up activated.
        int option = selectedOption;
        clearSelection();
        switch (option) {
            case FIVE_HOURS:
                fiveHoursButton.setActivated(true);
                break;
            case ONE_DAY:
                oneDayButton.setActivated(true);
                break;
            case FOREVER:
                foreverButton.setActivated(true);
                break;
            // CUSTOM and any unknown code leave every button cleared, because the custom row has
            // no button of its own.
            default:
                break;
        }
    }

    /**
     * 未选中的button设为false
     */
    private void clearSelection() {
        fiveHoursButton.setActivated(false);
        oneDayButton.setActivated(false);
        foreverButton.setActivated(false);
    }

    /**
     * 5个小时按钮监听
     *
     * @param view View
     */
    private void onFiveHoursClick(View view) {
        // Stores the code and redraws the buttons, but leaves the dialog open until confirm or
        // cancel.
        selectedOption = FIVE_HOURS;
        refreshSelection();
    }

    /**
     * 1天按钮监听
     *
     * @param view View
     */
    private void onOneDayClick(View view) {
        selectedOption = ONE_DAY;
        refreshSelection();
    }

    /**
     * 永久按钮监听
     *
     * @param view VIew
     */
    private void onForeverClick(View view) {
        selectedOption = FOREVER;
        refreshSelection();
    }

    /**
     * 自定义按钮监听
     *
     * @param view View
     */
    private void onCustomClick(View view) {
        selectedOption = CUSTOM;
        refreshSelection();
        // Custom closes the dialog at once and reports CUSTOM through notice(), without waiting
        // for the positive button.
        dialog.dismiss();
        if (callback != null) {
            callback.notice(selectedOption, "");
        }
    }

    /**
     * 确定按钮
     *
     * @param view View
     */
    private void onPositiveClick(View view) {
        // Dismisses first, then reports the current option. If no row was tapped this is still the
        // constructor value, so 4 passes straight through.
        dialog.dismiss();
        if (callback != null) {
            callback.notice(selectedOption, "");
        }
    }

    /**
     * 取消按钮
     *
     * @param view View
     */
    private void onNegativeClick(View view) {
        // No option is reported. A tapped row stays only in this instance's selectedOption.
        dialog.dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    /**
     * The dialog is created fresh on each call, and the listeners and selection are bound again.
     * The dialog spans the full screen width and is pinned to the bottom edge.
     */
    public DurationPickerDialog init() {
        // None of the findViewById results below is checked, so every id must exist in this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_duration_choose, null);
        TextView positiveButton = view.findViewById(R.id.duration_choose_positive);
        TextView negativeButton = view.findViewById(R.id.duration_choose_negative);
        fiveHoursLayout = view.findViewById(R.id.duration_choose_five_hours);
        oneDayLayout = view.findViewById(R.id.duration_choose_one_day);
        foreverLayout = view.findViewById(R.id.duration_choose_forever);
        customLayout = view.findViewById(R.id.duration_choose_custom);
        fiveHoursButton = view.findViewById(R.id.btn_duration_five_hours);
        oneDayButton = view.findViewById(R.id.btn_duration_one_day);
        foreverButton = view.findViewById(R.id.btn_duration_forever);
        bindOptionListeners();
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
        // The style comes from the app resources. The gravity and width set on the window
        // afterwards decide where the dialog sits.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // getWindow() is used without a null check. A Dialog built with a Context has a window
        // here.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses the full display width in pixels, so the sheet leaves no side margins.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        // This shows the option passed to the constructor. It runs last because the button fields
        // are set only a few lines above.
        refreshSelection();
        // Returning this allows chaining, e.g. new DurationPickerDialog(context,
        // 4).init().setCancelable(false).show().
        return this;
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        // This reports cancel() just like the negative button, so the caller cannot tell the two
        // apart.
        dialog.dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    /**
     * 设置回调监听
     *
     * @param callback Callback
     */
    public void setCallback(TwoOptInputDialog.Callback callback) {
        this.callback = callback;

    }

    /**
     * 是否可以取消
     *
     * @param cancel Boolean
     */
    public DurationPickerDialog setCancelable(boolean cancel) {
        // Closing by the back key, or by a touch outside when enabled below, goes through no
        // method here, so the callback is not told.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 是否可以触碰取消
     *
     * @param cancel Boolean
     */
    public DurationPickerDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示
     */
    public void show() {
        // Shows the dialog built by the latest init() call.
        dialog.show();
    }
}
