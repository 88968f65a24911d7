/*
 * Lists control time segments, one row per ControlSegment, showing the segment's start and end
 * times joined by a hyphen, its formatted weekdays and, unless the adapter is read-only, an enable
 * switch. Rows are recycled through a ViewHolder2 kept in the view's tag. Each bind re-attaches a
 * switch listener that reports the row's current position to the single registered
 * OnSwitchChangedListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;

import java.util.List;

public class ControlSegmentAdapter extends BaseAdapter {

    private final Context context;

    private final List<ControlSegment> segments;

    /**
     * When true, getView hides the switch entirely, so no toggle events can come from any row.
     */
    private final boolean readOnly;

    /**
     * May stay null; switch changes are then dropped silently by onSwitchChanged.
     */
    private OnSwitchChangedListener listener;

    public ControlSegmentAdapter(Context context, List<ControlSegment> segments, boolean readOnly) {
        this.context = context;
        this.segments = segments;
        this.readOnly = readOnly;
    }

    private void onSwitchChanged(int position, SwitchButton switchButton, boolean checked) {
        if (listener != null) {
            listener.onChanged(checked, position);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return segments == null ? 0 : segments.size();
    }

    @Override
    public ControlSegment getItem(int position) {
        return segments == null ? null : segments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            // Inflated without a parent. The holder is built once and stored in the tag, so
            // recycled views skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_control_time_item,
                null,
                false);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        ControlSegment control = segments.get(position);
        holder.timeText.setText(control.getStartTime() + "-" + control.getEndTime());
        holder.weekdaysText.setText(WeekDays.formatDays(control.getDayOfWeeks()));
        if (readOnly) {
            holder.switchButton.setVisibility(View.GONE);
        } else {
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.switchButton.setChecked(control.isEnable());
            // Set again on every bind so that a recycled row reports its new position, replacing
            // the listener left by the segment the row showed before.
            holder.switchButton
                .setOnCheckedChangeListener((btn, isChecked) -> onSwitchChanged(position, btn, isChecked));
        }
        return convertView;
    }

    static class ViewHolder2 {
        TextView timeText;

        TextView weekdaysText;

        SwitchButton switchButton;

        ViewHolder2(View view) {
            timeText = view.findViewById(R.id.tv_add_control_time);
            weekdaysText = view.findViewById(R.id.tv_add_control_weekdays);
            switchButton = view.findViewById(R.id.sv_button);
        }
    }

    public void setListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchChangedListener {
        void onChanged(boolean isChecked, int index);
    }

    /** The form in which the control detail screen listens for a segment's switch. */
    public void setOnEnableChangedListener(OnSwitchChangedListener listener) {
        setListener(listener);
    }
}
