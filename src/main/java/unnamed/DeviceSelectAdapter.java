/*
 * Backs a list view of LAN devices in which tapping a row toggles that device's MAC in a selection
 * capped at eight entries. The device list is kept by reference, and the selection is kept as MAC
 * strings, which getSelectedDevices maps back to devices by matching MAC. toggleSelection creates
 * the selection list on first use and calls notifyDataSetChanged, so getView redraws the check
 * icons. setSelectedMacs adopts the caller's list instance, so later toggles change that list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for device selection list with checkbox-like toggle behavior.
 */
public class DeviceSelectAdapter extends BaseAdapter {

    /**
     * The cap is applied only in toggleSelection. A list given to setSelectedMacs may already hold
     * more entries.
     */
    private static final int MAX_SELECTED = 8;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<LanDevice> devices;
    /**
     * Null until setSelectedMacs gets a non-null list or the first toggleSelection runs.
     * getSelectedCount and getView treat null as empty. getSelectedDevices and getMacCount need
     * this list to be set first.
     */
    private List<String> selectedMacs;

    public DeviceSelectAdapter(Context context, List<LanDevice> devices) {
        this.context = context;
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Looks up the device type by MAC in the shared resolver, then sets iconView to that type's
     * online or offline icon.
     */
    private void bindCheckIcon(LanDevice device, ViewHolder2 holder) {
        DeviceIconResolver iconManager = DeviceIconResolver.getInstance();
        int iconResId = iconManager.getIconRes(iconManager.getDeviceType(device.getMac()), device.isOnline());
        holder.iconView.setImageResource(iconResId);
    }

    public int getSelectedCount() {
        return selectedMacs == null ? 0 : selectedMacs.size();
    }

    public List<String> getSelectedMacs() {
        return selectedMacs;
    }

    /**
     * Results follow the order of the device list, not the order of selection. A selected MAC that
     * matches no device is left out.
     */
    public List<LanDevice> getSelectedDevices() {
        List<LanDevice> result = new ArrayList<>();
        for (LanDevice device : devices) {
            if (selectedMacs.contains(device.getMac())) {
                result.add(device);
            }
        }
        return result;
    }

    public int getMacCount() {
        return selectedMacs.size();
    }

    /**
     * A null argument is ignored, and the current selection is kept.
     */
    public void setSelectedMacs(List<String> macs) {
        if (macs != null) {
            this.selectedMacs = macs;
        }
    }

    /**
     * Toggle selection state for the given position.
     *
     * @return true if the toggle was applied, false if max limit exceeded
     */
    public boolean toggleSelection(int position) {
        // position must be a valid index into devices.
        String mac = devices.get(position).getMac();
        if (selectedMacs == null) {
            selectedMacs = new ArrayList<>();
        }
        boolean allowed;
        // Example: with eight MACs selected, tapping a selected row removes its MAC and returns
        // true. Tapping an unselected row changes nothing and returns false.
        if (selectedMacs.contains(mac)) {
            selectedMacs.remove(mac);
            allowed = true;
        } else if (selectedMacs.size() < MAX_SELECTED) {
            selectedMacs.add(mac);
            allowed = true;
        } else {
            allowed = false;
        }
        // Runs in every case, including a refused add, so the list always refreshes.
        notifyDataSetChanged();
        return allowed;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices == null ? null : devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            // Inflates and looks up the child views only when there is no recycled row. The holder
            // is stored in the tag, so recycled rows skip findViewById.
            convertView = inflater.inflate(AppResources3.layout.layout_device_item, null);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        LanDevice device = devices.get(position);

        // Example: a device with an empty name shows its MAC. If that MAC equals the app's local
        // MAC, the this-device string is put in front of it.
        String displayName = TextUtils.isEmpty(device.getName())
                ? device.getMac()
                : device.getName();
        String localDeviceMac = BaseApplication.getInstance().getLocalMac();
        if (TextUtils.equals(localDeviceMac, device.getMac())) {
            displayName = context.getString(AppResources3.StringIds.this_device_) + displayName;
        }
        holder.nameView.setText(displayName);

        // Both branches set an icon, because a recycled row still shows the check state of the
        // device it last displayed.
        boolean selected = selectedMacs != null && selectedMacs.contains(device.getMac());
        if (selected) {
            holder.checkView.setImageResource(AppResources3.drawable.checkbox_on_checked);
        } else {
            holder.checkView.setImageResource(AppResources3.drawable.checkbox_on_unchecked);
        }

        bindCheckIcon(device, holder);

        return convertView;
    }

    static class ViewHolder2 {
        TextView nameView;
        ImageView checkView;
        ImageView iconView;

        ViewHolder2(View view) {
            nameView = (TextView) view.findViewById(AppResources3.IdResources.tv_name);
            checkView = (ImageView) view.findViewById(AppResources3.IdResources.iv_right);
            iconView = (ImageView) view.findViewById(AppResources3.IdResources.iv_icon);
        }
    }
}
