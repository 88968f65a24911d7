/*
 * Parses a string into a number once and keeps both the result and whether parsing succeeded, so
 * range checks can run later without handling exceptions. A failed parse logs an error and leaves
 * the instance invalid with value 0, and both range checks then report failure, e.g. "abc" gives
 * isOutsideRange(1, 64) == true.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import com.huawei.netopen.common.log.Logger;

public final class ParsedNumber {
    private static final String TAG = "ParsedNumber";

    private boolean valid;

    private long value;

    private ParsedNumber() {
    }

    /**
     * Uses int parsing, so "3000000000" is rejected and the result is invalid even though the
     * value field is a long; null also throws NumberFormatException and gives an invalid result.
     */
    public static ParsedNumber ofInt(String numStr) {
        ParsedNumber instance = new ParsedNumber();

        try {
            instance.value = Integer.parseInt(numStr);
            instance.valid = true;
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Illegal number entered ");
        }

        return instance;
    }

    public static ParsedNumber ofLong(String numStr) {
        ParsedNumber instance = new ParsedNumber();

        try {
            instance.value = Long.parseLong(numStr);
            instance.valid = true;
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Illegal number entered ");
        }

        return instance;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isBelow(int other) {
        return !valid || value < other;
    }

    public boolean isOutsideRange(int min, int max) {
        return !valid || value < min || value > max;
    }

    public long getValue() {
        return value;
    }
}
