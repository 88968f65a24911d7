/*
 * Shows a bottom-anchored dialog with one text field and an optional line of sub content under it.
 * The Builder stores the field settings: preset text, hint, max length, a regex whose matches are
 * removed while typing, input type, numeric range with out-of-range toast, and a layout to add
 * after the field. initCustomizeView applies those settings to the inflated input_dialog layout.
 * On confirm, the field's text either goes to a check callback, which decides whether to dismiss,
 * or dismisses the dialog when non-blank and is reported to a result callback. Showing the dialog
 * also requests the soft keyboard for the field.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入对话框
 *
 */
public final class AppInputDialog extends AppMessageDialog {
    
    protected AppInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The dialog is shown before dialog_edit is looked up, so its content is attached when the
        // keyboard is requested for the field.
        super.show();
        KeyboardUtil.delayShowKeyboard((EditText) findViewById(R.id.dialog_edit));
    }
    
    public static class Builder extends AppMessageDialog.Builder {
        
        /**
         * Serves both as the replacement for regex matches and as the fallback text and hint.
         */
        private static final String STR_NULL = "";
        
        /**
         * This is a fraction of the window's height, not pixels. On a 2000 px tall screen it
         * leaves about 80 px below the dialog.
         */
        private static final float DIALOG_BOTTOM_MARGIN_PERCENT = 0.04f;
        
        /**
         * On a 1080 px wide screen this gives a dialog width of 972 px.
         */
        private static final float INPUT_DIALOG_WIDTH_PERCENT = 0.9f;
        
        protected EditTextWithRangeNumber mInputText;
        
        /**
         * Only setNumberRange sets this flag, so the range and toast are never applied with the
         * default 0..0 bounds.
         */
        private boolean isNumberRangeSet;
        
        private TextView mTvSubContent;
        
        private CharSequence mHintText;
        
        private CharSequence mSubContentText;
        
        /**
         * Zero or negative means no length filter is installed.
         */
        private int mEditLen;
        
        /**
         * Zero means no decor layout is inflated.
         */
        private int mEditEndDecorViewResId;
        
        private LinearLayout mLlEditContainer;
        
        private int mOutOfRangeTipsId;
        
        /**
         * 输入类型，默认-1表示不修改，沿用布局中的inputType
         */
        private int mInitValue = -1;
        
        /**
         * Regex whose matches are stripped from the field on every change. Null means no watcher
         * is added.
         */
        private String mFilter;
        
        /**
         * Holds the preset text until the views are built. On confirm it is overwritten with the
         * field's current text.
         */
        private String mEditText;
        
        private int mStart;
        
        private int mEnd;
        
        public Builder(Context context) {
            super(context);
        }
        
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
        
        public Builder addOnInputCheckClickCallback(OnClickInputCheckCallback onClickInputCheckCallback) {
            mOnClickInputCheckCallback = onClickInputCheckCallback;
            return this;
        }
        
        public Builder addOnInputClickCallback(OnClickInputResultCallback onClickInputResultCallback) {
            mOnClickInputResultCallback = onClickInputResultCallback;
            return this;
        }
        
        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            mInputText = (EditTextWithRangeNumber) mRootView.findViewById(R.id.dialog_edit);
            if (null != mFilter) {
                // The watcher removes every match and trims the rest. It writes back only when the
                // result differs, because setText triggers the watcher again. The second pass
                // finds the strings equal and stops. For example, with filter "[^0-9]" typing
                // "12a" becomes "12", and the cursor is moved to index 2. Spaces at either end are
                // trimmed even if the regex does not match them.
                mInputText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String eidtString = mInputText.getText().toString();
                        
                        Pattern pattern = Pattern.compile(mFilter);
                        Matcher matcher = pattern.matcher(eidtString);
                        
                        String result = matcher.replaceAll(STR_NULL).trim();
                        if (!eidtString.equals(result)) {
                            mInputText.setText(result);
                            mInputText.setSelection(result.length());
                        }
                    }
                });
            }
            if (0 < mEditLen) {
                // setFilters replaces any filters the layout already declared on the field.
                mInputText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mEditLen)});
            }
            // The watcher and length filter are attached before this, so the preset text is
            // filtered and truncated too.
            mInputText.setText(TextUtils.isEmpty(mEditText) ? STR_NULL : mEditText);
            mInputText.setHint(TextUtils.isEmpty(mHintText) ? STR_NULL : mHintText);
            if (-1 != mInitValue) {
                mInputText.setInputType(mInitValue);
            }
            // The range and the toast resource are passed through unchanged, and mOutOfRangeTipsId
            // stays 0 unless setAutoShowOutOfRangeToast was called.
            if (isNumberRangeSet) {
                mInputText.setRange(mStart, mEnd);
                mInputText.setAutoShowOutOfRangeToast(mOutOfRangeTipsId);
            }
            mTvSubContent = (TextView) mRootView.findViewById(R.id.dialog_edit_sub_content);
            // Null and empty sub content both hide the line completely.
            if (TextUtils.isEmpty(mSubContentText)) {
                mTvSubContent.setVisibility(View.GONE);
            } else {
                mTvSubContent.setText(mSubContentText);
            }
            mLlEditContainer = (LinearLayout) mRootView.findViewById(R.id.dialog_edit_container);
            if (0 != mEditEndDecorViewResId) {
                // Passing the container as root appends the inflated views as its last children,
                // after the edit field.
                LayoutInflater.from(mContext).inflate(mEditEndDecorViewResId, mLlEditContainer);
            }
        }
        
        @Override
        protected void initRootView() {
            super.initRootView();
            // The base builder has already inflated common_dialog and created an AppMessageDialog.
            // Both are replaced here with input_dialog and an AppInputDialog.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog, null);
            mAppDialog = new AppInputDialog(mContext, mThemeResId);
        }
        
        public Builder setAutoShowOutOfRangeToast(int outOfRangeTipsId) {
            mOutOfRangeTipsId = outOfRangeTipsId;
            return this;
        }
        
        @Override
        protected void setDialogAttributes() {
            Window dialogWindow = mAppDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            lp.width = (int) (metrics.widthPixels * INPUT_DIALOG_WIDTH_PERCENT);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            // This margin is twice the 0.02 used by the base message dialog.
            lp.verticalMargin = DIALOG_BOTTOM_MARGIN_PERCENT;
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            dialogWindow.setAttributes(lp);
        }
        
        public Builder setEditEndDecorViewResId(int endDecorViewResId) {
            mEditEndDecorViewResId = endDecorViewResId;
            return this;
        }
        
        public Builder setEditValue(String value) {
            mEditText = value;
            return this;
        }
        
        public Builder setFilter(String mFilter) {
            this.mFilter = mFilter;
            return this;
        }
        
        public Builder setHintText(CharSequence hintText) {
            mHintText = hintText;
            return this;
        }
        
        public Builder setInputType(int inputType) {
            mInitValue = inputType;
            return this;
        }
        
        @Override
        protected void setListener() {
            super.setListener();
            // This listener replaces whatever the base setListener put on the confirm button. It
            // does nothing until initCustomizeView has found the field. With a check callback, a
            // false return keeps the dialog open. Without one, blank text keeps the dialog open,
            // yet the result callback is still called with that blank text.
            mBtnConfirm.setOnClickListener(v -> {
                if (null == mInputText) {
                    return;
                }
                mEditText = mInputText.getText().toString();
                if (null != mOnClickInputCheckCallback) {
                    boolean result = mOnClickInputCheckCallback.confirm(mEditText);
                    if (result) {
                        mAppDialog.dismiss();
                    }
                } else {
                    if (!StringUtils.isBlank(mEditText)) {
                        mAppDialog.dismiss();
                    }
                    if (null != mOnClickInputResultCallback) {
                        mOnClickInputResultCallback.confirm(mEditText);
                    }
                }
            });
        }
        
        public Builder setMaxLen(int maxLen) {
            mEditLen = maxLen;
            return this;
        }
        
        /**
         * Both bounds are stored as given, with no ordering check, and marked as set for
         * initCustomizeView.
         */
        public Builder setNumberRange(int start, int end) {
            isNumberRangeSet = true;
            mStart = start;
            mEnd = end;
            return this;
        }
        
        public Builder setSubContentText(CharSequence subContentText) {
            mSubContentText = subContentText;
            return this;
        }
    }
}
