/*
 * Provides a random sequence ID string and a blank-string check.
 */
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
		SecureRandom random = new SecureRandom();
		int numID = random.nextInt(1000);
		String sequenceId = String.valueOf(numID);
		int length = sequenceId.length();
        for (int i = length; i < fixedCount; i++) {
            sequenceId = "0" + sequenceId;
        }
        // Always ten characters: nextInt(1000) gives 0 to 999, padded to four digits, then
        // prefixed; e.g. 7 becomes "0007" and then "0x00000007".
        sequenceId = "0x0000" + sequenceId;
		return sequenceId;
	}

    /**
     * isEmpty
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
