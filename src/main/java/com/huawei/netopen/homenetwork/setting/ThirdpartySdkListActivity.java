/*
 * Shows the list of bundled third-party software, an HTML page from the app's assets, in a
 * WebView. Zoom and JavaScript are on, while file and content access are off. The back arrow
 * finishes the screen.
 */
package com.huawei.netopen.homenetwork.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources;

/**
 * <第三方软件列表界面>
 **/
public class ThirdpartySdkListActivity extends UIActivity implements View.OnClickListener {
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LAYOUT.activity_thirdparty_sdk_list;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(AppResources.ID.iv_top_title)).setText(AppResources.STRING.third_sdk_list);

        // The back arrow uses its own lambda, not the onClick method below.
        findViewById(AppResources.ID.iv_top_left).setOnClickListener(this::onBackClick);


        WebView mWebView = (WebView) findViewById(AppResources.ID.wv_show_thirdsdk);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");     //设置编码格式
        webSettings.setUseWideViewPort(true);                //这将设置webview的 “viewport” ，并使它遵循 一个 meta 标记 。如果不设置true, webview 只是被扩大到如设置为100%, 这是默认的。

        // 设定wevView的布局算法,让网页自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);           //适应内容大小

        webSettings.setSupportZoom(true);                   // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);              //设置使用够执行JS脚本
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);
        // Loads from the APK's assets folder, which stays reachable even with general file access
        // turned off.
        mWebView.loadUrl("file:///android_asset/" + "thirdpartysdk/index.html");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.ID.iv_top_white_leftbutton) {
            finish();
        }

    }
}
