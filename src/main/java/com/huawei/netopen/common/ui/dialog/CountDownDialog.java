/*
 * Shows a full-width, bottom-anchored dialog with a message and a count string. The Builder
 * gathers both values, and build() inflates the layout, sets the window, and returns the
 * configured dialog. refreshCount changes the count text later, while the dialog is open. Only
 * build() assigns countTextView, so refreshCount relies on a dialog obtained from the Builder.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.huawei.netopen.common.R;

public class CountDownDialog extends Dialog {
    
    private TextView countTextView;
    
    public CountDownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    
    public void refreshCount(String count) {
        countTextView.setText(count);
    }
    
    public static class Builder {
        
        private final Context mContext;
        
        private int mThemeResId;
        
        private CharSequence mMessage;
        
        private String mCount;
        
        public Builder(Context context) {
            this.mContext = context;
        }
        
        /**
         * The other constructor leaves the theme at 0, which Dialog treats as the context's
         * default dialog theme.
         */
        public Builder(Context context, int themeResId) {
            this.mContext = context;
            this.mThemeResId = themeResId;
        }
        
        public CountDownDialog build() {
            View mCountDownLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_countdown_load, null);
            CountDownDialog mDialog = new CountDownDialog(mContext, mThemeResId);
            // The layout is added as content with its height wrapped to the text.
            mDialog.addContentView(mCountDownLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView messageTv = (TextView) mCountDownLayout.findViewById(R.id.tv_message);
            mDialog.countTextView = (TextView) mCountDownLayout.findViewById(R.id.tv_count);
            // A count or message that was never set leaves its text view blank.
            mDialog.countTextView.setText(mCount);
            messageTv.setText(mMessage);
            mDialog.setCancelable(true);
            Window dialogWindow = mDialog.getWindow();
            // Removing the decor padding lets the full-width layout actually reach both screen
            // edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            // A transparent window background leaves only the layout's own drawing visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
        
        public Builder setCount(String count) {
            this.mCount = count;
            return this;
        }
        
        public Builder setMessage(@StringRes int message) {
            // getText keeps any styling in the string resource, unlike getString.
            this.mMessage = mContext.getText(message);
            return this;
        }
        
        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }
    }
}
