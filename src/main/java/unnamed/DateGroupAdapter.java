/*
 * Expandable list adapter over a list of DateGroup. Groups and children are read by index straight
 * from the list passed in, and every row is a plain TextView padded by 12 dp. Group rows show the
 * date text, and child rows put one record's start time, duration and average delay on a single
 * line. Ids are plain positions and declared unstable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acceleration records grouped by day: a group row shows the date, a child row the start time,
 * the duration and the average delay of one record.
 */
public class DateGroupAdapter extends BaseExpandableListAdapter {
    private final Context context;

    private final List<DateGroup> groups;

    public DateGroupAdapter(Context context, List<DateGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getRecords().size();
    }

    @Override
    public DateGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public HistoryAccelerateRecord getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRecords().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position ids change when groups are inserted or removed, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = rowView(convertView);
        view.setText(getGroup(groupPosition).getDate());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        TextView view = rowView(convertView);
        HistoryAccelerateRecord record = getChild(groupPosition, childPosition);
        // Locale.ENGLISH keeps the digits ASCII whatever the device language, and the time uses
        // the default time zone; a record at 14:05 lasting 30 with delay 12 shows "14:05    30
        // 12 ms". %d requires getDuration and getAvgDelay to return integer types, otherwise
        // format throws.
        view.setText(String.format(Locale.ENGLISH, "%s    %d    %d ms",
                new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(record.getTime())),
                record.getDuration(), record.getAvgDelay()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so child click listeners are not triggered.
        return false;
    }

    private TextView rowView(View convertView) {
        // Only a recycled TextView is reused; null or any other view type is replaced by a new
        // one, and the padding is set on every call for both.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The cast truncates: at density 2.0, 12 dp gives 24 px, and at 1.5 it gives 18.
        int padding = (int) BannerUtils.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
