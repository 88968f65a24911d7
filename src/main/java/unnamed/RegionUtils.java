/*
 * Builds the region list from two string-array resources, orders it, and picks the device's
 * current region. getRegions pairs each region_array item with the server_ip_array item at the
 * same index and gives each entry a regionId from getInitialLetter, which is the key sortRegions
 * orders by. getCurrentRegion counts votes from the SIM country, the network country (looked up
 * from a system property on CDMA phones) and the locale country, falls back to the default locale,
 * and returns a copy of the matching entry or of the first entry under the unknown name. It also
 * checks phone numbers against a pattern.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.PropertyUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 地区接口相关工具类。
 * </p>
 *
 */
public final class RegionUtils {
    private static final String TAG = "RegionUtils";

    /**
     * Whole-string match of eight digits: 3 then 0 or 2-9, or 6 then 3 or 5-9, then six more
     * digits; e.g. "32123456" matches, "31123456" does not.
     */
    private static final String MOBILE_NUMBER_REGEX = "^(3)(0|2|3|4|5|6|7|8|9)\\d{6}|^(6)(3|5|6|7|8|9)\\d{6}";

    /**
     * Used as INDEX_FIRST - 2, which is index 0 of the split region string.
     */
    private static final int INDEX_FIRST = 2;

    private static final int INDEX_SECOND = 3;

    /**
     * Index of the third slash-separated part of a server-IP item, stored as the region path.
     */
    private static final int INDEX_THIRD = 2;

    private RegionUtils() {

    }

    /**
     * True only for an exact, case-sensitive match with "+973"; null gives false.
     */
    public static boolean isBahrainCountryCode(String regionCode) {
        return TextUtils.equals(regionCode, "+973");
    }

    /**
     * Builds a new entry so entries in the caller's list are not changed; every field except the
     * name and regionId is copied from region.
     */
    private static RegionEntry copyRegionWithName(RegionEntry region, String name) {
        RegionEntry entry = new RegionEntry();
        entry.setRegionName(name);
        entry.setRegionPath(region.getRegionPath());
        entry.setParentId(region.getParentId());
        entry.setRegionCode(region.getRegionCode());
        entry.setVisible(region.isVisible());
        entry.setEnabled(region.isEnabled());
        // regionId 设为 "&"
        entry.setRegionId("&");
        return entry;
    }

    /**
     * Returns the property value keyed by the first three digits of the CDMA operator number, e.g.
     * "12345" gives key "123". It returns null when that number is null or shorter than three
     * characters, and an empty string when reflection throws.
     */
    private static String getCdmaCountryIso() {
        try {
            // 通过反射读取 CDMA 运营商编号，用其前三位（MCC）查询国家码
            Class<?> c = Class.forName("android.os.SystemProperties");
            // get is static, so the Class object passed to invoke as the receiver is ignored.
            Method get = c.getMethod("get", String.class);
            String value = (String) (get.invoke(c, "ro.cdma.home.operator.numeric"));
            if (value != null && value.length() >= 3) {
                String mcc = value.substring(0, 3);
                return PropertyUtil.getPropertiesValue(BaseApplication.getInstance(), mcc);
            }
            return null;
        } catch (ClassNotFoundException ignored) {
            Logger.error(TAG, "getCDMACountryIso:", ignored);
        } catch (NoSuchMethodException ignored) {
            Logger.error(TAG, "getCDMACountryIso:", ignored);
        } catch (IllegalAccessException ignored) {
            Logger.error(TAG, "getCDMACountryIso:", ignored);
        } catch (InvocationTargetException ignored) {
            Logger.error(TAG, "getCDMACountryIso:", ignored);
        } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
            Logger.error(TAG, "getCDMACountryIso:", e);
        }
        return "";
    }

    /**
     * The default locale's country, which can itself be empty, is used only when no source voted.
     */
    private static String getCountryIso(Context context) {
        String country = detectCountryFromSimOrNetwork(context);
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    /**
    * 获取当前地区，根据传入的region数据
    * @param context 上下文
    * @param regionEntries region数据集
    * @return 当前地区entry
    */
    public static RegionEntry getCurrentRegion(Context context, List<RegionEntry> regionEntries) {
        // Needs a non-empty list, because element 0 becomes the fallback under the unknown-region
        // name.
        RegionEntry defalutEntry = copyRegionWithName(regionEntries.get(0), context.getString(R.string.str_unknown));
        String countryIso = getCountryIso(context);
        for (RegionEntry regionEntry : regionEntries) {
            // Case-insensitive, so a lowercase detected code "us" matches regionCode "US"; the
            // first match wins.
            if (countryIso.equalsIgnoreCase(regionEntry.getRegionCode())) {
                defalutEntry = copyRegionWithName(regionEntry, regionEntry.getRegionName());
                break;
            }
        }
        return defalutEntry;
    }

    // 汇总SIM卡、网络和系统语言中的国家码，返回出现次数最多的一个
    private static String detectCountryFromSimOrNetwork(Context context) {
        // A null service skips the SIM and network votes, so only the locale counts.
        TelephonyManager mcc = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, Integer> countryList = new HashMap<>();
        if (mcc != null) {
            String countryIso = mcc.getSimCountryIso();
            // Only two-character SIM codes count; the network code gets no length check.
            if (!TextUtils.isEmpty(countryIso) && countryIso.length() == 2) {
                incrementCount(countryList, countryIso);
            }
            String networkCountryIso;
            // On CDMA phones the network vote comes from the operator-number lookup instead of
            // getNetworkCountryIso.
            if (mcc.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                networkCountryIso = getCdmaCountryIso();
                if (!TextUtils.isEmpty(networkCountryIso)) {
                    incrementCount(countryList, networkCountryIso);
                }
            } else {
                networkCountryIso = mcc.getNetworkCountryIso();
                if (!TextUtils.isEmpty(networkCountryIso)) {
                    incrementCount(countryList, networkCountryIso);
                }
            }
        }
        String regionName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            regionName = locales.get(0).getCountry();
        } else {
            regionName = context.getResources().getConfiguration().locale.getCountry();
        }

        if (!TextUtils.isEmpty(regionName)) {
            // Lowercased with Locale.ROOT so it merges with lowercase telephony codes regardless
            // of locale-specific case rules.
            regionName = regionName.toLowerCase(Locale.ROOT);
            incrementCount(countryList, regionName);
        }
        if (countryList.isEmpty()) {
            return "";
        }
        Set<Map.Entry<String, Integer>> entrySet = countryList.entrySet();
        List<Map.Entry<String, Integer>> result = new ArrayList<>(entrySet);
        // Sorts by count, highest first; e.g. {us=2, gb=1} returns "us". The sort is stable, so
        // ties keep the HashMap's unspecified order.
        Collections.sort(result, (entry1, entry2) -> entry2.getValue() - entry1.getValue());
        return result.get(0).getKey();
    }

    /**
     * Starts a new key at 1 and otherwise adds one; the map is changed in place and also returned.
     */
    private static Map<String, Integer> incrementCount(Map<String, Integer> countryList, String key) {
        Integer count = countryList.get(key);
        if (null == count) {
            countryList.put(key, 1);
        } else {
            countryList.put(key, count + 1);
        }
        return countryList;
    }

    /**
    * 获取region的首字母
    * @param regionName 地区名，需自带多语言
    * @return region名称首字母
    */
    public static String getInitialLetter(String regionName) {
        // Uses pinyin when the stored language type is a Chinese locale, or when it is "system"
        // and the system language is Chinese; both paths take the first letter of the pinyin for
        // the name's first character. Otherwise the first character is returned unchanged.
        // regionName must be non-empty.
        String initial;
        String languageType = PreferenceStore.getString("LanguageType");
        if (ScreenUtil.isChineseLocale(languageType)) {
            char c = regionName.charAt(0);
            initial = Pinyin.toPinyin(c);
            return String.valueOf(initial.charAt(0));
        } else if (TextUtils.equals(languageType, "system")
                && ScreenUtil.isChineseLocale(ScreenUtil.getSystemLanguage())) {
            char c = regionName.charAt(0);
            initial = Pinyin.toPinyin(c);
            return String.valueOf(initial.charAt(0));
        } else {
            char c = regionName.charAt(0);
            return String.valueOf(c);
        }
    }

    /**
     * When i lies inside both arrays, both items are split on "/". The name is the part before the
     * first slash, and a server-IP item "p/c/r" gives parentId "p", regionCode "c" and regionPath
     * "r"; missing parts leave those fields unset and extra parts are ignored.
     */
    private static RegionEntry createRegionEntry(String[] regionArray, String[] serverIpArray, int i) {
        RegionEntry regionEntry = new RegionEntry();
        if (i >= 0 && i < regionArray.length && i < serverIpArray.length) {
            String[] regionName = regionArray[i].split("/");
            String[] serverIP = serverIpArray[i].split("/");

            if (regionName.length > 0) {
                regionEntry.setRegionName(regionName[INDEX_FIRST - 2]);
            }
            if (serverIP.length > 0) {
                regionEntry.setParentId(serverIP[0]);
            }
            if (serverIP.length > 1) {
                regionEntry.setRegionCode(serverIP[1]);
            }
            if (serverIP.length > 2) {
                regionEntry.setRegionPath(serverIP[INDEX_THIRD]);
            }
        }
        // 将地区名的首字母用于首字母排序
        regionEntry.setRegionId(getInitialLetter(regionEntry.getRegionName()));
        return regionEntry;
    }

    /**
     *  获取xml中的地区名称、云端IP、本地IP等地区列表
     * @param context 上下文
     * @return 地区列表
     */
    public static List<RegionEntry> getRegions(Context context) {
        List<RegionEntry> regionEntries = new ArrayList<>();
        String[] regionArray = context.getResources().getStringArray(R.array.region_array);
        String[] serverIpArray = context.getResources().getStringArray(R.array.server_ip_array);

        // Makes one entry per region item; server-IP items beyond the region array's length are
        // never read.
        for (int i = 0; i < regionArray.length; i++) {
            RegionEntry regionEntry = createRegionEntry(regionArray, serverIpArray, i);
            regionEntries.add(regionEntry);
        }
        return regionEntries;
    }

    /**
     * 是否是有效的移动电话号码（以3或6开头的8位号码）
     *
     * @param localNumber 移动电话号码
     * @return boolean
     */
    public static boolean isValidMobileNumber(String localNumber) {
        if (TextUtils.isEmpty(localNumber)) {
            return false;
        }
        return localNumber.matches(MOBILE_NUMBER_REGEX);
    }

    /**
    * 对地区列表进行排序，按首字母分组排序
    * @param regions 地区列表
    */
    public static void sortRegions(List<RegionEntry> regions) {
        // "@" ids go first and "#" ids last; the rest are ordered by String.compareTo, so
        // uppercase comes before lowercase. E.g. [#, B, @, A] becomes [@, A, B, #]. regionId must
        // be non-null.
        Collections.sort(regions, (regionLeft, regionRight) -> {
            if ("@".equals(regionLeft.getRegionId()) || "#".equals(regionRight.getRegionId())) {
                return -1;
            } else if ("#".equals(regionLeft.getRegionId()) || "@".equals(regionRight.getRegionId())) {
                return 1;
            } else {
                return regionLeft.getRegionId().compareTo(regionRight.getRegionId());
            }
        });
    }
}
