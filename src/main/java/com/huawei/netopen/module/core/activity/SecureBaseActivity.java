package com.huawei.netopen.module.core.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 输入密码等敏感信息的页面基类：禁止截屏与录屏、最近任务不显示内容，窗口被其他应用遮挡时不接收触摸
 */
public abstract class SecureBaseActivity extends UIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 被遮挡的窗口收到的触摸可能来自覆盖其上的恶意界面，直接丢弃
        if ((ev.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
