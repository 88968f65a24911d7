/*
 * Builds a single-button dialog. Builder collects a title, message, button text and click
 * listener, and create() builds an AppBasicDialog around a new DialogContainer. It finds that
 * container's title, message and button views by their fixed ids and fills them in. The setters
 * only store values, so they may be called in any order. Nothing reaches the views until create()
 * runs, and later changes to the builder do not affect a dialog already created.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.netopen.common.util.StringUtils;

/**
 * 创建AppBasicDialog工具类对象
 */
@SuppressWarnings({"unused", "squid:S3398", "squid:MethodCyclomaticComplexity"})
public class AppBasicDialog extends Dialog {

    public AppBasicDialog(Context context) {
        super(context);
    }

    public AppBasicDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 智能家居通用单按钮对话框
     * 支持自定义对话框标题文字（为空时不显示标题）、对话框消息文字、对话框按钮文字及按钮点击回调。
     */
    public static class Builder {

        /**
         * Used to build both the dialog and its DialogContainer, so they share this context.
         */
        private final Context context;

        private String message;

        private String title;

        private String positiveButtonText;

        /**
         * Stored together with the button text by setPositiveButton; create() only wires it up
         * when the button text is also non-null.
         */
        private OnClickListener positiveClickListener;

        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建自定义对话框
         *
         * @return AppBasicDialog对象
         */
        public AppBasicDialog create() {
            // The no-title feature is requested right after construction because Android requires
            // window features to be set before any content is added; moving addContentView above
            // it would throw.
            AppBasicDialog dialog = new AppBasicDialog(this.context);
            // 去除标题topBar
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置透明度
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lay = window.getAttributes();
            // An alpha of 1.0 keeps the dialog window fully opaque.
            lay.alpha = 1.0F;
            window.setAttributes(lay);
            // A fresh container is made on every create() call, so one builder can produce several
            // dialogs that do not share views.
            contentView = new DialogContainer(this.context);
            dialog.addContentView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvTitle = contentView.findViewById(DialogContainer.DIALOG_TITLE);
            tvTitle.setText(title);
            // 判断标题自定义文本是否为空，如果为空则隐藏标题View
            tvTitle.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            // 设置对话框按钮文字及点击回调
            if (null != positiveButtonText) {
                ((TextView) (contentView.findViewById(DialogContainer.DIALOG_BUT))).setText(positiveButtonText);
                // With button text but no listener, the button shows its text and clicking it does
                // nothing; with no text, the button row stays blank and gets no listener.
                if (null != positiveClickListener) {
                    ((TextView) contentView.findViewById(DialogContainer.DIALOG_BUT))
                            .setOnClickListener(t -> onPositiveClick(dialog, t));
                }
            }
            if (null != message) {
                ((TextView) (contentView.findViewById(DialogContainer.DIALOG_MSG))).setText(message);
            }
            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * 设置提示信息
         *
         * @param message 提示信息
         * @return Builder对象
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param positiveButtonText 按钮文字
         * @param listener           点击回调
         * @return Builder对象
         */
        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveClickListener = listener;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return Builder对象
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Forwards the click as DialogInterface.BUTTON_POSITIVE; the dialog is not dismissed here,
         * so the listener must call dismiss if the dialog should close.
         */
        private void onPositiveClick(AppBasicDialog dialog, View view) {
            positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

    }
}
