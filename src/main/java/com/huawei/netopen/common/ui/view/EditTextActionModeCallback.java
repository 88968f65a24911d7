/*
 * Text selection action-mode callback that refuses to start the action mode, so an input field
 * using it shows no copy, cut or paste menu for selected text.
 */
package com.huawei.netopen.common.ui.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 密码输入框的文字选择菜单：不显示复制、剪切等菜单，防止密码被取出
 */
public class EditTextActionModeCallback implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here cancels the action mode, so the remaining callbacks are not reached
        // for it.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
