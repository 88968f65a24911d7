/*
 * Encodes and decodes command parameters as UTF-8 Base64; a shared switch lets encode and
 * decodeToString pass text through unchanged, while decode always decodes.
 */
package com.huawei.netopen.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 网关命令参数的Base64编解码；关闭开关后参数按原文收发
 */
public final class Base64Util {
    /**
     * Volatile so a change made on any thread is seen by the next encode or decode call.
     */
    private static volatile boolean base64Enable = true;

    private Base64Util() {
    }

    public static void setBase64Enable(boolean enable) {
        base64Enable = enable;
    }

    /**
     * 编码
     *
     * @param content 原文
     * @return 编码结果；开关关闭时为原文
     */
    public static String encode(String content) {
        if (content == null || !base64Enable) {
            return content;
        }
        // For example "ab" becomes "YWI=", padded and without line breaks.
        return Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 解码为字节
     *
     * @param content 编码串
     * @return 字节；content为空时为空数组
     */
    public static byte[] decode(String content) {
        if (content == null || content.isEmpty()) {
            return new byte[0];
        }
        // The MIME decoder skips line breaks and other non-alphabet characters; bad padding still
        // throws IllegalArgumentException, which is not caught here.
        return Base64.getMimeDecoder().decode(content);
    }

    /**
     * 解码为字符串
     *
     * @param content 编码串
     * @return 原文；开关关闭时原样返回
     */
    public static String decodeToString(String content) {
        if (content == null || !base64Enable) {
            return content;
        }
        return new String(decode(content), StandardCharsets.UTF_8);
    }
}
