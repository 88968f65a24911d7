/*
 * First-run screen that shows a bundled privacy notice in a WebView with an agreement checkbox,
 * and on confirmation sets up the SDK against the configured server before opening login. Init
 * disables swipe-back, stores the first-coming flag and the area ids derived from the cloud server
 * name, then loads the localized notice page. In the checkbox sentence only the privacy-statement
 * words are a clickable link, opening the full statement. Confirm is enabled only while the box is
 * checked, and cancel exits the whole app.
 */
package com.huawei.netopen.homenetwork.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.PrivateStatementV3Activity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.LanguageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

import unnamed.Navigator;
import unnamed.AppResources3;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * 区域选择界面
 */
public class OnlyRegionChooseActivity extends UIActivity {
    /**
     * Prepended to the cloud server name for both stored area ids, so a name X is stored as "+X".
     */
    private static final String AREA_PREFIX = "+";

    private CheckBox agreeCheckBox;

    private HwButton confirmButton;

    private HwButton cancelButton;

    private DWebView privacyWebView;

    /**
     * 初始化隐私协议
     */
    private void initAgreement() {
        // Area ids are saved and the notice page loaded before the checkbox text and listeners are
        // set up, so they run even if the user never confirms.
        saveAreaId();
        loadPrivacyPage();

        String privacyStatement = getString(AppResources3.string.privacy_statement_v3);
        String style = getString(AppResources3.string.read_and_accept);
        String content = String.format(Locale.ENGLISH, style, privacyStatement);

        SpannableString spannableString = new SpannableString(content);

        // The span covers the first occurrence of the statement text in the formatted sentence: if
        // it starts at index 14 and is 5 characters long, the span is 14 to 19.
        spannableString.setSpan(new PrivacyStatementSpan(OnlyRegionChooseActivity.this), content.indexOf(privacyStatement),
                content.indexOf(privacyStatement) + privacyStatement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the span's onClick to fire on tap; the transparent
        // highlight stops a colored block from showing on the link while pressed.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setHighlightColor(Color.TRANSPARENT);
        agreeCheckBox.setText(spannableString);

        agreeCheckBox.setOnCheckedChangeListener((button, isChecked) -> onAgreeChanged(button, isChecked));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        cancelButton.setOnClickListener(view -> BaseApplication.getInstance().exitApp());
    }

    private void saveAreaId() {
        String areaId = SessionState.getCloudServerName();
        PreferenceStore.put("area_id", AREA_PREFIX + areaId);
        PreferenceStore.put("phone_area_id", AREA_PREFIX + areaId);
    }

    private void initViews() {
        findViewById(AppResources3.id.iv_top_left).setVisibility(View.INVISIBLE);
        TextView privacyStatementTitle = findViewById(AppResources3.id.iv_top_title);
        privacyStatementTitle.setText(AppResources3.string.privacy_policy);

        privacyWebView = findViewById(AppResources3.id.wv_privacy);
        agreeCheckBox = findViewById(AppResources3.id.cb_agree_checked);
        cancelButton = findViewById(AppResources3.id.tv_cancle);
        confirmButton = findViewById(AppResources3.id.tv_confirm);
    }

    /**
     * Flips the selected state on every change, mirroring the checked state, and enables confirm
     * only while checked.
     */
    private void onAgreeChanged(CompoundButton button, boolean isChecked) {
        agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
        confirmButton.setEnabled(isChecked);
    }

    /**
     * Marks the guide as seen and initializes authentication before contacting the server address
     * from the string resources.
     */
    private void onConfirmClick(View v) {
        BaseSharedPreferences.setBoolean("isGuided", true);
        BaseApplication.getInstance().initHwAuth();
        authenticateServer(getString(AppResources3.string.SERVERIP));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPrivacyPage() {
        // 加载协议
        String language = LanguageUtil.getLanguage();
        // File and content access and geolocation are off while JavaScript is on. The asset name
        // is built from the current language: "en" loads notify_en.html with the query
        // System=android.
        privacyWebView.getSettings().setAllowFileAccess(false);
        privacyWebView.getSettings().setJavaScriptEnabled(true);
        privacyWebView.getSettings().setAllowContentAccess(false);
        privacyWebView.getSettings().setGeolocationEnabled(false);
        String path = String.format(Locale.ENGLISH, "file:///android_asset/privacy/html/notify_%s.html?System=android", language);
        privacyWebView.loadUrl(path);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_only_region_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is disabled so the screen can only be left through confirm or cancel.
        setSwipeBackEnable(false);
        PreferenceStore.put("firstComing", "Y");
        initViews();
        initAgreement();
    }

    /**
     * Stores the opened flag and writes the address to both SERVERIP and OLD_SERVERIP before SDK
     * setup. Only handle is overridden, so login opens, and this screen closes, only when a result
     * is delivered there.
     */
    private void authenticateServer(String ip) {
        PreferenceStore.put("isopened", "TRUE");
        PreferenceStore.put("SERVERIP", ip);
        PreferenceStore.put("OLD_SERVERIP", ip);
        LoginUtil.initSdk(ip, new CallbackTypes.CallbackAdapter<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                Navigator.openLoginAndFinish(OnlyRegionChooseActivity.this);
            }
        });
    }

    /**
     * Opens the full privacy statement when tapped and draws the link in the theme text color
     * without an underline.
     */
    static class PrivacyStatementSpan extends ClickableSpan {
        Context context;

        PrivacyStatementSpan(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(context, PrivateStatementV3Activity.class);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getColor(AppResources3.color.text_color_v3));
            ds.setUnderlineText(false);
        }
    }
}
