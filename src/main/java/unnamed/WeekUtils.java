/*
 * Helps with weekly schedules stored as comma-joined day abbreviations and with resizing schedule
 * views on large screens. join builds the stored form from a list of days. getWeekDayNames turns a
 * stored string back into display names by looking up a string resource named after each lowercase
 * abbreviation. The two adjust methods change a view's LinearLayout parameters only when the
 * screen size class is large or bigger and otherwise leave the view as it is.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Locale;

/**
 * 周日期工具类
 *
 */
public final class WeekUtils {
    /**
     * 周日期分隔符
     */
    private static final String SEPARATOR = ",";

    /**
     * SUN for SUNDAY
     */
    private static final String DAY_SUN = "Sun";
    /**
     * MON for MONDAY
     */
    private static final String DAY_MON = "Mon";
    /**
     * TUE for TUESDAY
     */
    private static final String DAY_TUE = "Tue";
    /**
     * WED for WEDNESDAY
     */
    private static final String DAY_WED = "Wed";
    /**
     * THU for THURSDAY
     */
    private static final String DAY_THU = "Thu";
    /**
     * FRI for FRIDAY
     */
    private static final String DAY_FRI = "Fri";
    /**
     * SAT for SATURDAY
     */
    private static final String DAY_SAT = "Sat";
    /**
     * 一周的日期
     */
    public static final String[] WEEK_DAYS =
            {DAY_SUN, DAY_MON, DAY_TUE, DAY_WED, DAY_THU, DAY_FRI, DAY_SAT};

    private WeekUtils() {
    }

    /**
     * 周日期合并
     *
     * @param list 一周日期
     * @return 合并后的日期列串
     */
    public static String join(List<String> list) {
        // A comma follows every entry and the final one is then cut off, so ["Mon","Wed"] gives
        // "Mon,Wed". An empty list gives an empty string, and entries that contain commas are not
        // escaped.
        StringBuilder builder = new StringBuilder();
        for (String entry : list) {
            builder.append(entry);
            builder.append(SEPARATOR);
        }
        String result = builder.toString();
        return result.length() > 0 ? result.substring(0, result.length() - 1)
                : result;
    }

    /**
     * 资源拼接
     *
     * @param context Context
     * @param days    每周的多个日期
     * @return 每周一周的日期组合
     */
    public static String getWeekDayNames(Context context, String days) {
        // Days are matched by substring, case-sensitive, and output in WEEK_DAYS order, Sunday
        // first. So "Wed,Mon" gives the names for mon and then wed, joined by single spaces with
        // the trailing space trimmed. Resources named sun, mon and so on must exist in the app
        // package; otherwise getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        Resources res = context.getResources();
        StringBuilder result = new StringBuilder();
        for (String day : WEEK_DAYS) {
            if (days.contains(day)) {
                result.append(res.getString(res.getIdentifier(day.toLowerCase(Locale.ROOT), "string",
                        context.getPackageName())));
                result.append(' ');
            }
        }
        return result.toString().trim();
    }

    /**
     * Masks the size bits of screenLayout. The size constants rise from small to xlarge, so xlarge
     * screens also pass.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The view's layout parameters must be LinearLayout.LayoutParams or the cast throws.
     * getDimension returns pixels as a float, which is truncated to an int.
     */
    public static void adjustParentControlHeight(Context context, View view) {
        if (isLargeScreen(context)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height =
                    (int) context.getResources().getDimension(AppResources3.dimen.bg_parent_control_height);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The same dimension is used for both the start and end margins, so the picker stays centred.
     */
    public static void adjustTimePickerMargins(Context context, View view) {
        if (isLargeScreen(context)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginStart((int) (context.getResources().getDimension(
                    AppResources3.dimen.time_picker_margins)));
            layoutParams.setMarginEnd((int) (context.getResources().getDimension(
                    AppResources3.dimen.time_picker_margins)));
            view.setLayoutParams(layoutParams);
        }
    }
}
