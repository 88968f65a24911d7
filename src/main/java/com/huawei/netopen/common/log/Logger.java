/*
 * Static logging front end. Each call cuts the message to 1024 characters, masks the values of
 * known sensitive keys and any IP-like or MAC-like text, prefixes the tag, and passes the line to
 * the recorder's level methods. safeExceptionLog renders exceptions as class names and stack
 * frames, adding the message only for types registered in the config's whitelist. The isRecord
 * switch gates every recording level. The formatting overloads run String.format first and then
 * delegate to the plain form.
 */
package com.huawei.netopen.common.log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Logger {
    private static final int SINGLE_LOG_MAX_LEN = 1024;

    private static final boolean ISDEBUG = false;
    private static final Set<String> FILTER_SET;
    /**
     * Each template has "filterstr" replaced by a key. The first template matches the key, an
     * optional double quote, = or :, then an optionally single-quoted value up to a comma or
     * ampersand. The second matches an XML-like opening tag whose name ends in the key, plus its
     * text up to the next '<'.
     */
    private static final String[] FILTER_REGEX_LIST = new String[] {"(\\bfilterstr\\b[\"]?[=:])'?([^,&]*)?'?", "(<[^</]*?filterstr>)([^<]*)"};
    /**
     * Maps each key to its compiled patterns, one per template, built once so that filtering never
     * recompiles them.
     */
    private static final Map<String, List<Pattern>> FILTER_PATTERN_MAP;

    static {
        Set<String> filterTemp = new HashSet<>();
        filterTemp.add("account");
        filterTemp.add("Account");
        filterTemp.add("PPPoEAccount");
        filterTemp.add("familyAccount");
        filterTemp.add("tyAccount");
        filterTemp.add("woAccount");
        filterTemp.add("userAccount");
        filterTemp.add("registerAccount");
        filterTemp.add("accountID");
        filterTemp.add("pword");
        filterTemp.add("certPassword");
        filterTemp.add("Password");
        filterTemp.add("oldpassword");
        filterTemp.add("newpasswordkey");
        filterTemp.add("renewpasswordkey");
        filterTemp.add("oldPassword");
        filterTemp.add("newPassword");
        filterTemp.add("reNewPassword");
        filterTemp.add("psw");
        filterTemp.add("repsw");
        filterTemp.add("pwd");
        filterTemp.add("repwd");
        filterTemp.add("password");
        filterTemp.add("curPassword");
        filterTemp.add("PassWD");
        filterTemp.add("passwordValid");
        filterTemp.add("useDefaultPassword");
        filterTemp.add("userPassword");
        filterTemp.add("username");
        filterTemp.add("Username");
        filterTemp.add("UserName");
        filterTemp.add("nickname");
        filterTemp.add("nickName");
        filterTemp.add("name");
        filterTemp.add("User-Name");
        filterTemp.add("familyName");
        filterTemp.add("receivePhone");
        filterTemp.add("phone");
        filterTemp.add("Phones");
        filterTemp.add("returnToken");
        filterTemp.add("token");
        filterTemp.add("Token");
        filterTemp.add("AcessToken");
        filterTemp.add("mainProfileToken");
        filterTemp.add("access_token");
        filterTemp.add("client_id");
        filterTemp.add("clientId");
        filterTemp.add("client_secret");
        filterTemp.add("MAC");
        filterTemp.add("mac");
        filterTemp.add("srcName");
        filterTemp.add("dstName");
        filterTemp.add("srcMac");
        filterTemp.add("destMac");
        filterTemp.add("DeviceMAC");
        filterTemp.add("oldMAC");
        filterTemp.add("newMAC");
        filterTemp.add("attachMAC");
        filterTemp.add("MACAttachList");

        filterTemp.add("E-mail");
        filterTemp.add("E-MAIL");
        filterTemp.add("emailAddr");
        filterTemp.add("email");
        filterTemp.add("return_Parameter");
        filterTemp.add("Parameter");
        filterTemp.add("user");
        filterTemp.add("User");
        filterTemp.add("USER");
        filterTemp.add("deviceAddress");
        filterTemp.add("subMediaAddress");
        filterTemp.add("mainMediaAddress");
        filterTemp.add("ptzAddress");
        filterTemp.add("deviceMediaAddress");
        filterTemp.add("address");
        filterTemp.add("appSecret");
        filterTemp.add("price");
        filterTemp.add("contacts");
        filterTemp.add("telIMEI");
        filterTemp.add("IMEI");
        filterTemp.add("appIDs");
        filterTemp.add("appID");
        filterTemp.add("questionKey");
        filterTemp.add("answer");
        filterTemp.add("deviceMatchIdentity");
        filterTemp.add("rtsp");
        filterTemp.add("photoNum");
        filterTemp.add("bindingParam");
        filterTemp.add("returnClientId");
        filterTemp.add("sessionID");

        filterTemp.add("securityCode");
        filterTemp.add("verifyCode");
        filterTemp.add("ssid");
        filterTemp.add("SSID");
        filterTemp.add("ont");
        filterTemp.add("ip");
        filterTemp.add("IP");
        filterTemp.add("wanIPAddr");
        filterTemp.add("lanIPAddr");


        // Keys are matched case-sensitively, which is why several spellings of the same word are
        // listed; the set is frozen after class initialization.
        FILTER_SET = Collections.unmodifiableSet(filterTemp);

        Map<String, List<Pattern>> filterPatternMap = new HashMap<>(FILTER_SET.size());
        // The outer loop runs over templates and the inner loop over keys, so every key's list
        // holds its patterns in template order.
        for (int index = 0, len = FILTER_REGEX_LIST.length; index < len; index++) {
            String filterStr = FILTER_REGEX_LIST[index];
            for (String tempStr : FILTER_SET) {
                Pattern pattern = Pattern.compile(filterStr.replace("filterstr", tempStr));
                List<Pattern> patternArrayList = filterPatternMap.get(tempStr);
                if (null == patternArrayList) {
                    patternArrayList = new ArrayList<>();
                    filterPatternMap.put(tempStr, patternArrayList);
                }
                patternArrayList.add(pattern);
            }
        }
        FILTER_PATTERN_MAP = Collections.unmodifiableMap(filterPatternMap);
    }

    /**
     * Plain static switch; false suppresses error, warn, info and verbose output.
     */
    private static boolean isRecord = true;


    private Logger() {

    }

    public static void debug(final String tag, final String message) {
    }

    public static void debug(final String tag, final String message, final Throwable e) {
    }

    public static void debug(final String tag, final String pattern, final Object... parameters) {
        debug(tag, String.format(Locale.ENGLISH, pattern, parameters));
    }

    public static void error(final String tag, final String errMsg) {
        if (isRecord) {
            // Order per call: truncate and filter the message, add the tag prefix, then the
            // recorder adds level and time and masks IP-like text once more.
            LogRecorder.error(getMsg(tag, replaceLine(errMsg)));
        }
    }

    public static void error(final String tag, final String errMsg, final Throwable e) {
        if (isRecord) {
            LogRecorder.error(getMergeMsg(getMsg(tag, replaceLine(errMsg)), safeExceptionLog(e)));
        }
    }

    public static void error(final String tag, final String pattern, final Throwable e, final Object... parameters) {
        // A call with exactly (tag, text, Throwable) binds to the non-varargs overload above, so
        // its text is not formatted. A malformed pattern throws IllegalFormatException to the
        // caller before anything is recorded.
        error(tag, String.format(Locale.ENGLISH, pattern, parameters), e);
    }

    public static void error(final String tag, final String pattern, final Object... parameters) {
        error(tag, String.format(Locale.ENGLISH, pattern, parameters));
    }

    private static String filter(String str) {
        // Backslashes are removed first, so escaped JSON such as \"pwd\":\"x\" becomes "pwd":"x",
        // which the first template then masks to "********.
        String valCur = str.replaceAll("\\\\", "");
        for (String filterTemp : FILTER_SET) {
            // The substring test only skips keys that are absent from the text. A key found inside
            // a longer word, such as name inside username=, is still left alone by the \b
            // boundaries in its patterns.
            if (valCur.contains(filterTemp)) {
                List<Pattern> patternList = FILTER_PATTERN_MAP.get(filterTemp);
                if (null != patternList) {
                    for (Pattern pattern : patternList) {
                        valCur = filterStr(valCur, pattern);
                    }
                }
            }
        }
        // After key masking, IPv4-like runs and runs of twelve hex digits, such as a MAC written
        // without separators, become ten asterisks.
        return valCur.replaceAll("(\\d{1,3}\\.){3}\\d{1,3}|([A-Fa-f0-9]{2}){5}[A-Fa-f0-9]{2}", "**********");
    }

    private static String filterStr(String str, Pattern pattern) {
        Matcher m = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // The whole match, key included, is replaced, so "pwd=secret&a=1" becomes
            // "********&a=1"; appendTail keeps the text after the last match.
            m.appendReplacement(sb, "********");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String getMergeMsg(String msg1, String msg2) {
        // Joins the tagged message and the exception text with a colon, as in "[ Net
        // ]::failed:ExceptionName:...".
        return String.format(Locale.ENGLISH, "%1$s:%2$s", msg1, msg2);
    }

    private static String getMsg(String tag, String msg) {
        return String.format(Locale.ENGLISH, "[ %1$s ]::%2$s", tag, msg);
    }

    public static void info(final String tag, final String message) {
        if (isRecord) {
            LogRecorder.info(getMsg(tag, replaceLine(message)));
        }
    }

    public static void info(final String tag, final String pattern, final Object... parameters) {
        info(tag, String.format(Locale.ENGLISH, pattern, parameters));
    }

    private static String replaceLine(String line) {
        // A null message passes through unchanged, and String.format in getMsg then prints it as
        // "null".
        if (line == null) {
            return null;
        }

        // Truncation comes before filtering, so only the first 1024 characters are kept and
        // masked.
        String temp = line.length() > SINGLE_LOG_MAX_LEN ? line.substring(0, SINGLE_LOG_MAX_LEN) : line;
        return filter(temp);
    }

    private static String safeExceptionLog(Throwable e) {
        if (e == null) {
            return "";
        } else if (e instanceof IOException) {
            return "Invalid file::" + e.getClass().getName();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("ExceptionName:").append(e.getClass().getName()).append(System.lineSeparator());
        // The exception's toString, which includes its message, is added only for whitelisted
        // types.
        if (LogConfig.getInstance().isInThrowableWhiteList(e)) {
            builder.append("Exception:").append(e).append(System.lineSeparator());
        }

        StackTraceElement[] elements = e.getStackTrace();
        for (StackTraceElement stackTraceElement : elements) {
            builder.append("\t\tat ").append(stackTraceElement.getClassName()).append('.')
                    .append(stackTraceElement.getMethodName()).append('(').append(stackTraceElement.getFileName()).append(':')
                    .append(stackTraceElement.getLineNumber()).append(')').append(System.lineSeparator());
        }

        if (e.getCause() != null) {
            // Causes are appended recursively under the same rules, so an IOException cause shows
            // only its class name.
            builder.append(safeExceptionLog(e.getCause()));
        }
        return builder.toString();
    }

    public static void setIsRecord(boolean isRecodfile) {
        isRecord = isRecodfile;
    }

    public static void verbose(final String tag, final String message) {
        if (isRecord) {
            // Verbose messages are recorded at WARN level.
            LogRecorder.warn(getMsg(tag, replaceLine(message)));
        }
    }

    public static void verbose(final String tag, final String message, final Throwable e) {
        if (isRecord) {
            LogRecorder.warn(getMergeMsg(getMsg(tag, replaceLine(message)), safeExceptionLog(e)));
        }
    }

    public static void verbose(final String tag, final String pattern, final Object... parameters) {
        verbose(tag, String.format(Locale.ENGLISH, pattern, parameters));
    }

    public static void warn(final String tag, final String message) {
        if (isRecord) {
            LogRecorder.warn(getMsg(tag, replaceLine(message)));
        }
    }

    public static void warn(final String tag, final String message, final Throwable e) {
        if (isRecord) {
            LogRecorder.warn(getMergeMsg(getMsg(tag, replaceLine(message)), safeExceptionLog(e)));
        }
    }

    public static void warn(final String tag, final String pattern, final Object... parameters) {
        warn(tag, String.format(Locale.ENGLISH, pattern, parameters));
    }
}
