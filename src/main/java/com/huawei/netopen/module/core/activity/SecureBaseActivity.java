/*
 * Base for activities that show sensitive input. Each one marks its window secure before any of
 * the base class's creation work runs.
 */
package com.huawei.netopen.module.core.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 输入密码等敏感信息的页面基类：禁止截屏与录屏、最近任务不显示内容
 */
public abstract class SecureBaseActivity extends UIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        // It is added before super.onCreate, so the flag is already set when the base class builds
        // its content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }
}
