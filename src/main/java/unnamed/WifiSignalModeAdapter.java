/*
 * Adapts a list of DeviceDetail entries to rows of a signal-mode list, reusing recycled row views
 * through a ViewHolder2 kept in the view tag. Each row shows getRank as its icon background
 * resource, getMac as the description text, getName as the mode text and isOnline as the radio
 * button state. Item ids are the positions.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * 信号模式
 */
public class WifiSignalModeAdapter extends BaseAdapter {

    private final Context context;

    /**
     * The caller's list is kept as given; getCount and getItem read it on every call.
     */
    private final List<DeviceDetail> items;

    public WifiSignalModeAdapter(Context context, List<DeviceDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DeviceDetail getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder;
        // Inflation and findViewById run only for a fresh row; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_wifi_singnal_mode, viewGroup, false);
            viewHolder = new ViewHolder2(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }

        DeviceDetail item = getItem(i);
        viewHolder.iconView.setBackgroundResource(item.getRank());
        viewHolder.descriptionView.setText(item.getMac());
        viewHolder.modeView.setText(item.getName());
        // Every field is rebound on each call because a recycled row still shows its previous
        // item.
        viewHolder.checkedButton.setChecked(item.isOnline());
        return view;
    }


    static class ViewHolder2 {
        RadioButton checkedButton;
        TextView descriptionView, modeView;
        ImageView iconView;

        ViewHolder2(View view) {
            checkedButton = view.findViewById(R.id.rd_is_checked);
            descriptionView = view.findViewById(R.id.tv_signal_mode_des);
            modeView = view.findViewById(R.id.tv_signal_mode);
            iconView = view.findViewById(R.id.iv_icon_mode);
        }
    }
}
