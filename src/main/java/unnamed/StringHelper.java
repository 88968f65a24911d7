/*
 * Null-tolerant string helpers: nullToEmpty maps null to an empty string, and isBlank is true for
 * null or text that trims to nothing.
 */
package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    public static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        if (s.trim().length() > 0) {
            return false;
        }
        return true;
    }
}
