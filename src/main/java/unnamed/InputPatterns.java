/*
 * Compiled regular expressions shared by the input checks. The invalid-characters pattern is the
 * same object the rename helper uses, so the two always agree. The wide-character pattern matches
 * a single character above 0xFF, so a find loop counts each one.
 */
package unnamed;

import com.huawei.netopen.homenetwork.sta.DeviceRenameHelper;

import java.util.regex.Pattern;

/**
 * What the name and Wi-Fi input fields check: wide (non Latin-1) characters, which count double against a name's
 * length, characters a device name may not hold, and emoji.
 */
public final class InputPatterns {
    /** Any character outside Latin-1, e.g. a Chinese one. */
    public static final Pattern WIDE_CHAR_PATTERN = Pattern.compile("[^\\x00-\\xff]");

    /** The characters a device name may not hold (the rename dialog's). */
    public static final Pattern INVALID_CHARS_PATTERN = DeviceRenameHelper.INVALID_CHARS_PATTERN;

    /** Emoji and other pictographs (surrogate pairs and the symbol blocks). */
    public static final Pattern INVALID_CHAR_PATTERN =
        Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\uddff]"
            + "|[\\u2600-\\u27ff]");

    /**
     * Private constructor: callers use only the static patterns, never an instance.
     */
    private InputPatterns() {
    }
}
