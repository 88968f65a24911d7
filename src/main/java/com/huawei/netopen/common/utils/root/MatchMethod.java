/*
 * Ways to compare a system property value against a list of reference strings. CONTAIN and EQUAL
 * succeed when any entry matches. NOT_EQUAL succeeds only when no entry is equal. NOT_EMPTY
 * ignores the list.
 */
package com.huawei.netopen.common.utils.root;

import android.text.TextUtils;

/**
 * 属性值匹配方式
 */
enum MatchMethod {
    CONTAIN {
        @Override
        boolean isMatch(String realValue, String[] checkValue) {
            for (String value : checkValue) {
                // This is a substring test, so the reference "test-keys" also matches a longer tag
                // string that contains it. realValue must not be null.
                if (realValue.contains(value)) {
                    return true;
                }
            }
            return false;
        }
    },
    EQUAL {
        @Override
        boolean isMatch(String realValue, String[] checkValue) {
            for (String value : checkValue) {
                if (realValue.equals(value)) {
                    return true;
                }
            }
            return false;
        }
    },
    NOT_EQUAL {
        @Override
        boolean isMatch(String realValue, String[] checkValue) {
            // With {"0", "-1"}, the value "1" matches and "-1" does not. An empty list makes this
            // true, while CONTAIN and EQUAL return false.
            for (String value : checkValue) {
                if (realValue.equals(value)) {
                    return false;
                }
            }
            return true;
        }
    },
    NOT_EMPTY {
        @Override
        boolean isMatch(String realValue, String[] checkValue) {
            // RootProp rejects empty values before it calls this, so through that caller the
            // result is true.
            return !TextUtils.isEmpty(realValue);
        }
    };

    /**
     * 判断存储的字符串是否和判断方式中的某一个对象匹配
     *
     * @param realValue  真实值
     * @param checkValue 判断数组
     * @return true   匹配成功
     * false 匹配失败
     */
    abstract boolean isMatch(String realValue, String[] checkValue);
}
