/*
 * Decides whether the device looks rooted. It first looks for the su or magisk file in each
 * directory from the root_path string-array resource. Only if neither file is found does it read
 * the listed system properties, and it reports root on the first rule that matches. The directory
 * list is loaded once from resources and kept in a static field.
 */
package com.huawei.netopen.common.utils.root;

import android.content.Context;

import com.huawei.netopen.common.R;

import java.io.File;

/**
 * root 工具类
 * <p>
 * 通过检测是否存在su二进制文件及系统属性
 */
public final class RootUtil {

    /**
     * Each name is looked for in every configured directory, and the search stops at the first
     * file that exists.
     */
    private static final String[] BINARY_NAMES = {"su", "magisk"};

    /**
     * 要检查的属性以及用于匹配的值
     */
    private static final RootProp[] ROOT_PROPS = {
            new RootProp("ro.boot.verifiedbootstate", new String[]{"orange"}, MatchMethod.CONTAIN),
            new RootProp("ro.secure", new String[]{"0"}, MatchMethod.EQUAL),
            // 构建类型为测试密钥
            new RootProp("ro.build.tags", new String[]{"test-keys"}, MatchMethod.CONTAIN),
            new RootProp("persist.sys.root.status", new String[]{"0", "-1"}, MatchMethod.NOT_EQUAL),
            new RootProp("persist.sys.feedback.rooted", new String[]{"true"}, MatchMethod.EQUAL),
            new RootProp("persist.sys.is_root", new String[]{"0"}, MatchMethod.NOT_EQUAL),
            new RootProp("ro.boot.mz_rooted", new String[]{"unrooted"}, MatchMethod.NOT_EQUAL)};

    private static final String ZERO = "0";

    /**
     * This stays null until the first binary check, so a Context is needed only to fill it.
     */
    private static String[] rootPaths;

    private RootUtil() {
    }

    private static void ensureRootPath(Context context) {
        if (rootPaths != null) {
            return;
        }
        rootPaths = context.getResources().getStringArray(R.array.root_path);
    }

    private static boolean isAtLeastOneBinaryExist(Context context) {
        for (String name : BINARY_NAMES) {
            if (isBinaryExist(context, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBinaryExist(Context context, final String binaryName) {
        ensureRootPath(context);
        for (String path : rootPaths) {
            // The directory and file name are joined into one path, for example the entry plus
            // "su".
            File f = new File(path, binaryName);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是root手机
     *
     * @return true  root手机
     * false 非root手机
     */
    public static boolean isRoot(Context context) {
        // Property reads happen only when no binary file was found.
        return isAtLeastOneBinaryExist(context) ? true : isRootPropSet();
    }

    /**
     * 遍历属性值判断是否是root手机
     *
     * @return true 属性值与特定的一致 root手机
     * false 非root手机
     */
    private static boolean isRootPropSet() {
        for (RootProp prop : ROOT_PROPS) {
            // A property that can't be read comes back as "", which RootProp treats as no match.
            if (prop.isMatchRealValue(SystemProperties.getSystemProp(prop.getKey()))) {
                return true;
            }
        }
        return false;
    }
}
