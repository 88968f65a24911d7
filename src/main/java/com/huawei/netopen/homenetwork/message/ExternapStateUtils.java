/*
 * Decides whether a message action string counts as a WLAN or external-AP event, so callers can
 * treat both groups the same way; the external-AP actions count only in builds where
 * FlavorUtil.isWefttr() is false.
 */
package com.huawei.netopen.homenetwork.message;

import android.text.TextUtils;

import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ExternapStateUtils {
    private static final String EXTERNAP_ONLINE_ACTION = "EXTERNAP_ONLINE";
    private static final String EXTERNAP_STATE_CHANGE_ONLINE_ACTION = "EXTERNAP_STATE_CHANGE_ONLINE";
    private static final String EXTERNAP_OFFLINE_ACTION = "EXTERNAP_OFFLINE";
    private static final String EXTERNAP_STATE_CHANGE_OFFLINE_ACTION = "EXTERNAP_STATE_CHANGE_OFFLINE";

    /**
     * The four external-AP actions, held in a read-only list so the shared constant cannot be
     * changed at runtime.
     */
    private static final List<String> EXTERNAP_ACTIONS = Collections.unmodifiableList(
            new ArrayList<>(Arrays.asList(
                    EXTERNAP_ONLINE_ACTION,
                    EXTERNAP_OFFLINE_ACTION,
                    EXTERNAP_STATE_CHANGE_ONLINE_ACTION,
                    EXTERNAP_STATE_CHANGE_OFFLINE_ACTION
            ))
    );

    private ExternapStateUtils() {

    }

    public static boolean isWlanOrExternapEvent(String action) {
        boolean result = TextUtils.equals("WLAN_OKC_FOUND", action) |
                TextUtils.equals("WLAN_OKC_OFFLINE", action);
        // The two WLAN_OKC actions always match; for example, EXTERNAP_OFFLINE returns true when
        // isWefttr() is false and false when it is true.
        return !FlavorUtil.isWefttr() ? result | EXTERNAP_ACTIONS.contains(action) : result;
    }
}
