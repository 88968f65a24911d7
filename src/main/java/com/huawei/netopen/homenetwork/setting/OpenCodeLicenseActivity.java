/*
 * Displays the bundled open-source license page from app assets in a WebView, sets the title, and
 * closes the activity from the top-left back button.
 */
package com.huawei.netopen.homenetwork.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources3;

/**
 * 开源软件许可证展示页面
 */
public class OpenCodeLicenseActivity extends UIActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_open_code_license;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Bundle savedInstanceState) {
        TextView titleView = findViewById(AppResources3.IdResources.iv_top_title);
        titleView.setText(AppResources3.StringIds.open_source_license);

        View backButton = findViewById(AppResources3.IdResources.iv_top_left);
        backButton.setOnClickListener(this::onBackClick);

        WebView webView = findViewById(AppResources3.IdResources.hwv_show_license);
        // android_asset URLs load even with file access turned off below, so this page is
        // unaffected by that setting.
        webView.loadUrl("file:///android_asset/opensourcesoftwarenotice/license.html");
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // Wide viewport with overview mode scales the page to the screen width; pinch zoom stays
        // on while the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);

    }

    private void onBackClick(View view) {
        // back
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources3.IdResources.iv_top_white_leftbutton) {
            finish();
        }
    }
}
