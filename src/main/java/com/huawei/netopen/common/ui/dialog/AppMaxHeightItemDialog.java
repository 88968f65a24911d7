/*
 * Builds the same single-choice item dialog as its parent, but swaps the root view for the
 * scrollbar_dialog layout after the parent's inflation. It only offers the constructor that takes
 * just a context.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.huawei.netopen.common.R;

/**
 * Can only select dialog with scroll bar.
 *
 */
public class AppMaxHeightItemDialog extends AppItemDialog {
    protected AppMaxHeightItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AppItemDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected void initRootView() {
            super.initRootView();
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.scrollbar_dialog, null);
        }
    }
}
