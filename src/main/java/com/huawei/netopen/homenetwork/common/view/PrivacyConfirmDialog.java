/*
 * Message dialog whose confirm button starts disabled and greyed, and becomes enabled only while
 * the user's agree image is selected. Part of the message text becomes a link that opens
 * PrivateStatementV3Activity. The link text, and which privacy flag the link carries, depend on
 * whether the message is the generic "read and continue" string. showDialog fills the builder from
 * a ShowDialogParameter. initCustomizeView reads mRootView, which initRootView inflates, so it
 * must run after it.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.homenetwork.main.PrivateStatementV3Activity;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import unnamed.PreferenceStore;
import unnamed.R;

public class PrivacyConfirmDialog extends AppMessageDialog {
    protected PrivacyConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    public static void showDialog(Context context, ShowDialogParameter showDialogParameter,
            AppCommonDialog.OnClickResultCallback onClickResultCallback) {
        new PrivacyConfirmBuilder(context)
                .setMessage(showDialogParameter.getMsg())
                .setTitle(showDialogParameter.getTitle())
                .setPositive(showDialogParameter.getStrYes())
                .setNegative(showDialogParameter.getStrNo())
                .addOnClickResultCallback(onClickResultCallback)
                .build()
                .show();
    }
    
    public static class PrivacyConfirmBuilder extends AppMessageDialog.Builder {
        public PrivacyConfirmBuilder(Context context) {
            super(context);
        }
        
        /**
         * The selection state is read before it is flipped. Clicking an unselected image therefore
         * enables the button with the active colour and then marks the image selected, and a
         * second click reverses both.
         */
        private void onAgreeCheckedClick(ImageView checkedImage, View view) {
            if (null != mBtnConfirm) {
                mBtnConfirm.setTextColor(
                        mContext.getColor(checkedImage.isSelected() ? R.color.text_black_40_v3 : R.color.button_color_v3));
                mBtnConfirm.setEnabled(!checkedImage.isSelected());
            }
            checkedImage.setSelected(!checkedImage.isSelected());
        }
        
        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            ImageView checkedImage = mRootView.findViewById(R.id.agree_checked);
            TextView cbConfirmText = mRootView.findViewById(R.id.cb_confirm_text_privacy);
            checkedImage.setOnClickListener(v -> onAgreeCheckedClick(checkedImage, v));
            
            // Confirm stays disabled until the first tick.
            mBtnConfirm.setTextColor(mContext.getColor(R.color.text_black_40_v3));
            mBtnConfirm.setEnabled(false);
            
            Resources res = mContext.getResources();
            String subStr = res.getString(R.string.privacy_statement_v3);
            String subStrTwo =
                    res.getString(R.string.read_privacy_and_continue);
            String subStrThree = res.getString(R.string.personal_privacy_statement);
            boolean isShowPersonalPrivacy;
            String message = mTvMessage.getText().toString();
            // Any message other than the read_privacy_and_continue text is treated as the
            // personal-privacy variant. In that case the link length comes from
            // personal_privacy_statement, the checkbox hint changes, and the link later adds the
            // isShowPersonalPrivacy extra.
            if (!subStrTwo.equals(message)) {
                isShowPersonalPrivacy = true;
                subStr = subStrThree;
                cbConfirmText.setText(R.string.personal_privacy_check_tips);
            }
            else {
                isShowPersonalPrivacy = false;
            }
            SpannableString spanStr = new SpannableString(message);
            // The link position is fixed rather than searched for. In an offset layout it spans 8
            // to 10 + length, otherwise 0 to length. For example, a 6-character phrase gives 8–16
            // or 0–6. A message shorter than the end index makes setSpan throw.
            if (ScreenUtil.isOffsetLayout()) {
                spanStr.setSpan(new PrivacyCheckLinkSpan(mContext, isShowPersonalPrivacy),
                        8,
                        10 + subStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                spanStr.setSpan(new PrivacyCheckLinkSpan(mContext, isShowPersonalPrivacy),
                        0,
                        subStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            if (null != mTvMessage) {
                mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                mTvMessage.setHighlightColor(Color.TRANSPARENT);
                mTvMessage.setText(spanStr);
                mTvMessage.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
        protected void initRootView() {
            super.initRootView();
            // Inflated without a parent, which replaces the base builder's root view with the
            // privacy layout.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.privacy_statement_dialog, null);
        }
        
        /**
         * Link span that opens the privacy statement screen and styles the link text.
         */
        static class PrivacyCheckLinkSpan extends ClickableSpan {
            private final Context context;
            
            private final boolean showPersonalPrivacy;
            
            PrivacyCheckLinkSpan(Context context, boolean showPersonalPrivacy) {
                this.context = context;
                this.showPersonalPrivacy = showPersonalPrivacy;
            }
            
            @Override
            public void onClick(View widget) {
                // isLocalPrivacy is true when the download_en_url preference is empty.
                // isShowPersonalPrivacy is added only for the personal variant.
                Intent intent = new Intent(context, PrivateStatementV3Activity.class);
                intent.putExtra("isLocalPrivacy", TextUtils.isEmpty(PreferenceStore.getString("download_en_url")));
                if (showPersonalPrivacy) {
                    intent.putExtra("isShowPersonalPrivacy", true);
                }
                context.startActivity(intent);
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Theme colour and no underline, so the link looks like coloured text.
                ds.setColor(context.getColor(R.color.theme_color_v3));
                ds.setUnderlineText(false);
            }
        }
    }
}
