/*
 * Lists day names with a checkbox each and keeps the checked positions in selectedPositions, in
 * the order they were checked. Every check change updates that list and tells the listener whether
 * any day is still selected. getView restores each recycled row's box from that list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WeekdayAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final List<String> items;

    private final List<Integer> selectedPositions = new ArrayList<>();

    private OnSelectionChangedListener listener;

    public WeekdayAdapter( Context context,  List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live internal list, so changes made by the caller change the selection too.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }


    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }


    /**
     * A null list leaves the selection untouched. No notifyDataSetChanged is made here, so rows
     * already on screen keep their old check state until the next refresh.
     */
    public void setSelectedPositions(List<Integer> positions) {
        if (null != positions) {
            selectedPositions.clear();
            selectedPositions.addAll(positions);
        }
    }

    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public  Object getItem(int position) {
        return (null == items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public  View getView(int position,  View convertView,  ViewGroup parent) {
        WeekItemHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(AppResources3.layout.layout_week_item, null);
            holder = new WeekItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WeekItemHolder) convertView.getTag();
        }
        holder.dayText.setText(items.get(position));
        // The old listener is detached before setChecked; otherwise restoring a recycled row's
        // state would fire it and add or remove the wrong position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedPositions.contains(position));
        holder.checkBox.setOnCheckedChangeListener(new WeekItemCheckListener(position));
        return convertView;
    }

    static class WeekItemHolder {

        TextView dayText;

        CheckBox checkBox;

        WeekItemHolder( View view) {
            this.dayText = view.findViewById(AppResources3.IdResources.tv_name);
            this.checkBox = view.findViewById(AppResources3.IdResources.cb_select);
        }
    }

    class WeekItemCheckListener implements CompoundButton.OnCheckedChangeListener {

        private final int position;

        WeekItemCheckListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                selectedPositions.add(position);
            } else {
                // The cast to Integer makes List.remove delete the value, not the element at that
                // index; unchecking position 3 when the list is [5, 3] leaves [5].
                selectedPositions.remove((Integer) position);
            }
            if (listener != null) {
                // Reports true while at least one day is checked and false once the last one is
                // unchecked.
                listener.onSelectionChanged(!selectedPositions.isEmpty());
            }
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean isActive);
    }
}
