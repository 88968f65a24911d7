/*
 * List adapter for Wi-Fi sensitivity choices, binding each item's icon, title, description and
 * checked state to a row with a radio button. Rows are inflated against the parent and recycled
 * through a SensitivityViewHolder stored as the view tag, so each bind only resets the four views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class WifiSensitivityAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private final List<WifiSensitivityItem> items;

    public WifiSensitivityAdapter(Context context, List<WifiSensitivityItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Narrows the return type so getView reads items without casting.
     */
    @Override
    public WifiSensitivityItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SensitivityViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with the parent but not attached, so the row's layout params are resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(AppResources3.layout.layout_wifi_sensitivity, parent, false);
            viewHolder = new SensitivityViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SensitivityViewHolder) convertView.getTag();
        }

        WifiSensitivityItem item = getItem(position);

        // The icon is set as the background, not as the ImageView's source image.
        viewHolder.iconView.setBackgroundResource(item.getIconRes());
        viewHolder.descriptionView.setText(item.getDescription());
        viewHolder.titleView.setText(item.getTitle());
        // Set on every bind so a recycled row never keeps a previous item's checked state.
        viewHolder.radioButton.setChecked(item.isChecked());
        return convertView;
    }

    static class SensitivityViewHolder {

        TextView titleView;

        TextView descriptionView;

        ImageView iconView;

        RadioButton radioButton;

        /**
         * Looks up the four child views once per inflated row so later binds skip findViewById.
         */
        SensitivityViewHolder(View itemView) {

            radioButton = (RadioButton) itemView.findViewById(AppResources3.IdResources.rd_is_checked);

            descriptionView = (TextView) itemView.findViewById(AppResources3.IdResources.tv_wifi_sensitivity_des);

            titleView = (TextView) itemView.findViewById(AppResources3.IdResources.tv_wifi_sensitivity);

            iconView = (ImageView) itemView.findViewById(AppResources3.IdResources.iv_icon_mode);
        }
    }
}
