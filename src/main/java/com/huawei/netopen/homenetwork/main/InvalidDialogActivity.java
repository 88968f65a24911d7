/*
 * Presents a dialog-style activity anchored to the bottom of a full-screen window, whose only ways
 * out end the session: its negative button and the back key both log the user out and open the
 * login screen in a new task.
 */
package com.huawei.netopen.homenetwork.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources3;
import unnamed.LogoutManager;
import unnamed.Navigator;

/**
 * 使用Activity来模拟dialog
 */
public class InvalidDialogActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_invalid_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Removes the decor padding and stretches the window to the screen, so the bottom-anchored
        // content sits at the screen edge above a transparent navigation bar.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setNavigationBarColor(getResources().getColor(AppResources3.color.transparent, null));
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        findViewById(AppResources3.id.negative_btn).setOnClickListener(this::onNegativeClicked);
    }

    @Override
    protected void setStatusBar(int color, boolean isLight, boolean isPlaceholderStatusBar) {
        // Always passes false for the placeholder flag, so no status-bar placeholder is reserved
        // whatever the caller asks.
        super.setStatusBar(color, isLight, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Back logs the user out first and is then still passed to
        // super, which handles it as usual.
        int mKeyBack = 4;
        if (keyCode == mKeyBack) {
            logoutAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void logoutAndExit() {
        LogoutManager.getInstance().logOut(this);
        Navigator.openLoginNewTask(this);
    }

    private void onNegativeClicked(View view) {
        logoutAndExit();
    }
}
