/*
 * Thin static front over AccountCipher for phone accounts that carry an area code: whether such
 * accounts are in use, how an account is built from area and phone, and looking up a country name
 * from an area code.
 */
package unnamed;

import com.huawei.netopen.module.core.CoreApplication;

/**
 * Area codes under the name the phone registration uses (see AccountCipher).
 */
public final class AreaCodeUtil {
    private AreaCodeUtil() {
    }

    public static boolean isAccountWithAreaCode() {
        return AccountCipher.isEnabled();
    }

    public static String buildAccount(String areaId, String phone) {
        return AccountCipher.buildAccount(areaId, phone);
    }

    /** The country name of an area code ("+86"), "" when it is not in the list. */
    public static String getAreaName(String areaId) {
        for (String[] entry : AccountCipher.getCountries(CoreApplication.getInstance())) {
            // Each country entry holds the name at index 0 and the code at index 1, and the first
            // match wins, so a duplicated code yields the earlier name.
            if (entry[1].equals(areaId)) {
                return entry[0];
            }
        }
        return "";
    }
}
