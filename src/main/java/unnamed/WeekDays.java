/*
 * Converts between integer day indexes 0 to 6 and ControlSegment.DAY_OF_WEEK values, and formats a
 * set of days as localised text. toWeekDaySet maps 0 to DAY_OF_WEEK_0 through 6 to DAY_OF_WEEK_6,
 * and toIndexList maps those constants back. Each method drops any value that it does not map.
 * formatDays and dayName read their strings through the base context of the BaseApplication
 * instance, so that instance must exist.
 */
package unnamed;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 星期工具类
 */
public final class WeekDays
{
    private static final int DAY_INDEX_0 = 0;

    private static final int DAY_INDEX_1 = 1;

    private static final int DAY_INDEX_2 = 2;

    private static final int DAY_INDEX_3 = 3;

    private static final int DAY_INDEX_4 = 4;

    private static final int DAY_INDEX_5 = 5;

    private static final int DAY_INDEX_6 = 6;

    private static final int DAY_INDEX_7 = 7;

    private WeekDays()
    {

    }

    /**
     * toWeekDaySet
     * 
     * @param dayIndexList dayIndexList
     * @return Set<ControlSegment.DAY_OF_WEEK>
     */
    public static Set<ControlSegment.DAY_OF_WEEK> toWeekDaySet(List<Integer> dayIndexList)
    {
        // A TreeSet keeps the days in the enum's natural order and collapses duplicates. For
        // example, [3, 1, 3, 9] gives DAY_OF_WEEK_1 and DAY_OF_WEEK_3, and 9 is skipped.
        Set<ControlSegment.DAY_OF_WEEK> weekDaySet = new TreeSet<>();

        // An empty list returns the empty set. dayIndexList itself must not be null.
        if (dayIndexList.isEmpty())
        {
            return weekDaySet;
        }

        ControlSegment.DAY_OF_WEEK day;
        for (Integer dayIndex : dayIndexList)
        {
            // Each Integer is unboxed to compare with the int constants, so a null element throws
            // a NullPointerException.
            if (dayIndex == DAY_INDEX_1)
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_1;
            else if (dayIndex == DAY_INDEX_2)
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_2;
            else if (dayIndex == DAY_INDEX_3)
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_3;
            else if (dayIndex == DAY_INDEX_4)
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_4;
            else if (dayIndex == DAY_INDEX_5)
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_5;
            else if (dayIndex == DAY_INDEX_6)
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_6;
            else if (dayIndex == DAY_INDEX_0)
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0;
            else
                continue;

            weekDaySet.add(day);
        }
        return weekDaySet;
    }

    /**
     * formatDays
     * 
     * @param weekDaySet weekDaySet
     * @return String
     */
    public static String formatDays(Set<ControlSegment.DAY_OF_WEEK> weekDaySet)
    {
        if (weekDaySet != null)
        {
            // A set of size seven is shown as the everyday string, and an empty set as the
            // parent_control_once string; only other sizes get a list of day labels.
            if (weekDaySet.size() == 7)
            {
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.everyday);
            }
            else if (weekDaySet.isEmpty())
            {
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.parent_control_once);
            }
            StringBuilder days = new StringBuilder();
            List<ControlSegment.DAY_OF_WEEK> list = new ArrayList<>(weekDaySet);

            // Enum.compareTo orders by declaration order, so the labels come out in the enum's
            // order whatever Set implementation was passed in.
            Collections.sort(list, Enum::compareTo);
            for (ControlSegment.DAY_OF_WEEK day : list)
            {
                days.append(dayName(day))
                    .append(',');
            }
            // Each label is followed by a comma, and this cuts off the last one, so three days
            // give "label,label,label". The set is non-empty at this point, so there is always a
            // comma to cut.
            return days.substring(0, days.length() - 1);
        }
        // A null set gives an empty string instead of throwing.
        return "";
    }

    /**
     * toIndexList
     * 
     * @param daySet daySet
     * @return List<Integer>
     */
    public static List<Integer> toIndexList(Set<ControlSegment.DAY_OF_WEEK> daySet)
    {
        // Indexes follow the iteration order of the given set and are not sorted. A null set
        // yields an empty list.
        List<Integer> indexList = new ArrayList<>();
        if (daySet != null)
        {
            for (ControlSegment.DAY_OF_WEEK dayOfWeek : daySet)
            {
                switch (dayOfWeek)
                {
                    case DAY_OF_WEEK_0:
                        indexList.add(DAY_INDEX_0);
                        break;
                    case DAY_OF_WEEK_1:
                        indexList.add(DAY_INDEX_1);
                        break;
                    case DAY_OF_WEEK_2:
                        indexList.add(DAY_INDEX_2);
                        break;
                    case DAY_OF_WEEK_3:
                        indexList.add(DAY_INDEX_3);
                        break;
                    case DAY_OF_WEEK_4:
                        indexList.add(DAY_INDEX_4);
                        break;
                    case DAY_OF_WEEK_5:
                        indexList.add(DAY_INDEX_5);
                        break;
                    case DAY_OF_WEEK_6:
                        indexList.add(DAY_INDEX_6);
                        break;
                    // Any other constant adds nothing, so the list can be shorter than the set.
                    default:
                        break;
                }
            }
        }

        return indexList;
    }

    private static String dayName(ControlSegment.DAY_OF_WEEK dayOfWeek)
    {
        // Each of the seven known days maps to its short-label string resource. Any other constant
        // gives an empty string, which formatDays still joins as an empty entry.
        switch (dayOfWeek)
        {
            case DAY_OF_WEEK_0:
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.sun);
            case DAY_OF_WEEK_1:
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.mon);
            case DAY_OF_WEEK_2:
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.tue);
            case DAY_OF_WEEK_3:
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.wed);
            case DAY_OF_WEEK_4:
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.thu);
            case DAY_OF_WEEK_5:
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.fri);
            case DAY_OF_WEEK_6:
                return BaseApplication.getInstance()
                    .getBaseContext()
                    .getString(AppResources3.StringIds.sat);
            default:
                return "";
        }
    }
}
