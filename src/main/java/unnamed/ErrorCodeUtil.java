package unnamed;

/**
 * Error codes under the name that part of the screens use; hands on to the core's ErrorCodeUtil.
 */
public final class ErrorCodeUtil {
    private ErrorCodeUtil() {
    }

    public static boolean isErrorCode(String errorCode) {
        return com.huawei.netopen.module.core.utils.ErrorCodeUtil.isErrorCode(errorCode);
    }

    public static String getErrorMessage(String errorCode) {
        return com.huawei.netopen.module.core.utils.ErrorCodeUtil.getErrorMessage(errorCode);
    }
}
