/*
 * Backs a single-choice list of LAN devices: each row shows the device name (or its MAC when the
 * name is empty), a type-based icon, an online or offline label in a matching colour, and a radio
 * button. The SelectableDevice list is shared with the caller and changed in place by selectItem,
 * which keeps at most one entry selected and refreshes the list. The position-based getters return
 * neutral defaults for positions past the end.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class LanDeviceAdapter extends BaseAdapter {
    private final List<SelectableDevice> devices;
    private final Context context;

    public LanDeviceAdapter(Context context, List<SelectableDevice> devices) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * Looks up the device type by MAC and asks the resolver for an icon that also reflects the
     * online state.
     */
    private int getDeviceIcon(SelectableDevice device) {
        DeviceIconResolver resolver = DeviceIconResolver.getInstance();
        return resolver.getIconRes(resolver.getDeviceType(device.getDevice().getMac()),
                device.getDevice().isOnline());
    }

    /**
     * Positions at or past the list size return an empty string, not an exception; getDeviceName
     * and isDeviceOnline follow the same rule with empty string and false.
     */
    public String getMac(int position){
        if (!devices.isEmpty()&&position<devices.size()){
            return devices.get(position).getDevice().getMac();
        }else{
            return "";
        }
    }

    public String getDeviceName(int position){
        if (!devices.isEmpty()&&position<devices.size()){
            return devices.get(position).getDevice().getName();
        }else{
            return "";
        }
    }

    public boolean isDeviceOnline(int position){
        if (!devices.isEmpty()&&position<devices.size()){
            return devices.get(position).getDevice().isOnline();
        }else{
            return false;
        }
    }

    /**
     * 点击item页面更新数据
     *
     * @param position
     */
    public void selectItem(int position) {
        // Marking the tapped device and clearing every other one keeps a single selection; if it
        // was already selected nothing changes but the list is still redrawn.
        if (!devices.isEmpty()&&position<devices.size()){
            if (!devices.get(position).isSelected()) {
                devices.get(position).setSelected(true);
                for (int i = 0; i < devices.size(); i++) {
                    if (i != position) {
                        devices.get(i).setSelected(false);
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows.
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
        // Views are reused through the tag: a new row gets its child views looked up once and
        // stored, while a recycled row takes the stored holder back.
        ViewHolder2 holder = new ViewHolder2();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources3.layout.layout_copy_control_item, null);
            holder.name = (TextView) convertView.findViewById(AppResources3.IdResources.tv_name);
            holder.icon = (ImageView) convertView.findViewById(AppResources3.IdResources.iv_icon);
            holder.status = (TextView) convertView.findViewById(AppResources3.IdResources.tv_status);
            holder.radio = (RadioButton) convertView.findViewById(AppResources3.IdResources.rb_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        SelectableDevice device = devices.get(position);
        String name = device.getDevice().getName();
        String mac = device.getDevice().getMac();
        // An empty or null name falls back to the MAC so the row is never blank.
        holder.name.setText(TextUtils.isEmpty(name) ? mac : name);
        holder.icon.setImageResource(getDeviceIcon(device));
        holder.status.setText(device.getDevice().isOnline() ? AppResources3.StringIds.online
                : AppResources3.StringIds.offline);
        // Green for online devices and a muted black for offline ones, matching the status text
        // above.
        holder.status.setTextColor(context.getResources().getColor(
                device.getDevice().isOnline() ? AppResources3.color.parent_control_green_v3 : AppResources3.color.text_black_40_v3));
        SelectableDevice device1 = (SelectableDevice) getItem(position);
        // The radio state comes from the model on every bind, so a recycled row never keeps the
        // check mark of the device it showed before.
        holder.radio.setChecked(device1.isSelected());
        return convertView;
    }

    static class ViewHolder2 {
        TextView name;
        ImageView icon;
        TextView status;
        RadioButton radio;
    }

}
