/*
 * Base prompt dialog. Its Builder inflates common_dialog, creates the dialog, shows the message
 * line only when a message was set, and places the window at the bottom at 90% of the screen
 * width. Subclass builders override initRootView and initCustomizeView, calling these versions
 * first and then replacing or extending what they set up.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 * Prompt dialog.
 *
 */
public class AppMessageDialog extends AppCommonDialog {

    protected AppMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AppCommonDialog.Builder {

        protected TextView mTvMessage;
        protected CharSequence mMessage;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void initCustomizeView() {
            // Any layout a subclass inflates must contain tv_message, because subclasses run this
            // method first.
            mTvMessage = (TextView) mRootView.findViewById(R.id.tv_message);
            // A non-null but empty message still makes the line visible.
            if (null != mMessage) {
                mTvMessage.setText(mMessage);
                mTvMessage.setVisibility(View.VISIBLE);
            } else {
                mTvMessage.setVisibility(View.GONE);
            }
        }

        @Override
        protected void initRootView() {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);
            mAppDialog = new AppMessageDialog(mContext, mThemeResId);
        }

        @Override
        protected void setDialogAttributes() {
            Window dialogWindow = mAppDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            lp.width = (int) (metrics.widthPixels * 0.9f); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.gravity = Gravity.BOTTOM;
            // A fraction of the window's height: on a 2000 px screen, about 40 px between the
            // dialog and the bottom edge.
            lp.verticalMargin = 0.02f;
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            // Changes to the params only reach the window once setAttributes is called.
            dialogWindow.setAttributes(lp);
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }
    }
}
