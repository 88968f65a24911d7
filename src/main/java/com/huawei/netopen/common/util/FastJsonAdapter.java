/*
 * Wraps fastjson parsing so callers get a fallback value instead of an exception. Empty text or
 * malformed JSON yields an empty list from parseArray and null from parseObject, and parse errors
 * are logged.
 */
package com.huawei.netopen.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.Collections;
import java.util.List;

public final class FastJsonAdapter {

    private static final String logTag = FastJsonAdapter.class.getSimpleName();

    private FastJsonAdapter() {}

    public static <T> List<T> parseArray(final String text, final Class<T> clazz) {
        if (StringUtils.isEmpty(text)) {
            // Collections.emptyList() is immutable, so callers must not add to this result.
            return Collections.emptyList();
        }
        try {
            return JSON.parseArray(text, clazz);
        } catch (JSONException e) {
            Logger.error(logTag, "parseArray error", e);
            return Collections.emptyList();
        }
    }

    public static <T> T parseObject(final String text, final Class<T> clazz) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (JSONException e) {
            Logger.error(logTag, "parseArray error", e);
            return null;
        }
    }
}
