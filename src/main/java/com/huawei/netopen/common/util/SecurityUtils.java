package com.huawei.netopen.common.util;

import java.security.SecureRandom;

/**
 * SecurityUtils
 * 
 */
public final class SecurityUtils {

	private SecurityUtils() {
	}

	/**
	 * 生成序列号
	 * 
	 * @return String
	 */
	public static String getSequenceId() {
        final int fixedCount = 4;
		SecureRandom r = new SecureRandom();
		// Range 0 to 999, padded to four digits, e.g. 7 gives "0x00000007".
		int numID = r.nextInt(1000);
		String valueOf = String.valueOf(numID);
		int al = valueOf.length();
        for (int i = al; i < fixedCount; i++) {
            valueOf = "0" + String.valueOf(valueOf);
        }
        valueOf = "0x0000" + valueOf;
		return valueOf;
	}

    /**
     * isEmpty
     */
    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty.
        return value == null || value.trim().isEmpty();
    }
}
