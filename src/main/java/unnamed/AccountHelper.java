/*
 * Static front for the account and settings screens. Most methods forward to AccountCipher; two
 * split or reformat a stored account around the separator AccountCipher joins with.
 */
package unnamed;

import android.content.Context;

/**
 * Phone numbers and the chosen region as the account and settings screens show them (see AccountCipher).
 */
public final class AccountHelper {
    private AccountHelper() {
    }

    public static boolean isAreaCodePrefixed() {
        return AccountCipher.isEnabled();
    }

    public static String joinAreaCode(String areaId, String phone) {
        return AccountCipher.buildAccount(areaId, phone);
    }

    /** "+86-13800000000" gives {"+86", "13800000000"}; a number without a code gives {number}. */
    public static String[] splitPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        // split takes a regex and limit 2, so only the first "-" splits: "+86-138-0000" gives
        // {"+86", "138-0000"}. A number without a code but containing "-" splits as well.
        return phone.split(AccountCipher.SEPARATOR, 2);
    }

    /** A stored account as shown: "+86-138..." reads "+86 138..."; null reads "". */
    public static String formatPhone(String phone) {
        // replaceFirst changes only the first "-", so any later hyphens in the number stay.
        return phone == null ? "" : phone.replaceFirst(AccountCipher.SEPARATOR, " ");
    }

    /**
     * getLocationName, getRegion and getRegionName return the same AccountCipher result.
     */
    public static String getLocationName(Context context) {
        return AccountCipher.getLocationName(context);
    }

    public static String getRegion(Context context) {
        return AccountCipher.getLocationName(context);
    }

    public static String getRegionName(Context context) {
        return AccountCipher.getLocationName(context);
    }
}
