/*
 * Hosts one of several notice dialogs in an activity, chosen by the integer extra
 * "showDialogType". Most types share showExitDialog, whose single button logs the user out, opens
 * the login screen in a new task and closes this activity. The same-account notice only closes,
 * and the certificate notice offers both choices. A missing intent, a missing extra (read as 0) or
 * an unknown type shows nothing.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources3;
import unnamed.LogoutManager;
import unnamed.Navigator;

/**
 * 使用Activity来模拟dialog
 */
public class DialogActivity extends UIActivity {
    /**
     * 展示窗口类型
     */
    public static final String EXTRA_SHOW_DIALOG_TYPE = "showDialogType";

    /**
     * 帐号被删除
     */
    public static final int TYPE_ACCOUNT_DELETED = 2;

    /**
     * 同一帐号在另一台手机登录
     */
    public static final int TYPE_SAME_ACCOUNT_LOGIN = 3;
    /**
     * 同一帐号在另一台手机登录
     */
    public static final int TYPE_SAME_ACCOUNT_TIP = 4;

    /**
     * 家庭被停用
     */
    public static final int TYPE_FAMILY_DEACTIVATED = 5;

    /**
     * Shows the error_028 text through the logout dialog.
     */
    public static final int TYPE_ERROR_028 = 6;

    /**
     * Shows the you_have_been_users text through the logout dialog.
     */
    public static final int TYPE_USER_LIMIT = 7;

    /**
     * WIFI切换
     */
    public static final int TYPE_LOGOUT_WIFI_CHANGE = 8;

    /**
     * 证书提示
     */
    public static final int TYPE_CERTIFICATE = 9;

    /**
     * Informational only: its one button finishes the activity and keeps the session.
     */
    private void showSameAccountDialog() {
        DialogUtil.showDialogWithoutNegative(DialogActivity.this, getString(AppResources3.string.notice), getString(AppResources3.string.same_account_login_tip),
                getString(AppResources3.string.tip_knowit), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    /**
     * id is a string resource id for the message. Logout runs before the login task is opened, and
     * finish closes this activity afterwards.
     */
    private void showExitDialog(int id) {
        DialogUtil.showDialogWithoutNegative(DialogActivity.this, getString(AppResources3.string.notice), getString(id), getString(AppResources3.string.exit),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        LogoutManager.getInstance().logOut(DialogActivity.this);
                        Navigator.openLoginNewTask(DialogActivity.this);
                        finish();
                    }
                });
    }

    /**
     * Cancel ends the session and goes to login; confirm only closes this activity and keeps the
     * user logged in.
     */
    private void showCertificateDialog() {
        DialogUtil.showCommonDialog(this, AppResources3.string.notice, AppResources3.string.cerTip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                finish();
                LogoutManager.getInstance().logOut(DialogActivity.this);
                Navigator.openLoginNewTask(DialogActivity.this);
            }

            @Override
            public void confirm() {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_diaglog;
    }

    /**
     * Each case maps a type to a message or a dialog. TYPE_SAME_ACCOUNT_TIP shows the same text as
     * TYPE_SAME_ACCOUNT_LOGIN but forces logout. For example, extra 9 shows the certificate
     * dialog, while extra 1 falls to default.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        int id;
        Intent mIntent = getIntent();
        if (mIntent != null) {
            int mType = mIntent.getIntExtra(EXTRA_SHOW_DIALOG_TYPE, 0);
            switch (mType) {
                case TYPE_ACCOUNT_DELETED: // 帐号被删除
                    id = AppResources3.string.accout_has_been_delete;
                    showExitDialog(id);
                    break;
                case TYPE_USER_LIMIT:
                    id = AppResources3.string.you_have_been_users;
                    showExitDialog(id);
                    break;
                case TYPE_SAME_ACCOUNT_LOGIN: // 同一帐号在另一台手机登录
                    showSameAccountDialog();
                    break;
                case TYPE_SAME_ACCOUNT_TIP: // 同一帐号在另一台手机登录
                    id = AppResources3.string.same_account_login_tip;
                    showExitDialog(id);
                    break;
                case TYPE_FAMILY_DEACTIVATED: //家庭停用
                    id = AppResources3.string.family_deactived_tip;
                    showExitDialog(id);
                    break;
                case TYPE_ERROR_028:
                    id = AppResources3.string.error_028;
                    showExitDialog(id);
                    break;
                case TYPE_LOGOUT_WIFI_CHANGE: // WIFI切换
                    id = AppResources3.string.logout_with_wifi_change;
                    showExitDialog(id);
                    break;

                case TYPE_CERTIFICATE:
                    showCertificateDialog();
                    break;

                // Nothing is shown, and the activity is left with just its layout.
                default:
                    break;
            }
        }
    }
}
