/*
 * The base of the Wi-Fi detail state machine. Each state holds the page and defines how it checks
 * passwords, refreshes the view, handles back and saves. The editing states call isPasswordUnsafe
 * before showing their save confirmation.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.netopen.common.security.SafeCleanPwdUtil;

import java.util.Arrays;

import unnamed.PasswordPolicyHelper;

/**
 * 状态机的基类
 */
abstract class WifiState {
    WifiDetailActivity activity;

    WifiState(WifiDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * @param password 密码
     * @return true false
     */
    abstract boolean isPasswordValid(String password);

    /**
     * Reads the password already stored in wifiInfo, so applyPassword must have run first. The
     * password is unsafe if it equals the SSID or fails the basic policy. An empty password
     * becomes a null array, which never equals the SSID's array and is passed to the policy check
     * as it is. The char copy is cleared before returning.
     */
    final boolean isPasswordUnsafe() {
        String ssid = activity.wifiInfo.getSsid();
        char[] pwd = TextUtils.isEmpty(activity.wifiInfo.getPassword()) ? null : activity.wifiInfo.getPassword().toCharArray();
        boolean unsafe = Arrays.equals(pwd, ssid.toCharArray()) || !PasswordPolicyHelper.meetsBasicRules(pwd);
        SafeCleanPwdUtil.clearPwdChars(pwd);
        return unsafe;
    }

    /**
     * 点击返回判断是否需要弹出保存提示
     * 1、无修改 直接退出
     * 2、视图态 直接退出
     * 3、创建态 直接退出
     * 4、编辑态 提示保存
     */
    abstract void onBackPressed();

    /**
     * 刷新视图，以响应状态变化
     */
    abstract void updateView();

    /**
     * 标准流程
     * 1、检查输入合法性
     * 2、二次确认
     * 3、保存配置
     */
    abstract void onSave();
}
