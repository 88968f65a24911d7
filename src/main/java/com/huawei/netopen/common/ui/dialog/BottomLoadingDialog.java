/*
 * Builds a full-width dialog pinned to the bottom of the screen that shows one line of text from
 * the dialog_bottom_loading layout. The caller sets the text on Builder, calls build, and then
 * shows the returned dialog itself, because build does not show it.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.netopen.app.R;

/**
 * 屏幕底部的加载中对话框：转圈加一行提示文字
 */
public class BottomLoadingDialog extends Dialog {
    /**
     * Protected so that instances come from Builder, which does all of the view setup.
     */
    protected BottomLoadingDialog(Context context) {
        super(context);
    }

    /**
     * 构建器
     */
    public static class Builder {
        private final Context context;

        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public BottomLoadingDialog build() {
            BottomLoadingDialog dialog = new BottomLoadingDialog(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_loading, null);
            TextView messageView = root.findViewById(R.id.tv_message);
            // If setMessage was never called, the message is still null here and the view shows no
            // text.
            messageView.setText(message);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
