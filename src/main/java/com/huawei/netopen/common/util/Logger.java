/*
 * Masks the values of known sensitive keys in log text, then sends the text to Logcat and to an
 * optional external recorder. A static initializer compiles one regex for each pair of filter
 * template and sensitive key. Every logging method first swaps the given tag for the caller's
 * simple class name and line number, then runs the text through all the patterns. Logcat output
 * depends on debugEnabled, which starts true, while a recorder, once set, gets every message
 * whatever that flag says. Throwables are turned into text by SafeText.safeExceptionLog and
 * appended after a colon.
 */
package com.huawei.netopen.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志打印封住类，打印的内容会自动经过过滤。
 *
 */
public abstract class Logger {

    /**
     * 外部SDK接口，用于接收SDK日志的转储。
     */
    public interface ISdkRecorder {
        /**
         * verbose
         *
         * @param tag String
         * @param text String
         */
        void verbose(String tag, String text);

        /**
         * debug
         *
         * @param tag String
         * @param text String
         */
        void debug(String tag, String text);

        /**
         * info
         *
         * @param tag String
         * @param text String
         */
        void info(String tag, String text);

        /**
         * warn
         *
         * @param tag String
         * @param text String
         */
        void warn(String tag, String text);

        /**
         * error
         *
         * @param tag String
         * @param text String
         */
        void error(String tag, String text);
    }

    /**
     * Gates Logcat output only; the recorder is called regardless. Changed through setToDebug.
     */
    private static boolean debugEnabled = true;

    private static final String logTag = Logger.class.getName();

    /**
     * Starts true; initIsFiltLog recomputes it from the application's debuggable flag.
     */
    private static boolean filterEnabled = true;

    /**
     * A set, so a key added twice, such as "password", yields one pattern per template; the set's
     * iteration order decides the order in which the patterns run.
     */
    private static final Set<String> sensitiveKeys = new HashSet<>();

    /**
     * "filterstr" is replaced by each key. The first template matches key=value or key:value, with
     * an optional double quote before the separator and optional single quotes around the value,
     * up to the next comma or ampersand. The second matches an opening tag ending in the key plus
     * its text up to the next '<'.
     */
    private static final String[] filterRegexes = new String[] {
            // 敏感字符屏蔽
        "(\\bfilterstr\\b[\"]?[=:])'?([^,&]*)?'?", "(<[^</]*?filterstr>)([^<]*)"};

    /**
     * Filled once by the static block; each call to maskSensitiveData applies every pattern in
     * this list.
     */
    private static final List<Pattern> compiledPatterns = new ArrayList<>();

    static {
        sensitiveKeys.add("ont");
        sensitiveKeys.add("ssid");
        sensitiveKeys.add("SSID");
        sensitiveKeys.add("bssId");
        sensitiveKeys.add("ssidName");
        sensitiveKeys.add("wanIPAddr");
        sensitiveKeys.add("lanIPAddr");
        sensitiveKeys.add("srcName");
        sensitiveKeys.add("appSecret");
        sensitiveKeys.add("client_id");
        sensitiveKeys.add("clientId");
        sensitiveKeys.add("client_secret");
        sensitiveKeys.add("pword");
        sensitiveKeys.add("certPassword");
        sensitiveKeys.add("token");
        sensitiveKeys.add("phone");
        sensitiveKeys.add("phoneMac");
        sensitiveKeys.add("phoneNum");
        sensitiveKeys.add("account");
        sensitiveKeys.add("price");
        sensitiveKeys.add("password");
        sensitiveKeys.add("Password");
        sensitiveKeys.add("Username");
        sensitiveKeys.add("UserName");
        sensitiveKeys.add("oldpassword");
        sensitiveKeys.add("newpasswordkey");
        sensitiveKeys.add("renewpasswordkey");
        sensitiveKeys.add("oldPassword");
        sensitiveKeys.add("newPassword");
        sensitiveKeys.add("reNewPassword");
        sensitiveKeys.add("psw");
        sensitiveKeys.add("repsw");
        sensitiveKeys.add("pwd");
        sensitiveKeys.add("repwd");
        sensitiveKeys.add("email");
        sensitiveKeys.add("address");
        sensitiveKeys.add("contacts");
        sensitiveKeys.add("user");
        sensitiveKeys.add("password");
        sensitiveKeys.add("telIMEI");
        sensitiveKeys.add("Account");
        sensitiveKeys.add("username");
        sensitiveKeys.add("nickname");
        sensitiveKeys.add("nickName");
        sensitiveKeys.add("photoNum");
        sensitiveKeys.add("name");
        sensitiveKeys.add("ip");
        sensitiveKeys.add("IP");
        sensitiveKeys.add("familyID");
        sensitiveKeys.add("deviceId");
        sensitiveKeys.add("deviceID");
        sensitiveKeys.add("Name");
        sensitiveKeys.add("bindingParam");
        sensitiveKeys.add("returnToken");
        sensitiveKeys.add("returnClientId");
        sensitiveKeys.add("User-Name");
        sensitiveKeys.add("userPassword");
        sensitiveKeys.add("sessionID");
        sensitiveKeys.add("securityCode");
        sensitiveKeys.add("verifyCode");
        sensitiveKeys.add("receivePhone");
        sensitiveKeys.add("MAC");
        sensitiveKeys.add("mac");
        sensitiveKeys.add("return_Parameter");
        sensitiveKeys.add("Parameter");
        sensitiveKeys.add("parameter");
        sensitiveKeys.add("familyName");
        sensitiveKeys.add("appIDs");
        sensitiveKeys.add("appID");
        sensitiveKeys.add("DeviceMAC");
        sensitiveKeys.add("emailAddr");
        sensitiveKeys.add("questionKey");
        sensitiveKeys.add("answer");
        sensitiveKeys.add("oldMAC");
        sensitiveKeys.add("newMAC");
        sensitiveKeys.add("attachMAC");
        sensitiveKeys.add("familyAccount");
        sensitiveKeys.add("tyAccount");
        sensitiveKeys.add("woAccount");
        sensitiveKeys.add("deviceMatchIdentity");
        sensitiveKeys.add("MACAttachList");
        sensitiveKeys.add("IMEI");
        sensitiveKeys.add("curPassword");
        sensitiveKeys.add("PassWD");
        sensitiveKeys.add("registerAccount");
        sensitiveKeys.add("accountID");
        sensitiveKeys.add("USER");
        sensitiveKeys.add("bindParam");
        sensitiveKeys.add("access_token");
        sensitiveKeys.add("rtsp");
        sensitiveKeys.add("gatewayAdminPassword");
        sensitiveKeys.add("gatewayEncryptPassword");
        sensitiveKeys.add("defaultPassword");
        sensitiveKeys.add("PASSWORD");
        sensitiveKeys.add("decryptPwd");
        sensitiveKeys.add("PWD");
        sensitiveKeys.add("PwD");
        sensitiveKeys.add("pwdEncrypt");
        sensitiveKeys.add("decodePwd");
        sensitiveKeys.add("pass");
        sensitiveKeys.add("PASS");
        sensitiveKeys.add("Pass");
        sensitiveKeys.add("PassWord");
        sensitiveKeys.add("Pwd");
        sensitiveKeys.add("passwd");
        sensitiveKeys.add("Passwd");
        sensitiveKeys.add("PassWd");
        sensitiveKeys.add("PASSWD");
        sensitiveKeys.add("pswd");
        sensitiveKeys.add("Pswd");
        sensitiveKeys.add("PsWd");
        sensitiveKeys.add("PSWD");
        sensitiveKeys.add("mima");
        sensitiveKeys.add("Mima");
        sensitiveKeys.add("MiMa");
        sensitiveKeys.add("MIMA");
        sensitiveKeys.add("key");
        sensitiveKeys.add("Key");
        sensitiveKeys.add("KEY");
        sensitiveKeys.add("sharekey");
        sensitiveKeys.add("Sharekey");
        sensitiveKeys.add("ShareKey");
        sensitiveKeys.add("SHAREKEY");
        sensitiveKeys.add("checkpwd");
        sensitiveKeys.add("Checkpwd");
        sensitiveKeys.add("CheckPwd");
        sensitiveKeys.add("CHECKPWD");
        sensitiveKeys.add("crypto");
        sensitiveKeys.add("Crypto");
        sensitiveKeys.add("CrypTo");
        sensitiveKeys.add("cardno");
        sensitiveKeys.add("Cardno");
        sensitiveKeys.add("CardNo");
        sensitiveKeys.add("CARDNO");
        sensitiveKeys.add("pinnumber");
        sensitiveKeys.add("Pinnumber");
        sensitiveKeys.add("PinNumber");
        sensitiveKeys.add("PINNUMBER");
        sensitiveKeys.add("sessionid");
        sensitiveKeys.add("Sessionid");
        sensitiveKeys.add("SessionId");
        sensitiveKeys.add("SESSIONID");
        sensitiveKeys.add("Token");
        sensitiveKeys.add("TOKEN");
        sensitiveKeys.add("Phone");
        sensitiveKeys.add("PHONE");
        sensitiveKeys.add("Email");
        sensitiveKeys.add("EMAIL");
        sensitiveKeys.add("fullname");
        sensitiveKeys.add("Fullname");
        sensitiveKeys.add("FullName");
        sensitiveKeys.add("FULLNAME");
        sensitiveKeys.add("Address");
        sensitiveKeys.add("ADDRESS");
        sensitiveKeys.add("secret");
        sensitiveKeys.add("Secret");
        sensitiveKeys.add("SECRET");
        sensitiveKeys.add("e-mail");
        sensitiveKeys.add("E-Mail");
        sensitiveKeys.add("E-MAIL");
        sensitiveKeys.add("cookie");
        sensitiveKeys.add("Cookie");
        sensitiveKeys.add("COOKIE");
        sensitiveKeys.add("gatewayMac");
        sensitiveKeys.add("content");
        sensitiveKeys.add("sex");
        sensitiveKeys.add("renewPasswordkey");
        sensitiveKeys.add("feedbackContent");
        sensitiveKeys.add("userPhone");
        sensitiveKeys.add("userAccount");
        sensitiveKeys.add("sn");
        sensitiveKeys.add("LOID");
        sensitiveKeys.add("CheckCode");
        sensitiveKeys.add("ONTkey");
        sensitiveKeys.add("PPPoEAccount");
        sensitiveKeys.add("pppoe");

        // 每个过滤正则与每个敏感字段组合编译
        for (String regex : filterRegexes) {
            for (String key : sensitiveKeys) {
                // Keys are put into the regex text without quoting, so a key containing regex
                // metacharacters would change its pattern; the keys listed above use only letters,
                // underscores and hyphens, which match themselves outside a character class.
                compiledPatterns.add(Pattern.compile(regex.replace("filterstr", key)));
            }
        }
    }

    /**
     * Optional external sink; while it is null, messages go only to Logcat, and only when
     * debugEnabled is true.
     */
    private static ISdkRecorder sdkRecorder = null;

    /**
     * 初始化是否开启过滤器
     *
     * @param ctx Context
     */
    public static void initIsFiltLog(final Context ctx) {
        if (ctx == null) {
            return;
        }
        // True only when application info exists and the FLAG_DEBUGGABLE bit is clear; a null
        // context leaves the previous value in place.
        filterEnabled = ((ctx.getApplicationInfo() != null) && ((ctx.getApplicationInfo().flags &
            ApplicationInfo.FLAG_DEBUGGABLE) == 0));
    }

    /**
     * 是否调试模式
     *
     * @return true：是、false：否
     */
    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * set SdkRecorder
     *
     * @param recorder ISdkRecorder
     */
    public static void setSdkRecorder(final ISdkRecorder recorder) {
        // Passing null detaches the recorder.
        sdkRecorder = recorder;
    }

    /**
     * 设置成调试模式
     *
     * @param debug true：是、false：否
     */
    public static void setToDebug(final boolean debug) {
        // Affects Logcat output only; the recorder set through setSdkRecorder is unaffected.
        debugEnabled = debug;
    }

    /**
     * 获取堆栈调用元素
     *
     * @return StackTraceElement
     */
    private static StackTraceElement getCallerStackElement() {
        StackTraceElement caller;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements.length < 5) {
            error(logTag, "The stack trace elements is less than five.");
            // A short stack returns null, and the logging methods then keep the tag they were
            // given.
            return null;
        } else {
            // Index 4 is taken as the code that called the public logging method, counting the
            // stack-capture frames, this helper and that method below it. Putting another layer
            // between a public method and this helper would shift the result by one frame.
            caller = elements[4];
        }
        return caller;
    }

    private static String formatCallerName(StackTraceElement element) {
        String callerName = element.getClassName();
        int offset = callerName.lastIndexOf(".") + 1;
        if (offset > 0 && offset < callerName.length()) {
            callerName = callerName.substring(offset);
        }
        callerName = String.format(Locale.ENGLISH, "%s[%d]", callerName,
                element.getLineNumber());
        return callerName;
    }

    private static String maskSensitiveData(String input) {
        if (input == null) {
            return null;
        }

        for (Pattern pattern : compiledPatterns) {
            // All backslashes are removed before matching, so escaped JSON such as \"token\":\"x\"
            // is matched like its unescaped form, and logged text loses its backslashes even when
            // nothing matches. The whole match, key included, becomes "******": "token=abc&x=1"
            // turns into "******&x=1", and "<token>abc</token>" into "******</token>".
            input = replaceWithMask(input.replaceAll("\\\\", ""), pattern);
        }
        return input;
    }

    private static String replaceWithMask(String input, Pattern pattern) {
        Matcher matcher = pattern.matcher(input);
        StringBuffer sb = new StringBuffer();
        // appendReplacement treats '$' and '\' in the replacement specially; "******" contains
        // neither, so it is inserted as is.
        while (matcher.find()) {
            matcher.appendReplacement(sb, "******");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * verbose
     *
     * @param tag String
     * @param text String
     */
    public static void verbose(String tag, String text) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            // The text is masked separately for each output, so Logcat and the recorder both
            // receive the masked form.
            Log.v(tag, maskSensitiveData(text));
        }
        if (null != sdkRecorder) {
            sdkRecorder.verbose(tag, maskSensitiveData(text));
        }
    }

    /**
     * verbose
     *
     * @param tag String
     * @param text String
     * @param exception Throwable
     */
    public static void verbose(String tag, String text, Throwable exception) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            // Only the message part is masked; the throwable's text comes from
            // SafeText.safeExceptionLog and is appended after a colon.
            Log.v(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(exception));
        }
        if (null != sdkRecorder) {
            sdkRecorder.verbose(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(exception));
        }
    }

    /**
     * debug
     *
     * @param tag String
     * @param text String
     */
    public static void debug(String tag, String text) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.d(tag, maskSensitiveData(text));
        }

        // Runs even when debugEnabled is false, so a recorder still collects messages when Logcat
        // output has been turned off.
        if (null != sdkRecorder) {
            sdkRecorder.debug(tag, maskSensitiveData(text));
        }
    }

    /**
     * debug
     *
     * @param tag String
     * @param text String
     * @param e Throwable
     */
    public static void debug(String tag, String text, Throwable e) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.d(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(e));
        }
        if (null != sdkRecorder) {
            sdkRecorder.debug(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(e));
        }
    }

    /**
     * info
     *
     * @param tag String
     * @param text String
     */
    public static void info(String tag, String text) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.i(tag, maskSensitiveData(text));
        }
        if (null != sdkRecorder) {
            sdkRecorder.info(tag, maskSensitiveData(text));
        }
    }

    /**
     * info
     *
     * @param tag String
     * @param text String
     * @param e Throwable
     */
    public static void info(String tag, String text, Throwable e) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.i(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(e));
        }
        if (null != sdkRecorder) {
            sdkRecorder.info(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(e));
        }
    }

    /**
     * warn
     *
     * @param tag String
     * @param text String
     */
    public static void warn(String tag, String text) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.w(tag, maskSensitiveData(text));
        }

        if (null != sdkRecorder) {
            sdkRecorder.warn(tag, maskSensitiveData(text));
        }
    }

    /**
     * warn
     *
     * @param tag String
     * @param throwable Throwable
     */
    public static void warn(String tag, Throwable throwable) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            // This overload has no message text, so nothing passes through the masking patterns;
            // only SafeText's rendering of the throwable is logged.
            Log.w(tag, SafeText.safeExceptionLog(throwable));
        }

        if (null != sdkRecorder) {
            sdkRecorder.warn(tag, SafeText.safeExceptionLog(throwable));
        }
    }

    /**
     * warn
     *
     * @param tag String
     * @param text String
     * @param exception Throwable
     */
    public static void warn(String tag, String text, Throwable exception) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.w(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(exception));
        }

        if (null != sdkRecorder) {
            sdkRecorder.warn(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(exception));
        }
    }

    /**
     * error
     *
     * @param tag String
     * @param text String
     */
    public static void error(String tag, String text) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.e(tag, maskSensitiveData(text));
        }

        if (null != sdkRecorder) {
            // Error-level messages reach the recorder through its warn method, so the recorder
            // receives them at warn level.
            sdkRecorder.warn(tag, maskSensitiveData(text));
        }
    }

    /**
     * error
     *
     * @param tag String
     * @param text String
     * @param exception Throwable
     */
    public static void error(String tag, String text, Throwable exception) {
        StackTraceElement ele = getCallerStackElement();
        if (ele != null) {
            tag = formatCallerName(ele);
        }

        if (debugEnabled) {
            Log.e(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(exception));
        }

        if (null != sdkRecorder) {
            // As in the two-argument overload, the recorder receives this error through warn.
            sdkRecorder.warn(tag, maskSensitiveData(text) + ":" + SafeText.safeExceptionLog(exception));
        }
    }

    /**
     * getSdkRecorder
     *
     * @return ISdkRecorder
     */
    public static ISdkRecorder getSdkRecorder() {
        return sdkRecorder;
    }
}
