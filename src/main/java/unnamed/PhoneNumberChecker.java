/*
 * Lends the login screen PhoneValidator's area test and number test under other names; each call
 * passes straight through.
 */
package unnamed;

/**
 * The login screen's phone check under its own name (see PhoneValidator).
 */
public final class PhoneNumberChecker {
    private PhoneNumberChecker() {
    }

    public static boolean needsFormatCheck(String areaId) {
        return PhoneValidator.isMainlandArea(areaId);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return PhoneValidator.isValidPhone(phone);
    }
}
