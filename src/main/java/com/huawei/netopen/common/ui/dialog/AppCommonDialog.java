/*
 * Base dialog with a fluent Builder that subclasses finish with their own layout and behavior. The
 * nested callback classes each require confirm and give cancel a default, and the Builder stores
 * at most one of each. build runs a fixed sequence: the subclass creates the root view and the
 * dialog, the shared title, buttons and divider are set from the builder's texts, and subclass
 * hooks customize the view and window. Button listeners and cancel handling are then wired to
 * whichever callbacks are set.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

/**
 * appDialog
 *
 */
public abstract class AppCommonDialog extends Dialog {

    private static final String TAG = AppCommonDialog.class.getSimpleName();

    protected AppCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 确定及选项点击事件回调，必须实现confirm回调
     *
     */
    public abstract static class OnClickResultCallback {
        /**
         * 点击确定
         */
        public abstract void confirm();

        /**
         * 点击取消
         */
        public void cancel() {
            // The default cancel only logs, so a subclass overrides it only when it must react to
            // cancelling.
            Logger.info(TAG, "OnClickResultCallback cancel");
        }
    }

    /**
     * 带输入框点击确定实现confirm回调返回输入框信息
     *
     */
    public abstract static class OnClickInputResultCallback {

        /**
         * 点击确定返回输入框内容
         * @param inputStr 输入的字符串
         */
        public abstract void confirm(String inputStr);

        /**
         * 点击取消
         */
        public void cancel() {
            Logger.info(TAG, "OnClickInputResultCallback cancel");
        }
    }

    /**
     * 确定及输入框点击事件回调
     *
     */
    public abstract static class OnClickInputCheckCallback {
        /**
         * 点击确定
         * @param checkContent    用户输入框中输入的信息
         * @return 校验结果，返回false不消失
         */
        public abstract boolean confirm(String checkContent);

        /**
         * 点击取消
         * @return 校验结果，返回false不消失
         */
        public boolean cancel() {
            // The default true lets the cancel button close the dialog; returning false keeps it
            // open.
            return true;
        }
    }


    /**
     * 带选项点击事件回调
     *
     */
    public abstract static class OnChoiceClickCallback {
        /**
         * 点击结果
         * @param which 点击的项位置
         */
        public abstract void confirm(int which);

        /**
         * 点击取消
         */
        public void cancel() {
            Logger.info(TAG, "OnChoiceClickCallback cancel");
        }
    }

    /**
     * 确定复选框点击事件回调
     *
     */
    public abstract static class OnCheckChoiceCallback {
        /**
         * 点击结果
         * @param isChecked 是否在弹窗被选中
         */
        public abstract void confirm(boolean isChecked);

        /**
         * 点击取消
         */
        public void cancel() {
            Logger.info(TAG, "OnCheckChoiceCallback cancel");
        }
    }

    /**
     * Builder
     *
     */
    public abstract static class Builder {


        protected static final int INIT_VALUE = -1;

        protected static final float DIALOG_WIDTH_PERCENT = 0.9f;

        protected static final float DIALOG_BOTTOM_MARGIN_PERCENT = 0.02f;


        /**
         * These four are protected so subclasses can assign them. A cancel from either the cancel
         * button or the system cancel path notifies each one that is set.
         */
        protected OnChoiceClickCallback mOnChoiceClickCallback;

        protected OnCheckChoiceCallback mOnCheckChoiceCallback;

        protected OnClickInputResultCallback mOnClickInputResultCallback;

        protected OnClickInputCheckCallback mOnClickInputCheckCallback;

        protected int mCheckedItem = INIT_VALUE;

        protected HwButton mBtnConfirm;

        private OnClickResultCallback mOnClickResultCallback;

        private HwButton mBtnCancel;

        private TextView mTvTitle;

        /**
         * A null text hides the matching button in initCommonDialog.
         */
        private CharSequence mNegativeText, mPositiveText;

        protected Context mContext;

        private CharSequence mTitle;

        /**
         * Defaults to false, so back presses and outside touches do nothing until
         * setCancelable(true) is called.
         */
        private boolean isCancelable;

        private View mLine;

        protected View mRootView;

        protected AppCommonDialog mAppDialog;

        protected int mThemeResId;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder(Context context, int themeResId) {
            this.mContext = context;
            // The two-argument constructor stores a theme; the other leaves mThemeResId at 0.
            this.mThemeResId = themeResId;
        }

        /**
         * Cancel
         * @param cancelTextId title res
         * @return this Builder instance
         */
        public Builder setNegative(@StringRes int cancelTextId) {
            // The text is resolved from mContext right away, not at build time.
            return setNegative(mContext.getText(cancelTextId));
        }


        /**
         * Cancel
         * @param negativeText String
         * @return this Builder instance
         */
        public Builder setNegative(CharSequence negativeText) {
            this.mNegativeText = negativeText;
            return this;
        }

        /**
         * Confirm、ok
         * @param confirmTextId title res
         * @return this Builder instance
         */
        public Builder setPositive(@StringRes int confirmTextId) {
            return setPositive(mContext.getText(confirmTextId));
        }

        /**
         * Confirm、ok String
         * @param positiveText String
         * @return this Builder instance
         */
        public Builder setPositive(CharSequence positiveText) {
            this.mPositiveText = positiveText;
            return this;
        }

        /**
         * 初始化ViewLayout
         */
        protected abstract void initRootView();

        private void initCommonDialog() {
            // The root layout must contain tv_title, positive_btn, negative_btn and line_view,
            // because each is used unchecked below.
            mTvTitle = mRootView.findViewById(R.id.tv_title);
            mBtnConfirm = mRootView.findViewById(R.id.positive_btn);
            mBtnCancel = mRootView.findViewById(R.id.negative_btn);
            mLine = mRootView.findViewById(R.id.line_view);
            if (mTitle != null) {
                mTvTitle.setText(mTitle);
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            // The divider line is hidden as soon as either button is missing, so it shows only
            // when both buttons are present.
            if (mNegativeText != null) {
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnCancel.setText(mNegativeText);
            } else {
                mLine.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
            }
            if (mPositiveText != null) {
                mBtnConfirm.setVisibility(View.VISIBLE);
                mBtnConfirm.setText(mPositiveText);
            } else {
                mLine.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.GONE);
            }
        }

        /**
         * 定制初始化ViewLayout
         */
        protected abstract void initCustomizeView();

        /**
         * 设置Dialog的属性
         */
        protected abstract void setDialogAttributes();

        /**
         * Title
         *
         * @param titleId title res
         * @return this Builder instance
         */
        public Builder setTitle(@StringRes int titleId) {
            this.mTitle = mContext.getText(titleId);
            return this;
        }

        /**
         * Title string
         * 
         * @return this Builder instance
         * @see Builder#setTitle(int)
         */
        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * Ok Callback
         * @param mOnClickResultCallback Click Callback
         * @return this Builder instance
         */
        public Builder addOnClickResultCallback(OnClickResultCallback mOnClickResultCallback) {
            // Only one result callback is kept; a later call replaces the earlier one.
            this.mOnClickResultCallback = mOnClickResultCallback;
            return this;
        }

        protected void setListener() {
            mBtnCancel.setOnClickListener(v -> {
                // An input-check callback takes over the cancel button alone. Its cancel result
                // decides whether to dismiss, and the other callbacks are not notified.
                if (mOnClickInputCheckCallback != null) {
                    if (mOnClickInputCheckCallback.cancel()) {
                        mAppDialog.dismiss();
                    }
                } else {
                    // dismiss does not fire the OnCancelListener set in build, so each callback's
                    // cancel runs once here and not twice.
                    mAppDialog.dismiss();
                    if (mOnClickResultCallback != null) {
                        mOnClickResultCallback.cancel();
                    }
                    if (mOnChoiceClickCallback != null) {
                        mOnChoiceClickCallback.cancel();
                    }
                    if (mOnClickInputResultCallback != null) {
                        mOnClickInputResultCallback.cancel();
                    }
                    if (mOnCheckChoiceCallback != null) {
                        mOnCheckChoiceCallback.cancel();
                    }
                }
            });

            mBtnConfirm.setOnClickListener(v -> {
                // Only mOnClickResultCallback receives a confirm call in this base listener, and
                // it runs after the dialog is dismissed.
                mAppDialog.dismiss();
                if (mOnClickResultCallback != null) {
                    mOnClickResultCallback.confirm();
                }
            });
        }

        /**
         * 配置是否手动点击背景以及是否可取消，若可取消会走自定义的取消事件
         * @param isCancelable true 可取消， false 不可取消
         * @return this Builder instance
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Build
         * @return target Dialog instance
         */
        public AppCommonDialog build() {
            // initRootView must assign mRootView and mAppDialog, because every later step uses
            // them. Shared views are configured before initCustomizeView, so subclass hooks see
            // them already set, and listeners are attached last.
            initRootView();
            mAppDialog.addContentView(mRootView, new android.view.ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT
                    , WindowManager.LayoutParams.WRAP_CONTENT));
            initCommonDialog();
            initCustomizeView();
            setDialogAttributes();
            setListener();
            // Both flags follow isCancelable, so back press and outside touch are turned on or off
            // together.
            mAppDialog.setCanceledOnTouchOutside(isCancelable);
            mAppDialog.setCancelable(isCancelable);

            // Runs when the dialog is cancelled, such as by back press or outside touch. It
            // notifies the same callbacks as the cancel button, except OnClickInputCheckCallback,
            // which gets no cancel call on this path.
            mAppDialog.setOnCancelListener(dialog -> {
                if (mOnClickResultCallback != null) {
                    mOnClickResultCallback.cancel();
                }
                if (mOnChoiceClickCallback != null) {
                    mOnChoiceClickCallback.cancel();
                }
                if (mOnClickInputResultCallback != null) {
                    mOnClickInputResultCallback.cancel();
                }
                if (mOnCheckChoiceCallback != null) {
                    mOnCheckChoiceCallback.cancel();
                }
            });
            return mAppDialog;
        }


    }
}
