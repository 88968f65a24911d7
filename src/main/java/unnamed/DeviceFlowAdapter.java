/*
 * Backs a list view with a caller-owned list of TrafficCounter rows. It inflates the given layout
 * only when no recycled view is offered, then fills the row's name and content text views. The
 * list is held by reference, so changes to it show once the adapter is told its data changed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Devices of the family network report, one row each with the device name and its total traffic.
 */
public class DeviceFlowAdapter extends BaseAdapter {
    private final Context context;

    private final List<TrafficCounter> devices;

    private final int layoutRes;

    public DeviceFlowAdapter(Context context, List<TrafficCounter> devices, int layoutRes) {
        this.context = context;
        this.devices = devices;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public TrafficCounter getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not a particular device, once
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given, so scrolling does not inflate a new row each time.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        TrafficCounter device = getItem(position);
        ((TextView) view.findViewById(R.id.tv_device_name)).setText(device.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(NetStatUtil.formatTraffic(device.getTotal()));
        return view;
    }
}
