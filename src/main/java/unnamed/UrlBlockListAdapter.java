/*
 * Shows URL block entries, each row with the URL text and a checkbox that mirrors the item's
 * enabled flag. getView inflates the row layout only when there is no view to recycle and keeps
 * its views in a holder stored as the view's tag. It then rebinds the text, the checkbox
 * visibility and the checked state for the position. setCheckable shows or hides the checkbox on
 * all rows and redraws. Checkbox changes are reported with the row position to a listener of type
 * TimePeriodAdapter.OnSelectCheckedListener.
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

import java.util.List;

public class UrlBlockListAdapter extends BaseAdapter {

    private final List<UrlConfigItem> items;

    private final LayoutInflater inflater;

    private TimePeriodAdapter.OnSelectCheckedListener checkedListener;

    private boolean checkable;

    public UrlBlockListAdapter(Context context, List<UrlConfigItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Forwards the new state and the captured position, or does nothing when no listener is set.
     * The item's enabled flag is not changed here, so it must be updated elsewhere if the state is
     * to survive a redraw.
     */
    private void onCheckChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (null != checkedListener) {
            checkedListener.onCheckedChanged(isChecked, position);
        }
    }

    @Override
    public UrlConfigItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The id is the position itself, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy; changing it requires notifyDataSetChanged to
     * update the rows.
     */
    public List<UrlConfigItem> getItems() {
        return items;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(TimePeriodAdapter.OnSelectCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UrlBlockViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied against the list.
            convertView = inflater.inflate(AppResources3.layout.adpater_url_blocklist, null, false);
            holder = new UrlBlockViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UrlBlockViewHolder) convertView.getTag();
        }
        holder.websiteText.setText(items.get(position).getUrlConfig().getUrl());
        holder.selectBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The old listener is cleared before the checked state is set, so a recycled view does
        // not report this row's state to the old row's listener.
        holder.selectBox.setOnCheckedChangeListener(null);
        holder.selectBox.setChecked(getItem(position).getEnabled());
        // The listener is attached only after setChecked, so setting the bound state does not
        // trigger a report.
        holder.selectBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheckChanged(position, buttonView, isChecked));
        return convertView;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(boolean isChecked, int position);
    }

    /**
     * Looks up the two row views once per inflated row so that later binds skip findViewById.
     */
    static class UrlBlockViewHolder {

        TextView websiteText;

        CheckBox selectBox;

        UrlBlockViewHolder(View view) {
            websiteText = view.findViewById(AppResources3.IdResources.tv_website);
            selectBox = view.findViewById(AppResources3.IdResources.cb_select);
        }
    }
}
