/*
 * Provides regular-expression and emptiness checks for user input such as passwords, phone
 * numbers, e-mail addresses, MAC addresses and SSIDs. The pattern constants are public for use
 * elsewhere. Only SPECIAL_CHAR, CHECK_EMAIL, CHECK_MAC and CHECK_WORLD_PHONENUMBER are applied by
 * the methods here, and each call compiles or matches its pattern afresh.
 */
package com.huawei.netopen.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基本校验工具类，主要用来校验用户名、密码、邮箱、手机号码等
 */

public final class MatchUtil {
    /**
     * 密码含对应特殊字符
     */
    public static final String SPECIAL_CHAR =
        "[`~!@#$%^&*()=|{}':;',\\[\\].<>/?~！"
            + "@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";

    /**
     * 密码中需同时含数字和字母，长度6～16位
     */
    public static final String CHECK_INPUT_PASSWORD = "^(?=.*[0-9].*)(?=.*[a-zA-Z].*).{6,16}$";

    /**
     * 中国手机号码，包括13，15，18的以1开头的11位数正则表达式
     */
    public static final String CHECK_PHONENUMBER = "^[1][358][0-9]{9}$";

    /**
     * 所有国家手机号码
     */
    public static final String CHECK_WORLD_PHONENUMBER = "(^(\\+|00)[1-9]\\d{7,13})|"
        + "(^0[1-9]\\d{5,9})|"
        + "(^[1-9]\\d{6,10})";

    /**
     * 邮箱地址
     */
    public static final String CHECK_EMAIL = "(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+";
    /**
     * Requires exactly twelve hex digits with no separators, and String.matches tests the whole
     * string, so a colon-separated form such as "AA:BB:CC:DD:EE:FF" fails.
     */
    public static final String CHECK_MAC = "[0-9a-fA-F]{12}";
    public static final String CHECK_LIANTONG_PHONRNUM = "^1(3[0-2]|5[56]|8[56])\\d{8}$";

    /**
     * 密码正则（可见ASCII字符）
     */
    public static final String REGSTR_PASSWORD = "[\\x21-\\x7e]+";
    /**
     * 半角字母数字
     */
    public static final String REGSTR_EN_DIGIT_HALF_ANGLE = "a-zA-Z\\d";
    /**
     * 字母
     */
    public static final String REGSTR_LETTER = "[a-zA-Z]";
    /**
     * 用户名
     */
    public static final String REGSTR_USER_NAME = "[a-zA-Z][a-zA-Z0-9]+";

    /**
     * 注册用户名
     */
    public static final String CHECK_REGISTER_USERNAME = "^[a-zA-z0-9]{8,16}$";

    private MatchUtil() {
    }

    /**
     * 校验输入框是否为空，任一为空或没有输入时返回false
     *
     * @param inputString 输入框
     *
     * @return 是否全部非空
     */
    public static boolean checkParam(String... inputString) {
        // Starting from false makes a call with no arguments return false, and the first empty
        // argument returns false at once.
        boolean result = false;
        for (String param : inputString) {
            if (StringUtils.isEmpty(param)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Removes every character that is not a letter, digit or underscore and compares the result
     * with the input, so the check is true only when nothing was removed. For example, "abc_1"
     * passes and "ab c" fails; an empty string passes.
     */
    public static boolean checkPwd(String accountPwd) {
        String regex = "[^a-zA-Z0-9_]";
        Matcher matcher = Pattern.compile(regex).matcher(accountPwd);
        String trim = matcher.replaceAll("").trim();
        return trim.equals(accountPwd);
    }

    /**
     * Uses the same strip-and-compare test as checkPwd, but also allows the hyphen, so "my-wifi_5"
     * passes.
     */
    public static boolean checkSsid(String ssid) {
        String regex = "[^a-zA-Z0-9-_]";
        Matcher matcher = Pattern.compile(regex).matcher(ssid);
        String trim = matcher.replaceAll("").trim();
        return trim.equals(ssid);
    }

    /**
     * 校验邮箱
     *
     * @param email 邮箱
     *
     * @return true/false
     */
    public static boolean isEmail(String email) {
        if (StringUtils.isEmpty(email)) {
            return false;
        }
        return email.matches(CHECK_EMAIL);
    }

    /**
     * There is no empty check here, unlike isEmail and isPhone, so a null argument throws
     * NullPointerException.
     */
    public static boolean isMac(String mac) {
        return mac.matches(CHECK_MAC);
    }

    /**
     * 校验手机号
     *
     * @param phone 手机号码
     *
     * @return true/false
     */
    public static boolean isPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Because matches() must cover the whole string, the accepted forms are: "+" or "00"
        // followed by 8 to 14 digits, the first not 0; a 0 followed by 6 to 10 digits, the first
        // not 0; or 7 to 11 digits not starting with 0. For example, "13800000000" fits the third
        // form.
        return phone.matches(CHECK_WORLD_PHONENUMBER);
    }

    /**
     * 特殊符号过滤
     *
     * @param str 字符串
     *
     * @return true/false
     */
    public static boolean stringFilter(String str) {
        // find() succeeds as soon as any one character from the set appears anywhere, so true
        // means the string contains at least one special character.
        return Pattern.compile(SPECIAL_CHAR).matcher(str).find();
    }
}
