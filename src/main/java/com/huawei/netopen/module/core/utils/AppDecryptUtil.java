/*
 * Decrypts app ciphertext through the shared RSA decryption helper under a fixed key alias, and
 * passes null or empty input back unchanged.
 */
package com.huawei.netopen.module.core.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.util.RSADecryptUtil;

/**
 * App 解密工具类
 *
 */
public final class AppDecryptUtil {
    /**
     * The same alias string that AppEncryptUtil passes when it encrypts.
     */
    private static final String APP_CRYPT_ALIAS = "AppCryptAlias";

    private AppDecryptUtil() {
    }

    /**
     * 解密
     *
     * @param encryString 密文
     * @return 明文，入参为空时原样返回
     */
    public static String decrypt(String encryString) {
        // Null or empty input skips the RSA helper and is returned exactly as given.
        if (TextUtils.isEmpty(encryString)) {
            return encryString;
        }

        return RSADecryptUtil.getInstance().decryptString(encryString, APP_CRYPT_ALIAS);
    }
}
