/*
 * Holds the string codes of a download preference and three key strings; VALID_VALUES is the
 * read-only list of codes 1 to 3.
 */
package com.huawei.netopen.module.core.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 下载相关设置
 */
public final class DownloadSettings {

    /**
     * 1 所有网络下自动下载
     */
    public static final String VALUE_1 = "1";

    /**
     * 2 仅在WiFi下自动下载
     */
    public static final String VALUE_2 = "2";

    /**
     * 3 始终询问
     */
    public static final String VALUE_3 = "3";

    /**
     * VALUE_4 is not in VALID_VALUES, so a membership check against that list rejects it.
     */
    public static final String VALUE_4 = "4";

    public static final String KEY_ALLOW_MOBILE_NETWORK_DOWNLOAD = "ALLOW_MOBILE_NETWORK_DOWNLOAD";

    public static final String KEY_ALLOW_WIFI_NETWORK_DOWNLOAD = "ALLOW_WIFI_NETWORK_DOWNLOAD";

    public static final String KEY_BIND_PHONE_TIPS = "BIND_PHONE_TIPS";

    /**
     * The list is unmodifiable, so add or remove on it throws UnsupportedOperationException.
     */
    public static final List<String> VALID_VALUES = Collections.unmodifiableList(
        Arrays.asList(VALUE_1, VALUE_2, VALUE_3));

    private DownloadSettings() {
    }
}
