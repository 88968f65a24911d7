/*
 * Picks the name to show for a user: for a third-party login, the stored nickname, else the stored
 * account name, else the userLoid passed in.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.text.TextUtils;

import unnamed.PreferenceStore;

/**
 * 第三方登录的用户，显示名称获取顺序
 * 1、昵称
 * 2、用户账号
 **/
public final class UserDisplayNames {
    private UserDisplayNames() {
    }

    public static String getDisplayName(String userLoid) {
        String displayName = userLoid;
        // Outside third-party login the nickname and account are never read, and the argument is
        // returned unchanged, even when it is null.
        if (PreferenceStore.getBoolean("isThirdPartyLogin")) {
            String weChatNickName = PreferenceStore.getString("nickName");
            String useName = PreferenceStore.getString("userAccount");

            if (TextUtils.isEmpty(weChatNickName)) {
                if (!TextUtils.isEmpty(useName)) {
                    displayName = useName;
                }
            } else {
                    displayName = weChatNickName;
            }
        }
        return displayName;
    }
}
