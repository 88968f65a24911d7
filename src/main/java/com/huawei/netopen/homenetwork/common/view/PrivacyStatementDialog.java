/*
 * Bottom-anchored dialog that shows the privacy notice in a DWebView, loaded from bundled HTML for
 * the current language. Its confirm button is enabled only while the user's agree image is
 * selected. Below the notice, a "read and accept" sentence embeds the statement title as a link to
 * PrivateStatementV3Activity. setDialogAttributes sizes the window from the screen's proportions.
 * initCustomizeView reads views from mRootView, which initRootView inflates, so it must run after
 * it.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.homenetwork.main.PrivateStatementV3Activity;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import java.util.Locale;

import unnamed.PreferenceStore;
import unnamed.R;

public class PrivacyStatementDialog extends AppMessageDialog {
    protected PrivacyStatementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    public static void showDialog(Context mContext, AppCommonDialog.OnClickResultCallback onClickResultCallback) {
        new PrivacyStatementBuilder(mContext)
                .setTitle(mContext.getString(R.string.privacy_statement_v3))
                .setPositive(mContext.getString(R.string.agree))
                .setNegative(mContext.getString(R.string.cancel))
                .addOnClickResultCallback(onClickResultCallback)
                .build()
                .show();
    }
    
    public static class PrivacyStatementBuilder extends AppMessageDialog.Builder {
        private static final float DIALOG_HEIGHT_RATIO = 0.8f;
        
        private static final float DIALOG_ASPECT_THRESHOLD = 0.7f;
        
        public PrivacyStatementBuilder(Context context) {
            super(context);
        }
        
        /**
         * The state is read before being toggled. An unselected image therefore enables the button
         * with the active colour, then becomes selected, and the next click reverses both.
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
            checkedImage.setOnClickListener(v -> onAgreeCheckedClick(checkedImage, v));
            // Confirm starts disabled and greyed until the first tick.
            mBtnConfirm.setTextColor(mContext.getColor(R.color.text_black_40_v3));
            mBtnConfirm.setEnabled(false);
            
            DWebView webView = mRootView.findViewById(R.id.wv_privacy);
            // The page name is built from the language code, for example code "en" loads
            // notify_en.html. The query parameter tells the page the platform.
            webView.loadUrl(String.format(Locale.ROOT,
                    "file:///android_asset/privacy/html/notify_%s.html?System=android",
                    LanguageUtil.getLanguageCode()));
            String subStr = mContext.getString(R.string.privacy_statement_v3);
            // The statement title is inserted into the read_and_accept format. The link span is
            // then placed by indexOf. If the title does not occur in the formatted text, indexOf
            // returns -1 and setSpan throws.
            String message = String.format(Locale.ROOT,
                    mContext.getString(R.string.read_and_accept),
                    subStr);
            SpannableString spanStr = new SpannableString(message);
            spanStr.setSpan(new PrivacyLinkSpan(mContext),
                    message.indexOf(subStr),
                    message.indexOf(subStr) + subStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTvMessage.setHighlightColor(Color.TRANSPARENT);
            mTvMessage.setText(spanStr);
            mTvMessage.setVisibility(View.VISIBLE);
        }
        
        @Override
        @SuppressLint("InflateParams")
        protected void initRootView() {
            super.initRootView();
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.privacy_statement_dialog_v3, null);
        }
        
        @Override
        protected void setDialogAttributes() {
            // The window is sized here from the screen's pixel dimensions rather than from the
            // layout.
            Window window = mAppDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // The width is 90% of the screen width.
            lp.width = (int) (dm.widthPixels * 0.9f);
            // Wide screens, with a width-to-height ratio above 0.7 (for example 1200×1600 = 0.75),
            // wrap the content. Taller ones get 80% of the height, for example 1080×2340 has a
            // ratio of about 0.46 and gets a height of 1872 px.
            lp.height = (((float) (dm.widthPixels) / dm.heightPixels) > DIALOG_ASPECT_THRESHOLD) ?
                    WindowManager.LayoutParams.WRAP_CONTENT :
                    (int) (dm.heightPixels * DIALOG_HEIGHT_RATIO);
            // The dialog is pinned to the bottom, lifted by a vertical margin of 2% of the screen.
            lp.gravity = Gravity.BOTTOM;
            lp.verticalMargin = 0.02f;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(lp);
        }
        
        /**
         * Link span that opens the privacy statement screen, passing only the isLocalPrivacy flag.
         */
        static class PrivacyLinkSpan extends ClickableSpan {
            Context context;
            
            PrivacyLinkSpan(Context context) {
                this.context = context;
            }
            
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, PrivateStatementV3Activity.class);
                // isLocalPrivacy is true when the download_en_url preference is empty.
                intent.putExtra("isLocalPrivacy", TextUtils.isEmpty(PreferenceStore.getString("download_en_url")));
                context.startActivity(intent);
            }
            
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Button colour and no underline, so the link matches the dialog's action colour.
                ds.setColor(context.getColor(R.color.button_color_v3));
                ds.setUnderlineText(false);
            }
        }
    }
}
