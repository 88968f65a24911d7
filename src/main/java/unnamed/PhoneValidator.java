/*
 * Checks a phone number's form only for the +86 area: callers first ask whether the area needs the
 * check, then test the number against one fixed pattern.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Phone numbers of the mainland area (+86) are checked for their form: 11 digits starting with 1 and 3-9;
 * numbers of other areas are not checked here.
 */
public final class PhoneValidator {
    private static final String MAINLAND_AREA = "+86";

    /**
     * Anchored full match of exactly 11 digits: 13812345678 passes, while 12812345678 fails on its
     * second digit.
     */
    private static final Pattern MAINLAND_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneValidator() {
    }

    public static boolean isMainlandArea(String areaId) {
        // The area may come with or without its plus sign, so "86" and "+86" both match after
        // trimming; null gives false.
        return areaId != null && MAINLAND_AREA.equals(areaId.startsWith("+") ? areaId.trim() : "+" + areaId.trim());
    }

    public static boolean isCheckRequired(String areaId) {
        return isMainlandArea(areaId);
    }

    public static boolean needsNumberCheck(String areaId) {
        return isMainlandArea(areaId);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && MAINLAND_PHONE.matcher(phone).matches();
    }

    public static boolean isValidNumber(String phone) {
        return isValidPhone(phone);
    }
}
