/*
 * Wraps a plain Dialog, shown at the bottom of the screen, that has two radio options and a number
 * field. The constructor inflates dialog_two_opt_input and wires both buttons once. The chained
 * setters then adjust the title, option labels, hint, length and cancel behaviour, and setCallback
 * supplies the listener that the button handlers read at click time. Callers get an instance only
 * through build and must call show.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.app.R;

/**
 * 两个选项加一个数字输入框的对话框（如按小时或按天输入时长）。
 * 确定时把所选选项（1或2）与输入内容交给Callback.notice，返回true才关闭。
 */
public class TwoOptInputDialog {
    /**
     * 第一个选项
     */
    public static final int OPTION_FIRST = 1;

    /**
     * 第二个选项
     */
    public static final int OPTION_SECOND = 2;

    private final Dialog dialog;

    private final TextView titleView;

    private final RadioButton firstOption;

    private final RadioButton secondOption;

    private final EditText inputView;

    /**
     * Read inside the click listeners when they fire, so it may be set before or after show. If it
     * is null, the positive button always dismisses.
     */
    private Callback callback;

    private TwoOptInputDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_two_opt_input, null);
        titleView = root.findViewById(R.id.tv_title);
        firstOption = root.findViewById(R.id.rb_first_option);
        secondOption = root.findViewById(R.id.rb_second_option);
        inputView = root.findViewById(R.id.dialog_edit);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Starts with the first option checked, so the positive handler reports OPTION_FIRST
        // unless the user picked the second.
        firstOption.setChecked(true);
        root.findViewById(R.id.negative_btn).setOnClickListener(v -> {
            // Closing with the back key or an outside touch does not reach Callback.cancel. Only
            // this button calls it, after dismissing.
            dialog.dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
        root.findViewById(R.id.positive_btn).setOnClickListener(v -> {
            // Only the second button's state is checked, so any other state, including neither
            // being checked, maps to OPTION_FIRST.
            int option = secondOption.isChecked() ? OPTION_SECOND : OPTION_FIRST;
            // The input is trimmed first, so " 12 " arrives as "12". A false return keeps the
            // dialog open so the callback can reject the value.
            if (callback == null || callback.notice(option, inputView.getText().toString().trim())) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public static TwoOptInputDialog build(Context context) {
        return new TwoOptInputDialog(context);
    }

    public TwoOptInputDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TwoOptInputDialog setOptionText(String first, String second) {
        firstOption.setText(first);
        secondOption.setText(second);
        return this;
    }

    /**
     * 输入框提示与最多位数
     *
     * @param tip       提示
     * @param maxDigits 最多位数
     * @return 对话框
     */
    public TwoOptInputDialog setEditBoxTip(String tip, int maxDigits) {
        inputView.setHint(tip);
        // Replaces any existing filters on the field and caps the length in characters. For
        // example, maxDigits 2 allows at most "99".
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDigits)});
        return this;
    }

    public TwoOptInputDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TwoOptInputDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 对话框结果回调
     */
    public interface Callback {
        /**
         * 确定
         *
         * @param calledId 所选选项，OPTION_FIRST或OPTION_SECOND
         * @param data     输入内容
         * @return 接受输入（关闭对话框）为true
         */
        boolean notice(int calledId, String data);

        void cancel();
    }
}
