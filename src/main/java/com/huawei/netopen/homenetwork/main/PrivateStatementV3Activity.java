/*
 * Shows a privacy statement page in a WebView, with its title, URL and visible controls chosen
 * from intent extras. isShowPersonalPrivacy picks the personal statement; otherwise
 * isLocalPrivacy, which defaults to true, is passed to PrivacyManager to choose the URL. Confirm
 * follows the checkbox state. When pressed, it either returns RESULT_OK to the caller or starts a
 * connection, depending on isSetResult.
 */
package com.huawei.netopen.homenetwork.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.OnlyConnectManager;
import unnamed.R;

public class PrivateStatementV3Activity extends UIActivity {

    private WebView webView;

    private CheckBox privacyCheckBox;

    private HwButton btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.private_statement_v3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is turned off, so the screen closes through cancel, back or confirm.
        setSwipeBackEnable(false);
        // initWebView must run before bindListeners because btnConfirm is only assigned at the end
        // of initWebView.
        initWebView();
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.tv_privacy_cancel).setOnClickListener(v -> onCancelClick(v));
        btnConfirm.setOnClickListener(v -> onConfirmClick(v));
        privacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        webView = (WebView) findViewById(R.id.wv_privacy_statement_content);
        WebSettings webSettings = webView.getSettings();

        // Settings are applied before loadUrl so the first page load already uses them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSavePassword(false);

        TextView tvTitle = (TextView) findViewById(R.id.iv_top_title);
        privacyCheckBox = (CheckBox) findViewById(R.id.cb_dialog_check);
        if (getIntent().getBooleanExtra("isShowPersonalPrivacy", false)) {
            tvTitle.setText(R.string.personal_privacy_statement);
            privacyCheckBox.setText(R.string.personal_privacy_check_tips);
            webView.loadUrl(PrivacyManager.getInstance()
                    .getPrivacyUrl(this, false));
        } else {
            tvTitle.setText(R.string.privacy_statement_v3);
            webView.loadUrl(PrivacyManager.getInstance()
                    .getPrivacyUrl(this,
                            getIntent().getBooleanExtra("isLocalPrivacy", true)));
        }
        // The confirm and cancel row and the checkbox stay hidden unless isShowBtn and isShowCheck
        // are set.
        findViewById(R.id.ll_privacy_confirm_cancel)
                .setVisibility(getIntent().getBooleanExtra("isShowBtn", false)
                        ? View.VISIBLE : View.GONE);
        privacyCheckBox.setVisibility(getIntent().getBooleanExtra("isShowCheck", false)
                ? View.VISIBLE : View.GONE);
        btnConfirm = (HwButton) findViewById(R.id.tv_privacy_confirm);
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        // With isSetResult the caller receives RESULT_OK and this screen closes; otherwise
        // OnlyConnectManager.connect runs and this screen does not call finish itself.
        if (getIntent().getBooleanExtra("isSetResult", false)) {
            setResult(RESULT_OK);
            finish();
        } else {
            OnlyConnectManager.getInstance().connect(this);
        }
    }

    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        privacyCheckBox.setSelected(!privacyCheckBox.isSelected());
        // After any change, confirm is enabled exactly while the box is checked.
        btnConfirm.setEnabled(isChecked);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent reads, such as the one in onConfirmClick, see the newest extras.
        setIntent(intent);
    }

}
