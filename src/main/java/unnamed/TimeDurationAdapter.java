/*
 * Adapter that shows a list of per-day duration configs, one row each with a day label and a limit
 * text. getView reuses recycled rows through a ViewHolder2 stored as the view's tag. It turns the
 * minute count into day/hour/minute text with formatDuration, and maps the config's day name to a
 * string resource in setDayText.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;

import java.util.List;
import java.util.Locale;

/**
 * 限时的适配器
 **/
public class TimeDurationAdapter extends BaseAdapter {
    private final Context context;

    private final List<SingleDayTimeDurationConfig> configs;

    private static final String SPACE = " ";

    /**
     * 每小时的分钟数
     */
    private static final int MINUTES_PER_HOUR = 60;

    /**
     * 每天的小时数
     */
    private static final int HOURS_PER_DAY = 24;

    public TimeDurationAdapter(Context context, List<SingleDayTimeDurationConfig> configs) {
        this.configs = configs;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        if (configs == null) {
            return 0;
        }
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        if (configs == null) {
            return null;
        } else {
            return configs.get(position);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // This new holder is replaced by the stored tag when a recycled view is passed in.
        ViewHolder2 viewHolder = new ViewHolder2();
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_time_duration_item_v2, null);
            viewHolder.statusView = convertView.findViewById(R.id.tv_status);
            viewHolder.dayView = convertView.findViewById(R.id.tv_day);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        // Duration is in minutes; values below 0 or above 650 show the "no limit" text instead of
        // a time.
        int duration = StringUtils.stringToInt(configs.get(position).getDuration());
        if (duration < 0 || duration > 650) {
            viewHolder.statusView.setText(context.getString(R.string.no_limited_control));
        } else {
            viewHolder.statusView.setText(TimeDurationAdapter.formatDuration(context, duration));
        }
        setDayText(configs.get(position), viewHolder);
        return convertView;
    }

    /**
     * Worked example: 125 gives day 0, hour 2, minute 5, which is shown as "2 hours 5 minutes".
     * Because getView caps input at 650, day is always 0 there. The hour part is omitted when both
     * day and hour are 0. Minutes are always shown, and the singular form is used for 0 and 1.
     */
    private static String formatDuration(Context context, int duration) {
        int day = duration / MINUTES_PER_HOUR / HOURS_PER_DAY;
        int hoursRemain = duration - (day * MINUTES_PER_HOUR * HOURS_PER_DAY);
        int hour = hoursRemain / MINUTES_PER_HOUR;
        int minute = duration % MINUTES_PER_HOUR;
        StringBuffer buffer = new StringBuffer();
        if (day != 0) {
            buffer.append(day).append(SPACE)
                .append(context.getResources().getString(day == 1 ? R.string.day : R.string.days)).append(SPACE);
        }
        if (0 != day || hour > 0) {
            buffer.append(hour).append(SPACE).append(context.getResources().getString(hour <= 1 ? R.string.hour
                    : R.string.hours)).append(SPACE);
        }

        return buffer.append(minute).append(SPACE).append(context.getResources().getString(minute <= 1 ? R.string
                .minute
                : R.string.minutes)).toString();
    }

    private void setDayText(SingleDayTimeDurationConfig config, ViewHolder2 viewHolder) {
        // Only the day view is checked for null before use.
        if (null == viewHolder.dayView) {
            return;
        }
        String day = config.getDay();
        if (day == null || TextUtils.isEmpty(day)) {
            viewHolder.dayView.setText("");
            return;
        }
        String dayLower = day.toLowerCase(Locale.ROOT);
        // Looks up a string resource named after the lowercased day value; for example, "MONDAY"
        // looks up "monday". A result of 0 means no such resource exists, and the label is left
        // blank.
        int dayId = context.getResources().getIdentifier(dayLower, "string", context.getPackageName());
        if (0 != dayId) {
            viewHolder.dayView.setText(dayId);
        } else {
            viewHolder.dayView.setText("");
        }
    }

    /**
     * Holds a row's two text views so recycled rows skip findViewById.
     */
    static class ViewHolder2 {
        TextView dayView;

        TextView statusView;
    }

}
