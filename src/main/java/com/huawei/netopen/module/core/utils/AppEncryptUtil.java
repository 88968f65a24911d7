/*
 * Encrypts a string such as a password through the shared RSA encryption helper under a fixed key
 * alias, and returns null or empty input as is.
 */
package com.huawei.netopen.module.core.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.util.RSAEncryptUtil;

/**
 * APP加密工具类
 *
 */
public final class AppEncryptUtil {
    private static final String APP_CRYPT_ALIAS = "AppCryptAlias";

    private AppEncryptUtil() {
    }

    /**
     * 加密
     *
     * @param queryPassword 加密密码
     * @return 加密密码
     */
    public static String encrypt(String queryPassword) {
        // An empty or null password is handed back as is, so the caller gets the same empty value.
        if (TextUtils.isEmpty(queryPassword)) {
            return queryPassword;
        }

        return RSAEncryptUtil.getInstance().encryptString(queryPassword, APP_CRYPT_ALIAS);
    }
}
