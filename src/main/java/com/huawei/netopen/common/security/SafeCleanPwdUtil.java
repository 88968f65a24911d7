package com.huawei.netopen.common.security;

import java.util.Arrays;

/**
 * 清空密码内存工具类
 *
 * 因为String是字符串常量，保存在内存的方法区，运行时不可进行修改清空密码和机密数据。
 * 因此需要及时使用Arrays或for循环强制把密码置为\0，覆盖写内存。
 *
 */
public final class SafeCleanPwdUtil {
    private SafeCleanPwdUtil() {
    }

    /**
     * 清空密码
     * @param pwd 密码数组
     */
    public static void clearPwdChars(char[] pwd) {
        if (pwd == null) {
            return;
        }
        // Overwrites in place, so every holder of this same array sees zeros afterwards; a null
        // array is ignored.
        Arrays.fill(pwd, '\0');
    }

    /**
     * 拷贝一份密码，用于在传参后释放
     * @param pwd 密码数组
     * @return 拷贝的密码数组
     */
    public static char[] cloneChars(char[] pwd) {
        // Null and zero-length input come back as the same reference, and only a non-empty array
        // is copied, so clearing the copy never touches the caller's array.
        return (pwd == null || pwd.length == 0) ? pwd : pwd.clone();
    }

    /**
     * 判断密码char数组是否为空
     * @param pwd 密码数组
     * @return <code>true</code> 为空
     */
    public static boolean isEmpty(char[] pwd) {
        return pwd == null || pwd.length == 0;
    }
}
