/*
 * Extends the AppMessageDialog builder so the dialog uses the warning_dialog layout and shows an
 * optional red warning line under the normal message. The builder holds the red text until the
 * base builder runs its view hooks: initRootView inflates the layout and creates the
 * WarningDialog, and initCustomizeView lets the base class fill its views and then shows or hides
 * the red line.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.app.R;

/**
 * 警示对话框：在普通提示内容下再显示一段红色的警示文字
 */
public class WarningDialog extends AppMessageDialog {
    protected WarningDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 构建器
     */
    public static class Builder extends AppMessageDialog.Builder {
        private CharSequence messageRed;

        public Builder(Context context) {
            super(context);
        }

        /**
         * 红色警示文字
         *
         * @param messageRed 文字
         * @return 构建器
         */
        public Builder setMessageRed(CharSequence messageRed) {
            this.messageRed = messageRed;
            return this;
        }

        @Override
        protected void initRootView() {
            // The layout is inflated with no parent, so its root's XML layout parameters are not
            // applied; creating a WarningDialog here makes the built dialog this subclass.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.warning_dialog, null);
            mAppDialog = new WarningDialog(mContext, mThemeResId);
        }

        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            TextView redView = mRootView.findViewById(R.id.tv_message_red);
            // A null messageRed removes the view from layout, leaving no gap; any non-null text,
            // even empty, keeps it shown.
            redView.setVisibility(messageRed == null ? View.GONE : View.VISIBLE);
            redView.setText(messageRed);
        }
    }
}
