/*
 * Describes one root check: a property key, the reference values and the comparison to apply.
 */
package com.huawei.netopen.common.utils.root;

import android.text.TextUtils;

/**
 * 基于系统属性的root检查项
 */
class RootProp {
    private final String key;

    private final String[] value;

    private final MatchMethod checkMethod;

    RootProp(String key, String[] value, MatchMethod checkMethod) {
        this.key = key;
        this.value = value;
        this.checkMethod = checkMethod;
    }

    String getKey() {
        return this.key;
    }

    boolean isMatchRealValue(String realValue) {
        // A null or empty value counts as no match. An unreadable property therefore never flags
        // root, and match methods never receive null.
        if (TextUtils.isEmpty(realValue)) {
            return false;
        }
        return checkMethod.isMatch(realValue, value);
    }
}
