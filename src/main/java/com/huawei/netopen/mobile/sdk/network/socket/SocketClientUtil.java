package com.huawei.netopen.mobile.sdk.network.socket;

import com.huawei.netopen.common.util.StringUtils;

import java.nio.charset.Charset;

/**
 * Tool class for transforming byte[] and Hex string
 */
public final class SocketClientUtil {

    private SocketClientUtil() {
    }

    /**
     * get byte result
     *
     * @param type type
     * @param result result
     * @return byte[]
     */
    public static byte[] getByteResult(String type, String result) {
        // Null or empty input gives an empty array, whatever the type.
        if (StringUtils.isEmpty(result)) {
            return new byte[0];
        }

        // The type is matched exactly and case-sensitively; any other value, null included, means
        // UTF-8 text.
        if ("HEX".equals(type)) {
            return StringUtils.hexStringToBytes(result);
        } else {
            return result.getBytes(Charset.forName("UTF-8"));
        }
    }

    /**
     * get result
     * @param type type
     * @param byteResult byteResult
     * @return String
     */
    public static String getResult(String type, byte[] byteResult) {
        String result;

        // This mirrors getByteResult, so "HEX" and UTF-8 round-trip through the same pair of
        // calls.
        if ("HEX".equals(type)) {
            result = StringUtils.encode(byteResult);
        } else {
            result = new String(byteResult, Charset.forName("UTF-8"));
        }
        return result;
    }

}
