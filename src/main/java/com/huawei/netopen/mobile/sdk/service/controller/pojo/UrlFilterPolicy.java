/*
 * Maps a policy string to one of two filtering modes: "1" selects WHITE_LIST, and any other value,
 * null included, falls back to BLACK_LIST.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 网络访问控制上网策略
 *
 */
public enum UrlFilterPolicy {
    WHITE_LIST("1"), BLACK_LIST("0");

    /**
     * @param value 上网策略值
     * @return UrlFilterPolicy
     */
    public static UrlFilterPolicy createUrlFilterPolicy(String value) {
        if (WHITE_LIST.getValue().equals(value)) {
            return WHITE_LIST;
        }
        return BLACK_LIST;
    }

    private String value;

    UrlFilterPolicy(String v) {
        this.value = v;
    }

    public final String getValue() {
        return value;
    }

}
