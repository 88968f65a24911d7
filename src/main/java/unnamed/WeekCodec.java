/*
 * Converts between comma-separated day codes "1" to "7" and space-separated English day
 * abbreviations, Monday being "1". Two fixed maps, filled once in the static block, hold the two
 * directions. The private constructor keeps the class to its static methods.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 星期编解码器
 *
 */
public final class WeekCodec {

    private static final Map<String, String> DAY_NAMES_BY_CODE;

    private static final Map<String, String> DAY_CODES_BY_NAME;

    static {
        DAY_NAMES_BY_CODE = new HashMap<>();
        DAY_NAMES_BY_CODE.put("1", "Mon");
        DAY_NAMES_BY_CODE.put("2", "Tue");
        DAY_NAMES_BY_CODE.put("3", "Wed");
        DAY_NAMES_BY_CODE.put("4", "Thu");
        DAY_NAMES_BY_CODE.put("5", "Fri");
        DAY_NAMES_BY_CODE.put("6", "Sat");
        DAY_NAMES_BY_CODE.put("7", "Sun");

        DAY_CODES_BY_NAME = new HashMap<>();
        DAY_CODES_BY_NAME.put("Mon", "1");
        DAY_CODES_BY_NAME.put("Tue", "2");
        DAY_CODES_BY_NAME.put("Wed", "3");
        DAY_CODES_BY_NAME.put("Thu", "4");
        DAY_CODES_BY_NAME.put("Fri", "5");
        DAY_CODES_BY_NAME.put("Sat", "6");
        DAY_CODES_BY_NAME.put("Sun", "7");
    }

    private WeekCodec() {
    }

    /**
     * 将日期码字符串解码为日期名称字符串
     *
     * @param dayCodes 日期码字符串
     * @return 日期名称字符串
     */
    public static String toDayNames(String dayCodes) {

        StringBuilder value = new StringBuilder();
        // Each code maps to its name followed by a space, e.g. "1,3" becomes "Mon Wed"; a code
        // missing from the map appends the text "null".
        String[] separatedDayCodes = dayCodes.split(",");

        for (String dayCode : separatedDayCodes) {
            value.append(DAY_NAMES_BY_CODE.get(dayCode)).append(" ");
        }
        // Removes the trailing space added after the last name.
        if (value.length() > 0) {
            return value.substring(0, value.length() - 1);
        } else {
            return value.toString();
        }
    }

    /**
     * 将日期名称列表编码为日期码字符串
     *
     * @param dayNames 日期名称列表
     * @return 日期码字符串
     */
    public static String toDayCodes(List<String> dayNames) {

        int arrLen = dayNames.size();
        String[] dayCodes = new String[arrLen];
        for (int i = 0; i < arrLen; i++ ) {
            // Each name must be one of the seven map keys; the codes come out in the list's order
            // before sorting.
            dayCodes[i] = DAY_CODES_BY_NAME.get(dayNames.get(i));
        }
        // Codes are single digits, so string order matches day order, e.g. ["Fri", "Mon"] becomes
        // "1,5".
        Arrays.sort(dayCodes, (lhs, rhs) -> lhs.compareTo(rhs));

        StringBuilder dayCodeStr = new StringBuilder();
        for (int i = 0; i < arrLen; i++ ) {
            dayCodeStr.append(dayCodes[i]).append(",");
        }
        // Removes the last comma; an empty list gives an empty string.
        if (dayCodeStr.length() > 0) {
            return dayCodeStr.substring(0, dayCodeStr.length() - 1);
        } else {
            return dayCodeStr.toString();
        }
    }

}
