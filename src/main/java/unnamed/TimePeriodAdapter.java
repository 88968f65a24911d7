/*
 * Lists scheduled time periods; each row shows its start and end time and the weekdays it repeats
 * on. Each row also shows one of three controls, chosen by the adapter mode: an enable switch, a
 * selection checkbox or a delete link. Control changes are reported by row position to three
 * optional listeners. Whenever the data is declared changed, the shared list is sorted in place,
 * so the positions reported to listeners refer to the sorted order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.SwitchButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TimePeriodAdapter extends BaseAdapter {
     /**
      * Mode values. Any other value, including the default 0 before setMode is called, behaves
      * like MODE_NORMAL.
      */
     public static final int MODE_NORMAL = 1;

     public static final int MODE_SELECT = 2;

     public static final int MODE_DELETE = 3;

    private static final String DAY_SEPARATOR = ",";

    /**
     * Sunday-first order used both for the weekday label and as the sort key. Each entry,
     * lowercased, also names a string resource.
     */
    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private final Context context;

    /**
     * Shared with the caller and reordered in place by notifyDataSetChanged while sorting is
     * enabled.
     */
    private final List<TimePeriodItem> periods;

    private OnStatusChangeListener statusListener;

    private OnSelectCheckedListener selectListener;

    private OnDeleteClickListener deleteListener;

    private int mode;

    /**
     * On by default. When off, notifyDataSetChanged keeps whatever order the caller set.
     */
    private boolean sortEnabled = true;

    public TimePeriodAdapter(Context context, List<TimePeriodItem> periods) {
        this.context = context;
        this.periods = periods;
    }

    /**
     * Checks each abbreviation against the stored text with contains, so the label is always
     * Sunday first whatever the stored order. For example, "Fri,Tue" yields the tue label and then
     * the fri label. Each label is looked up at run time by resource name, the lowercased
     * abbreviation.
     */
    private String formatWeekdays(String days) {
        Resources resources = context.getResources();
        StringBuffer weekDays = new StringBuffer();
        for (String item : WEEK_DAYS) {
            if (days.contains(item)) {
                weekDays.append(resources.getString(resources.getIdentifier(item.toLowerCase(Locale.ROOT), "string",
                        context.getPackageName())));
                weekDays.append(' ');
            }
        }
        // Trim drops the space appended after the last label. A day string that matches nothing
        // gives an empty label.
        return weekDays.toString().trim();
    }

    /**
     * Forwards checkbox changes with the row position. Changes are dropped when no listener is
     * set.
     */
    private void notifySelectChanged(int index, CompoundButton buttonView, boolean isChecked) {
        if (selectListener != null) {
            selectListener.onCheckedChanged(isChecked, index);
        }
    }

    private void notifyStatusChanged(int index, SwitchButton switchButton, boolean isChecked) {
        if (statusListener != null) {
            statusListener.onStatusChanged(isChecked, index);
        }
    }

    /**
     * Forwards the delete tap with the row position, or does nothing without a listener.
     */
    private void notifyDelete(int index, View itemView) {
        if (deleteListener == null) {
            return;
        }
        deleteListener.onDelete(index);
    }

    /**
     * 按照periods中的开始时间排序
     * 
     * @param periods List<TimePeriodItem> 时间周期数组
     */
    public static void sortByStartTime(List<TimePeriodItem> periods) {
        // Start times are compared as text, lexicographically, and end times break ties. For
        // example, 08:00-09:00 comes before 08:00-12:00.
        Collections.sort(periods, (o1, o2) -> {
            int result = o1.getTimePeriod().getStartTime().compareTo(o2.getTimePeriod().getStartTime());
            if (result == 0) {
                result = o1.getTimePeriod().getEndTime().compareTo(o2.getTimePeriod().getEndTime());
            }
            return result;
        });
    }

    /**
     * 排序星期数组
     * 
     * @param weekDays List<String> 例："Tue","Sun"
     */
    public static void sortByWeekday(List<String> weekDays) {
        List<String> orderedWeekDays = Arrays.asList(WEEK_DAYS);
        // Orders abbreviations by their position in WEEK_DAYS, so Tue, Sun becomes Sun, Tue. A
        // value missing from the table gets index -1 and sorts before Sunday.
        Collections.sort(weekDays, (o1, o2) -> orderedWeekDays.indexOf(o1) - orderedWeekDays.indexOf(o2));
    }

    /**
     * 按周几排序
     * 
     * @param periods List<TimePeriodItem> 时间周期数组
     */
    public static void sortByRepeatDay(List<TimePeriodItem> periods) {
        List<String> orderedWeekDays = Arrays.asList(WEEK_DAYS);
        // Each period is keyed by its earliest repeat day. For "Fri,Tue,Sun", the parts sort to
        // Sun, Tue, Fri, and Sun at index 0 is the key. A single day such as Thu is used as it
        // stands.
        Collections.sort(periods, (o1, o2) -> {
            String o1DaysStr = o1.getTimePeriod().getRepeatDay();
            // o1DaysStr可能是"Thu", 也可能是"Fri,Tue,Sun"
            if (o1DaysStr.contains(DAY_SEPARATOR)) {
                // Arrays.asList returns a fixed-size list backed by the split array; it still
                // supports the in-place sort.
                List<String> weekDays = Arrays.asList(o1DaysStr.split(DAY_SEPARATOR));
                sortByWeekday(weekDays);
                o1DaysStr = weekDays.get(0);
            }

            String o2DaysStr = o2.getTimePeriod().getRepeatDay();
            if (o2DaysStr.contains(DAY_SEPARATOR)) {
                List<String> weekDays = Arrays.asList(o2DaysStr.split(DAY_SEPARATOR));
                sortByWeekday(weekDays);
                o2DaysStr = weekDays.get(0);
            }

            // Both indexes are small, so the subtraction cannot overflow. Equal keys give 0 and
            // keep their prior relative order.
            return orderedWeekDays.indexOf(o1DaysStr) - orderedWeekDays.indexOf(o2DaysStr);

        });
    }

    @Override
    public TimePeriodItem getItem(int position) {
        return periods == null ? null : periods.get(position);
    }

    /**
     * Returns the live list, not a copy, so callers see the sorted order and their edits reach the
     * adapter.
     */
    public List<TimePeriodItem> getPeriods() {
        return periods;
    }

    @Override
    public int getCount() {
        return periods == null ? 0 : periods.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup container) {
        PeriodViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources3.layout.layout_time_period_item, null, false);
            viewHolder = new PeriodViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PeriodViewHolder) convertView.getTag();
        }
        TimePeriodItem item = periods.get(index);
        viewHolder.timeText.setText(item.getTimePeriod().getStartTime() + "-" + item.getTimePeriod().getEndTime());
        viewHolder.weekdaysText.setText(formatWeekdays(item.getTimePeriod().getRepeatDay()));

        // Exactly one control is visible per row. Any mode other than select or delete, including
        // the initial 0, shows the status switch.
        boolean isSelectMode = mode == MODE_SELECT;
        boolean isDeleteMode = mode == MODE_DELETE;
        boolean isNormalMode = !isSelectMode && !isDeleteMode;

        viewHolder.statusSwitch.setVisibility(isNormalMode ? View.VISIBLE : View.GONE);
        viewHolder.selectCheckBox.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        viewHolder.deleteText.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);

        viewHolder.selectCheckBox.setOnCheckedChangeListener(null);
        // The checkbox shows the item's own selection flag, separate from the period's enabled
        // value that drives the switch below.
        viewHolder.selectCheckBox.setChecked(item.isEnabled());
        // Replaces the listener from the recycled row's previous position so callbacks report the
        // current index. The checkbox's listener is detached before its setChecked call, so
        // binding a row reports no change.
        viewHolder.selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            notifySelectChanged(index, buttonView, isChecked);
        });

        // The period's enabled value is text parsed in any letter case. Anything other than
        // "true", null included, shows the switch off.
        viewHolder.statusSwitch.setChecked(Boolean.parseBoolean(item.getTimePeriod().getEnabled()));
        viewHolder.statusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            notifyStatusChanged(index, buttonView, isChecked);
        });

        // Like the other row listeners, this one is replaced on rebind so a recycled row reports
        // its current position.
        viewHolder.deleteText.setOnClickListener((itemView) -> {
            notifyDelete(index, itemView);
        });

        return convertView;
    }

    /**
     * Rebinds every row through notifyDataSetChanged, which also re-sorts the list while sorting
     * is enabled.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setSelectListener(OnSelectCheckedListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The repeat-day sort runs first and the start-time sort second. Because Collections.sort
        // is stable, the final order is by start time, then end time. The earliest repeat day
        // decides only among identical time ranges.
        if (sortEnabled) {
            sortByRepeatDay(periods);
            sortByStartTime(periods);
        }
        super.notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setStatusListener(OnStatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Takes effect at the next notifyDataSetChanged; it neither sorts nor restores the order by
     * itself.
     */
    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    static class PeriodViewHolder {
        TextView timeText;

        TextView weekdaysText;

        SwitchButton statusSwitch;

        CheckBox selectCheckBox;

        TextView deleteText;

        PeriodViewHolder(View view) {
            timeText = (TextView) view.findViewById(AppResources3.IdResources.tv_period_time);
            weekdaysText = (TextView) view.findViewById(AppResources3.IdResources.tv_period_weekdays);
            statusSwitch = (SwitchButton) view.findViewById(AppResources3.IdResources.sb_period_status);
            selectCheckBox = (CheckBox) view.findViewById(AppResources3.IdResources.cb_select);
            deleteText = (TextView) view.findViewById(AppResources3.IdResources.tx_delete);
        }
    }

    public interface OnSelectCheckedListener {
        void onCheckedChanged(boolean isChecked, int position);
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(boolean isEnabled, int position);
    }
}
