package unnamed;

/**
 * 操作速率限制工具类
 *
 */
public final class ActionThrottle {
    private static long lastActionTime;

    private ActionThrottle() {
    }

    /**
     * 检查是否需要限制操作
     * @return 如果距离上次操作时间小于等于1分钟，返回true；否则返回false
     */
    public static boolean isThrottled() {
        long currentTime = System.currentTimeMillis();
        // The window is 60000 ms and inclusive; lastActionTime starts at 0, so the first call is
        // never throttled.
        if (currentTime - lastActionTime <= 1 * 60 * 1000L) {
            return true;
        }
        
        lastActionTime = currentTime;
        return false;
    }

    /**
     * 标记当前操作时间
     */
    public static void markActionTime() {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * 设置最后一次操作时间
     * @param timeMillis 毫秒时间戳
     */
    public static void setLastActionTime(long timeMillis) {
        lastActionTime = timeMillis;
    }

    /** The form in which the password screen marks an action. */
    public static void recordAction() {
        markActionTime();
    }
}
