/*
 * Holds the SDK's error codes as string constants and turns codes into English messages.
 * getErrorMessage fills a shared static code-to-message map on its first call and then looks codes
 * up in it. Codes without an entry get a generic fallback text. getLoginInvalidCodes hands out a
 * copy of a fixed set of four codes filled by a static block. Codes are compared as strings, so
 * leading zeros and minus signs are part of each code.
 */
package com.huawei.netopen.common.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ErrorCode {
    public static final String ERROR_OK = "0";

    public static final String DATA_TRANSMISSION_FAILED = "HomeGatewayService.sdk.1005";
    public static final String FILE_NOT_FOUND = "HomeGatewayService.sdk.1006";
    public static final String ERROR_ONT_AUTH_FAILED = "AUTH_FAILED";       /** onu鉴权失败 */
    public static final String LOCAL_AUTH_FAIL = "LOCAL_AUTH_FAIL";         /** sdk鉴权失败 */
    public static final String STA_SERVER_TEST_FAILED = "HomeGatewayService.sdk.1001";/**服务器检测异常 */
    public static final String TEST_SERVER_CONNECT_ERROR = "HomeGatewayService.sdk.1007";/**服务器检测连接异常 */
    public static final String TEST_SERVER_TIMEOUT_ERROR = "HomeGatewayService.sdk.1003";/**服务器检测超时 */

    /**
     * Storage codes go into the same message map as the top-level codes, so their values must not
     * clash with another mapped code, or one message would overwrite the other.
     */
    public static final class STORAGE{
        public static final String FILE_EXIST = "201";
        public static final String TOKEN_EXPIRE = "202";
        public static final String TOKEN_NULL = "203";
    }

    public static final String PASS_WILL_EXPRIRES = "103"; // 密码即将过期
    public static final String OLD_PASSWORD_WRONG = "116"; // 原密码错误
    public static final String ERROR_ONT_REQUESTFAILED = "167";
    /**
     * Codes such as "013" keep their leading zero, so an incoming "13" matches neither this
     * constant nor a map entry.
     */
    public static final String USERNAME_PASSWORD_ERROR = "013";
    public static final String USER_HAS_BEEN_LOCKED = "105";
    /**
     * Every negative code from -1 to -12 has a message in getErrorMessage's map, while
     * ERROR_FAILED and ERROR_ONT_FAILED_CODE have none and come back in the fallback form.
     */
    public static final String ERROR_ONT_FAILED = "-1";
    public static final String ERROR_CONNECT_TIMEOUT = "-2";
    public static final String ERROR_CONNECT_FAILED = "-3";
    public static final String ERROR_NO_RETURNPARAMETER = "-4";
    public static final String ERROR_INVALID_PARAMETER = "-5";
    public static final String ERROR_EMPTY_RETURN = "-6";
    public static final String ERROR_SDK_EXCEPTION = "-7";
    public static final String ERROR_NOT_SUPPORT = "-8"; // 方法未实现
    public static final String ERROR_ONT_FAILED_CODE = "1";
    public static final String ERROR_FAILED = "999";
    public static final String ERROR_UNDEFIND_CODE = "-99999";
    public static final String ERROR_INVALID_MAC = "016"; // MAC错误
    public static final String ERROR_DEVICE_OFFLINE = "020";
    public static final String ERROR_DEVICE_OFFLINE_30000118 = "30000118";
    public static final String APP_ACCOUNT_LOCKED = "256";/** 应用级别账户被锁定 */

    /**
     * 无效的client
     */
    public static final String CLIENTID_INVALID_ERROR = "403";

    public static final String ERROR_ACCOUNT_NOT_EXIST = "082"; // 用户账号不存在
    public static final String ERROR_NOT_CALL_METHOD_INIT = "-9";
    public static final String ERROR_NOT_CALL_METHOD_LOGIN = "-10";
    public static final String ERROR_QUEUE_IS_FULL = "-11";/**内部队列已满*/
    public static final String ERROR_STORAGE_IS_NULL = "-12";/**内部驱动反射失败*/

    public static final String ERROR_UNDEFIND = "undefind error";
    public static final String ERROR_SSID_SERVICE_DISENABLE = "-160";/**ssid服务未启用*/
    public static final String ONT_SSL_FAILED = "911";  /** onu ssl 异常*/


    /**
     * 插件当前已是最新版本
     */
    public static final String PLUGIN_IS_NEWLY = "250";

    /** 文件太大或者文件内容过大 */
    public static final String FILE_TOO_LARGE = "144";
    /** 不支持的文件类型 */
    public static final String FILE_TYPE_ERROR = "145";
    /** 网关固件版本已是最新 */
    public static final String ONT_VERSION_IS_NEWLY = "141";
    /** 网关固件版本不需要更新 */
    public static final String ONT_VERSION_NOT_NEED_UPDATE = "140";
    /***
     * mac访问控制Liss中处于黑名单
     */
    public static final String MAC_ACCESS_PERMISSION_DENIED = "189";

    /***
     * 用户名或密码错误(Gw Service)
     */
    public static final String ERROR_WRONG_PASSWORD_KERNEL = "-97";


    /**
     * Private so the class is used only through its static members.
     */
    private ErrorCode() {

    }

    /**
     * The map is filled only when it is found empty, so the first call populates it and later
     * calls just look it up. For example, "-2" gives "timeout", "999" has no entry and gives
     * "undefind error[999]", and a null code gives "undefind error[null]".
     */
    public static String getErrorMessage(final String errorCode) {
        Map<String, String> errMap = errorMessages;
        if (errMap.isEmpty()) {
            errMap.put(ERROR_ONT_FAILED, "error in ONT");
            errMap.put(ERROR_CONNECT_TIMEOUT, "timeout");
            errMap.put(ERROR_CONNECT_FAILED, "connect failed");
            errMap.put(ERROR_NO_RETURNPARAMETER, "no returnParameter");
            errMap.put(ERROR_INVALID_PARAMETER, "invalid parameter");
            errMap.put(ERROR_EMPTY_RETURN, "empty return");
            errMap.put(ERROR_SDK_EXCEPTION, "java exception");
            errMap.put(ERROR_NOT_SUPPORT, "unimplement");
            errMap.put(ERROR_NOT_CALL_METHOD_INIT, "Please invoke initWith***() first.");
            errMap.put(ERROR_NOT_CALL_METHOD_LOGIN, "No account login information, please call method" +
                    " initWithAppAuth or login or isLogined again.");
            errMap.put(ErrorCode.ERROR_INVALID_MAC, "Invalid MAC");
            errMap.put(ErrorCode.ERROR_ACCOUNT_NOT_EXIST, "User account does not exist");
            errMap.put(ERROR_QUEUE_IS_FULL, "Request queue is full");
            errMap.put(ErrorCode.STORAGE.FILE_EXIST, "file exist");
            errMap.put(ErrorCode.STORAGE.TOKEN_EXPIRE, "token exoire,please refresh token");
            errMap.put(ErrorCode.ERROR_STORAGE_IS_NULL, "storage reflect fail");
            errMap.put(ErrorCode.STORAGE.TOKEN_NULL, "tokn is null");
            errMap.put(ErrorCode.CLIENTID_INVALID_ERROR, "clientId invalid error");
            // UNZIP_FILE_ERROR is declared further down, but as a compile-time constant it already
            // holds its value when this line runs.
            errMap.put(ErrorCode.UNZIP_FILE_ERROR, "unzip file error");
        }
        return errMap.containsKey(errorCode) ? errMap.get(errorCode) : ERROR_UNDEFIND + "[" + errorCode + "]";
    }

    /**
     * Returns a new set on each call, so a caller may add or remove codes without changing the
     * shared set.
     */
    public static Set<String> getLoginInvalidCodes() {
        Set<String> loginCodesTmp = new HashSet<>();
        loginCodesTmp.addAll(loginInvalidCodes);
        return loginCodesTmp;
    }

    /**
     * Filled once by the static block below and only read afterwards, through the copy from
     * getLoginInvalidCodes.
     */
    private static final Set<String> loginInvalidCodes = new HashSet<>();

    static {
        loginInvalidCodes.add("012");
        loginInvalidCodes.add("027");
        loginInvalidCodes.add("028");
        loginInvalidCodes.add("106");
    }

    public static final String UNZIP_FILE_ERROR = "HomeGatewayService.sdk.unzipFailed";

    /**
     * Declared after the methods but initialised during class loading, so it exists before
     * getErrorMessage can run; it starts empty and is filled lazily.
     */
    private static final Map<String, String> errorMessages = new HashMap<String, String>();
}
