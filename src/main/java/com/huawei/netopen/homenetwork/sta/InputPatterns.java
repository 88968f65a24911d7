package com.huawei.netopen.homenetwork.sta;

import java.util.regex.Pattern;

/**
 * Input patterns for device and family names.
 */
public final class InputPatterns {
    /**
     * Characters a name may not hold; the same set as the rename dialogs use.
     */
    public static final Pattern INVALID_CHARS_PATTERN = DeviceRenameHelper.INVALID_CHARS_PATTERN;

    private InputPatterns() {
    }
}
