/*
 * Turns phone numbers into stored account strings, with one preference deciding whether the
 * area-code form is in use. buildAccount and its aliases join a code and a number. normalizePhone
 * parses a number typed with "+" or "00" by matching the longest code found in the country list.
 * The default-code and area-name lookups read that same list. Every lookup rebuilds the list from
 * resources through getCountries, so nothing is cached between calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.module.core.CoreApplication;

import java.util.Locale;

/**
 * Phone accounts with their country calling code: once the user has an area chosen (stored as "+86" under
 * "phone_area_id"), an account is the code and the number joined by "-". The codes and country names come from
 * the country list ("Name+86" per entry).
 */
public final class AccountCipher {
    /**
     * Package-visible so AccountHelper splits and formats on the same character that buildAccount
     * joins with.
     */
    static final String SEPARATOR = "-";

    private static final String PLUS = "+";

    private AccountCipher() {
    }

    /** True once an area code is in use for phone accounts. */
    public static boolean isEnabled() {
        // TextUtils.isEmpty treats a null and a blank preference alike, so a missing key reads as
        // off.
        return !TextUtils.isEmpty(PreferenceStore.getString("phone_area_id"));
    }

    /**
     * This method and the five after it all return isEnabled unchanged, so they can never
     * disagree.
     */
    public static boolean isAreaCodeEnabled() {
        return isEnabled();
    }

    public static boolean isEncryptEnabled() {
        return isEnabled();
    }

    public static boolean isEncryptionEnabled() {
        return isEnabled();
    }

    public static boolean isAccountEncryptEnabled() {
        return isEnabled();
    }

    public static boolean isPhoneMode() {
        return isEnabled();
    }

    public static boolean shouldPrefixPhone() {
        return isEnabled();
    }

    /** "+86" and "13800000000" give "+86-13800000000"; a number that already has a code is kept. */
    public static String buildAccount(String areaId, String phone) {
        // Three cases return phone untouched: an empty areaId, a null phone, or a phone already
        // starting with "+". A phone starting with "00" is still prefixed here, unlike in
        // hasCountryCode.
        if (TextUtils.isEmpty(areaId) || phone == null || phone.startsWith(PLUS)) {
            return phone;
        }
        // An areaId of "86" and one of "+86" both become "+86", so the caller may pass either
        // form.
        String code = areaId.startsWith(PLUS) ? areaId : PLUS + areaId;
        return code + SEPARATOR + phone;
    }

    /**
     * encrypt, encryptAccount and formatAccount return buildAccount's joined string as is; no
     * other transform is applied.
     */
    public static String encrypt(String areaId, String phone) {
        return buildAccount(areaId, phone);
    }

    public static String encryptAccount(String areaId, String phone) {
        return buildAccount(areaId, phone);
    }

    public static String formatAccount(String areaId, String phone) {
        return buildAccount(areaId, phone);
    }

    /** A number typed with its country code ("+..." or "00..."). */
    public static boolean hasCountryCode(String phone) {
        return phone != null && (phone.startsWith(PLUS) || phone.startsWith("00"));
    }

    public static boolean isKnownCountryCode(String phone) {
        // "00" is turned into "+" first, so "0086..." and "+86..." are judged alike. The answer is
        // true only when some listed code starts the number.
        return findCode(toPlusForm(phone)) != null;
    }

    /** "0086 138..." or "+86138..." give "+86-138...". */
    public static String normalizePhone(String phone) {
        // "0086 138 0000 0000" trims and becomes "+86 138 0000 0000". The code "+86" is matched,
        // the rest " 138 0000 0000" loses its spaces, and the result is "+86-13800000000".
        String plusForm = toPlusForm(phone);
        String code = findCode(plusForm);
        if (code == null) {
            // A number with no listed code comes back exactly as passed, not trimmed.
            return phone;
        }
        // Only the matched code's length is cut off; spaces and hyphens are then stripped from the
        // remaining digits alone.
        String number = plusForm.substring(code.length()).replaceAll("[\\s-]", "");
        return code + SEPARATOR + number;
    }

    private static String toPlusForm(String phone) {
        // A null phone reads as "", so callers never get an exception here. Only one leading "00"
        // is rewritten.
        String trimmed = phone == null ? "" : phone.trim();
        return trimmed.startsWith("00") ? PLUS + trimmed.substring(2) : trimmed;
    }

    /** The longest known code that the number starts with, or null. */
    private static String findCode(String plusForm) {
        String found = null;
        for (String[] entry : getCountries(CoreApplication.getInstance())) {
            // Every entry is checked and the longest prefix wins. With both "+1" and "+12" in the
            // list, "+12345" yields "+12" however the list is ordered.
            if (plusForm.startsWith(entry[1]) && (found == null || entry[1].length() > found.length())) {
                found = entry[1];
            }
        }
        return found;
    }

    /** The code of the phone's own country, else the list's first one. */
    public static String getDefaultAreaCode() {
        // getDisplayCountry gives the name in the default locale's language. A match therefore
        // depends on the list naming countries in that same language, compared without regard to
        // case.
        String country = Locale.getDefault().getDisplayCountry();
        String first = "";
        for (String[] entry : getCountries(CoreApplication.getInstance())) {
            // The first entry's code is kept as the fallback. An empty list makes the result "".
            if (first.isEmpty()) {
                first = entry[1];
            }
            if (entry[0].equalsIgnoreCase(country)) {
                return entry[1];
            }
        }
        return first;
    }

    /** The name of the chosen area ("area_id"), or "" when it is not in the list. */
    public static String getLocationName(Context context) {
        // Reads "area_id", a different key from the "phone_area_id" that isEnabled checks. The
        // comparison is exact against the "+code" form, so a stored value without "+" never
        // matches.
        String areaId = PreferenceStore.getString("area_id");
        for (String[] entry : getCountries(context)) {
            if (entry[1].equals(areaId)) {
                return entry[0];
            }
        }
        return "";
    }

    /** Each entry of the country list as {name, "+code"}. */
    static String[][] getCountries(Context context) {
        // The array is read from resources on every call, so callers in loops rebuild it each
        // time.
        String[] countries = context.getResources().getStringArray(AppResources3.array.country_array);
        String[][] result = new String[countries.length][];
        for (int i = 0; i < countries.length; i++) {
            int index = countries[i].indexOf(PLUS);
            // The split is at the first "+". "China +86" gives {"China", "+86"}, and an entry with
            // no "+" gives {whole entry, ""}.
            result[i] = index < 0 ? new String[] {countries[i], ""}
                : new String[] {countries[i].substring(0, index).trim(), countries[i].substring(index).trim()};
        }
        return result;
    }
}
