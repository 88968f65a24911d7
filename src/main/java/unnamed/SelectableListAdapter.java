/*
 * Shows a list of string keys, each as a row with a label and a checkbox. A label comes from the
 * string resource named after the lower-cased key. Checked keys are collected in the selected
 * list, and after each user toggle the listener learns whether any key is still selected.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectableListAdapter extends BaseAdapter {

    private final Context context;

    private final List<String> items;

    /**
     * Holds item strings rather than positions, so equal strings share one checked state. The
     * reference never changes, so getSelected returns the live list.
     */
    private final List<String> selected = new ArrayList<>();

    private final LayoutInflater inflater;

    private OnSelectionChangedListener listener;

    public SelectableListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Example: "MONDAY" looks up the string resource "monday". A null, empty or unknown key sets
     * an empty label, which also clears text left over in a recycled row.
     */
    private void bindItem(String item, ViewHolder2 holder) {
        Resources resources = context.getResources();
        if (item != null && !TextUtils.isEmpty(item)) {
            int stringId = resources.getIdentifier(item.toLowerCase(Locale.ROOT), "string", context.getPackageName());
            if (stringId != 0) {
                holder.label.setText(stringId);
                return;
            }
        }
        holder.label.setText("");
    }

    public List<String> getSelected() {
        return selected;
    }

    /**
     * Redraws the rows but does not notify the selection listener.
     */
    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources3.layout.layout_week_day_item, null);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        bindItem(items.get(position), holder);

        // The old listener is detached first so that restoring the checked state on a recycled row
        // does not fire it and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected.contains(items.get(position)));
        // The listener captures the position of the row at bind time.
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(position));
        return convertView;
    }

    static class ViewHolder2 {

        TextView label;

        CheckBox checkBox;

        ViewHolder2(View convertView) {
            label = convertView.findViewById((AppResources3.IdResources.tv_name));
            checkBox = convertView.findViewById((AppResources3.IdResources.cb_select));
        }
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private final int position;

        CheckedChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                selected.add(items.get(position));
            } else {
                // remove drops only the first equal entry from selected.
                selected.remove(items.get(position));
            }
            if (listener != null) {
                listener.onSelectionChanged(!selected.isEmpty());
            }
        }
    }

    /**
     * Copies into the existing list and neither redraws nor notifies the listener, so the
     * checkboxes reflect it only after the next notifyDataSetChanged.
     */
    public void setSelected(List<String> selected) {
        if (this.selected != null) {
            this.selected.clear();
            this.selected.addAll(selected);
        }
    }

    public interface OnSelectionChangedListener {

        void onSelectionChanged(boolean hasSelection);
    }
}
