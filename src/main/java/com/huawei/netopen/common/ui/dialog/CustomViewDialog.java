/*
 * Builds a general-purpose dialog with an optional title, message, embedded custom view, delete
 * icon and negative and positive buttons. Builder only records settings. build inflates
 * dialog_custom_view, hides each part whose text is null or whose flag is off, and wires click
 * listeners that read the Builder's callbacks. It then applies cancelability, gravity and full
 * width to the window. The built dialog keeps a reference to its message view so that
 * refreshMessage can change the text later, and callers show the dialog themselves.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.netopen.app.R;

/**
 * 标题、文字或自定义内容加确定/取消按钮的通用对话框
 */
public class CustomViewDialog extends Dialog {
    /**
     * Assigned only in Builder.build, so it stays null for an instance made any other way, and
     * refreshMessage then does nothing.
     */
    private TextView messageView;

    protected CustomViewDialog(Context context) {
        super(context);
    }

    /**
     * 刷新提示文字
     *
     * @param message 文字
     */
    public void refreshMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            // Made visible because build hides the view when no message was set at build time. For
            // example, a dialog built without setMessage gains the line on the first refresh.
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确定按钮回调
     */
    public interface OnPositiveCallback {
        void onClick();
    }

    /**
     * 取消按钮回调
     */
    public interface OnNegativeCallback {
        void onClick();
    }

    /**
     * 删除图标回调
     */
    public interface OnDeleteCallback {
        void onClick();
    }

    /**
     * 确定按钮回调，对话框不自动关闭，由回调决定
     */
    public interface OnPositiveWithDialogCallback {
        /**
         * Receives the dialog so the implementation can call dismiss once its own checks pass.
         * When this callback is set, it replaces the plain positive callback.
         */
        void onClick(CustomViewDialog dialog);
    }

    /**
     * 构建器
     */
    public static class Builder {
        protected Context mContext;

        private CharSequence title;

        private CharSequence message;

        private View customView;

        private CharSequence positiveText;

        private CharSequence negativeText;

        /**
         * Window gravity for the whole dialog. DialogUtil passes Gravity.BOTTOM for its
         * custom-content dialogs.
         */
        private int gravity = Gravity.CENTER;

        private int titleGravity = Gravity.CENTER;

        /**
         * Applied in build both to cancelling with the back key and to cancelling by touching
         * outside.
         */
        private boolean cancelable = true;

        /**
         * Ignored whenever a positiveWithDialogCallback is set, because that path returns before
         * this flag is checked.
         */
        private boolean dismissOnPositive = true;

        private boolean deleteIconVisible;

        private OnPositiveCallback positiveCallback;

        private OnPositiveWithDialogCallback positiveWithDialogCallback;

        private OnNegativeCallback negativeCallback;

        private OnDeleteCallback deleteCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setPositiveText(int textId) {
            return setPositiveText(mContext.getText(textId));
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(int textId) {
            return setNegativeText(mContext.getText(textId));
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 点击确定后是否关闭对话框
         */
        public Builder setDialogDismissFlag(boolean dismiss) {
            this.dismissOnPositive = dismiss;
            return this;
        }

        public Builder setDeleteIconVisible(boolean visible) {
            this.deleteIconVisible = visible;
            return this;
        }

        public Builder setPositiveClinkListener(OnPositiveCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder setPositiveClickWithoutDismissDialogListener(OnPositiveWithDialogCallback callback) {
            this.positiveWithDialogCallback = callback;
            return this;
        }

        public Builder setNegativeClinkListener(OnNegativeCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public Builder setDeleteClickListener(OnDeleteCallback callback) {
            this.deleteCallback = callback;
            return this;
        }

        public CustomViewDialog build() {
            CustomViewDialog dialog = new CustomViewDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_view, null);
            TextView titleView = root.findViewById(R.id.tv_title);
            // A null title hides the view, but an empty string still shows it, because only null
            // is tested. The same rule holds for the message and both button labels.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            titleView.setText(title);
            titleView.setGravity(titleGravity);
            dialog.messageView = root.findViewById(R.id.tv_message);
            dialog.messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
            dialog.messageView.setText(message);
            FrameLayout container = root.findViewById(R.id.custom_view_container);
            if (customView != null) {
                // A View can have only one parent, so a view reused from an earlier dialog or
                // layout is detached first. Otherwise addView would throw.
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                container.addView(customView);
            }
            View deleteIcon = root.findViewById(R.id.iv_delete);
            deleteIcon.setVisibility(deleteIconVisible ? View.VISIBLE : View.GONE);
            // Dismisses before calling back, so the callback runs while the dialog is already
            // closing. The negative button follows the same order.
            deleteIcon.setOnClickListener(v -> {
                dialog.dismiss();
                if (deleteCallback != null) {
                    deleteCallback.onClick();
                }
            });
            TextView negative = root.findViewById(R.id.negative_btn);
            negative.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
            negative.setText(negativeText);
            negative.setOnClickListener(v -> {
                dialog.dismiss();
                if (negativeCallback != null) {
                    negativeCallback.onClick();
                }
            });
            TextView positive = root.findViewById(R.id.positive_btn);
            positive.setVisibility(positiveText == null ? View.GONE : View.VISIBLE);
            positive.setText(positiveText);
            positive.setOnClickListener(v -> {
                // Takes precedence. When both positive callbacks are set, only this one runs, the
                // dialog is not dismissed here, and the plain callback is skipped.
                if (positiveWithDialogCallback != null) {
                    positiveWithDialogCallback.onClick(dialog);
                    return;
                }
                // With the default true flag, the dialog dismisses before the plain callback runs.
                // With false, it stays open and only the callback runs.
                if (dismissOnPositive) {
                    dialog.dismiss();
                }
                if (positiveCallback != null) {
                    positiveCallback.onClick();
                }
            });
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            // One flag drives both, so a dialog cannot be closable by the back key but not by an
            // outside touch, or the reverse.
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Full width and content height, placed by the gravity set on the Builder, which
                // is centre by default.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
