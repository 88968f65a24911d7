/*
 * List adapter that shows LanDevice rows with a name and an icon chosen by device type and online
 * state. Rows are recycled through a DeviceViewHolder kept as the view tag, and the arrow view is
 * always hidden.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public class LanDeviceAdapter2 extends BaseAdapter {
    private final Context context;

    /**
     * May be null, in which case the adapter reports no rows and getItem returns null.
     */
    private final List<LanDevice> devices;

    public LanDeviceAdapter2(Context context, List<LanDevice> devices) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * 给设备图标对象设置对应图标
     * @param device SDK LanDevice
     * @param holder 列表元素
     */
    private void bindDeviceIcon(LanDevice device, DeviceViewHolder holder) {
        // The device type is looked up by MAC, and the online flag then picks the icon variant for
        // that type.
        DeviceIconResolver instance = DeviceIconResolver.getInstance();
        com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo classifyRule = instance.getDeviceType(device.getMac());
        int deviceIconId = instance.getIconRes(classifyRule, device.isOnline());
        holder.iconView.setImageResource(deviceIconId);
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
        // Built every call but only kept when a new row is inflated; a recycled row's tagged
        // holder replaces it.
        DeviceViewHolder holder = new DeviceViewHolder();
        View view = convertView;
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the row's root are not applied
            // against the list.
            view = LayoutInflater.from(context).inflate(AppResources3.layout.layout_device_item, null);
            holder.nameView = (TextView) view.findViewById(AppResources3.IdResources.tv_name);
            holder.iconView = (ImageView) view.findViewById(AppResources3.IdResources.iv_icon);
            holder.arrowView = (ImageView) view.findViewById(AppResources3.IdResources.iv_right);
            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        // Safe to index because getCount returns 0 for a null list, so getView is not called then.
        LanDevice device = devices.get(position);
        holder.nameView.setText(ApImageHelper.getDeviceName(device));
        // Hidden on every bind so a recycled row never shows the arrow.
        holder.arrowView.setVisibility(View.GONE);
        bindDeviceIcon(device, holder);
        return view;
    }

    static class DeviceViewHolder {
        TextView nameView;
        ImageView iconView;
        ImageView arrowView;
    }
}
