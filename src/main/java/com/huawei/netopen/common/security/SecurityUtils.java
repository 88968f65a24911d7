/*
 * Masks or filters strings for display and file paths, and hashes a string to a short hex digest.
 * hidePart, safeEmail and safePhone replace a fixed run of characters with asterisks. safePath
 * passes its input through filter with a whitelist built from getBaseList plus path punctuation.
 * getShortSha256 formats the middle of a digest through byte2HexFormat.
 */
package com.huawei.netopen.common.security;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 安全工具类
 * 
 */
public final class SecurityUtils {

    private static final String TAG = "SecurityUtils";

    /**
     * Masking each byte turns negative values into 0..255 before hex conversion, so a byte of -1
     * prints as "ff" and not "ffffffff".
     */
    private static final int NUM_X_FF = 0xff; // number 0xff

    private static final int HIDDEN_NAME_TAIL_LEN = 2; // hidden name len

    private static final int HIDDEN_NAME_INVISIBLE_COUNT = 4; // hidden char count

    private static final int MAX_SINGLE_NUMBER = 9;

    private SecurityUtils() {
    }

    /**
     * 字节数组转16进制
     * 
     * @param bytes byte array
     * @param len number of bytes to convert
     * @param startPosition start Position
     * @return byte2HexFormat
     */
    private static String byte2HexFormat(byte[] bytes, int startPosition, int len) {
        // Reads up to len bytes from startPosition and writes each as two lowercase hex digits; it
        // stops early at the end of the array.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int index = i + startPosition;
            if (index > bytes.length - 1) {
                break;
            }
            String tmp = Integer.toHexString(bytes[index] & NUM_X_FF);
            // Integer.toHexString drops leading zeros, so a byte of 5 gives "5" and is padded to
            // "05", while 0xAB stays "ab".
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            stringBuilder.append(tmp);
        }
        return stringBuilder.toString().trim();
    }

    private static String filter(Map<String, String> baseList, String oldStr) {
        // Keeps only the characters that are keys in baseList and drops the rest; null input gives
        // "". With safePath's map, "a/b?c" becomes "a/bc".
        if (oldStr == null) {
            return "";
        }
        StringBuilder newStr = new StringBuilder();
        for (int i = 0; i < oldStr.length(); i++) {
            String find = baseList.get(String.valueOf(oldStr.charAt(i)));
            if (find != null) {
                newStr.append(find);
            }
        }
        return newStr.toString();
    }

    private static Map<String, String> getBaseList() {
        // A new map is built on each call, so safePath can add its extra characters without
        // changing another caller's whitelist.
        Map<String, String> baseList = new HashMap<String, String>();
        for (char i = 'a'; i <= 'z'; i++) {
            baseList.put(String.valueOf(i), String.valueOf(i));
        }
        for (char i = 'A'; i <= 'Z'; i++) {
            baseList.put(String.valueOf(i), String.valueOf(i));
        }
        for (int i = 0; i <= MAX_SINGLE_NUMBER; i++) {
            baseList.put(String.valueOf(i), String.valueOf(i));
        }
        baseList.put(" ", " ");
        return baseList;
    }

    /**
     * SHA256摘要，取中间一半字节转为16进制
     * 
     * @param input 待计算的字符串
     * @return 截取后的摘要字符串，算法不可用时返回hashCode
     */
    public static String getShortSha256(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            byte[] messageDigest = digest.digest(input.getBytes(Charset.defaultCharset()));
            // A SHA-256 digest is 32 bytes, so this starts at byte 8 and takes 16 bytes, giving 32
            // hex characters from the middle of the digest.
            return byte2HexFormat(messageDigest, messageDigest.length / 4, messageDigest.length / 2);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "getSha256 %s", e.toString());
        }
        // Reached only when the algorithm is unavailable; it falls back to the decimal String
        // hashCode.
        return String.valueOf(input.hashCode());
    }

    /**
     * 隐藏字符串中的一部分，最后两个字之前的四个隐藏
     * @param str 要隐藏的字符串
     * @return 隐藏的字符串
     */
    public static String hidePart(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();

        // One or two characters become a single asterisk, which also hides the length.
        if (arr.length <= HIDDEN_NAME_TAIL_LEN) {
            return "*";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Masks indices from length-6 up to length-2. For "abcdefgh" that is indices 2..5, giving
        // "ab****gh". For "abc" the start is -3, so only index 0 is masked, giving "*bc".
        int endInvisibleIndex = arr.length - HIDDEN_NAME_TAIL_LEN;
        int startInvisibleIndex = endInvisibleIndex - HIDDEN_NAME_INVISIBLE_COUNT;
        for (int i = 0; i < arr.length; i++) {
            char replaceChar = i >= startInvisibleIndex && i < endInvisibleIndex ? '*' : arr[i];
            stringBuilder.append(replaceChar);
        }
        return stringBuilder.toString();
    }

    /**
     * 邮箱脱敏
     * 
     * @param email email
     * @return email
     */
    public static String safeEmail(String email) {
        if (!StringUtils.isBlank(email)) {
            return email.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }
        return email;
    }

    /**
     * 路径转码
     * @param oldStr 旧的字符串
     * @return 过滤后字符串
     */
    public static String safePath(String oldStr) {
        Map<String, String> baseList = getBaseList();
        // Extends the letter, digit and space whitelist with path punctuation and the platform
        // separator; filter drops any other character.
        baseList.put(":", ":");
        baseList.put("_", "_");
        baseList.put(".", ".");
        baseList.put("/", "/");
        baseList.put("-", "-");
        baseList.put("(", "(");
        baseList.put(")", ")");
        baseList.put(",", ",");
        baseList.put("@", "@");
        baseList.put(File.separator, File.separator);
        return filter(baseList, oldStr);
    }

    /**
     * 手机号脱敏
     * @param mobilePhoneNumber {@link String}
     * @return {@link String}
     */
    public static String safePhone(String mobilePhoneNumber) {
        if (!StringUtils.isBlank(mobilePhoneNumber)) {
            // Same pattern as safeEmail: "13812345678" becomes "138****5678".
            return mobilePhoneNumber.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }
        return mobilePhoneNumber;
    }


}
