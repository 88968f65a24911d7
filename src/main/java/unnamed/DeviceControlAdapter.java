/*
 * Feeds a ListView with one row per controlled device, showing its name, an icon chosen from its
 * type and online state, and a coloured label for its internet control policy. getView inflates a
 * row or reuses one, keeps the row's three views in a holder stored as the view's tag, then fills
 * in the name itself and hands the label and the icon to two helper methods. The list given to the
 * constructor is kept by reference, so the rows follow whatever that list holds when the view
 * asks.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;

import java.util.List;

/**
 * 控制设备列表Adapter
 */
public class DeviceControlAdapter extends BaseAdapter {
    private final List<ControlDeviceItem> devices;
    private final Context context;

    public DeviceControlAdapter(Context c, List<ControlDeviceItem> list) {
        devices = list;
        context = c;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices == null ? null : devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow positions, not devices, so a moved device gets a new id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DeviceViewHolder holder = new DeviceViewHolder();
        // Only a new row is inflated and gets a holder through its tag. A recycled row must
        // already carry the holder set here, or the cast below fails.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_control_list_item, null);
            holder.name = view.findViewById(R.id.tv_name);
            holder.icon = view.findViewById(R.id.iv_icon);
            holder.status = view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }

        ControlDeviceItem device = devices.get(i);

        // TextUtils.isEmpty treats null and "" alike, so a device with either kind of name is
        // shown by its MAC.
        String deviceName = TextUtils.isEmpty(device.getDevice().getName()) ? device.getDevice().getMac() : device.getDevice().getName();
        // When ApImageHelper reports the device's IP as this phone, a localized label is put in
        // front of the name.
        if (ApImageHelper.isLocalDevice(context, device.getDevice().getIp())) {
            deviceName = context.getString(R.string.this_device_) + deviceName;
        }
        holder.name.setText(deviceName);

        bindPolicyView(device, holder);

        holder.icon.setImageResource(resolveStatusIcon(device));
        return view;
    }

    /**
     * Looks up the device type by MAC, then asks the same resolver for the icon that matches that
     * type and the online state.
     */
    private int resolveStatusIcon(ControlDeviceItem controlDeviceItem) {
        DeviceIconResolver resolver = DeviceIconResolver.getInstance();
        com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo resKey = resolver.getDeviceType(controlDeviceItem.getDevice().getMac());
        return resolver.getIconRes(resKey, controlDeviceItem.getDevice().isOnline());
    }

    /**
     * Three named policies get their own label and colour, and any other enum value gets the
     * default label in the theme colour. A null policy throws from the switch.
     */
    private void bindPolicyView(ControlDeviceItem controlDeviceItem, DeviceViewHolder holder) {
        Resources res = context.getResources();
        BaseInternetControlConfig.InternetControlPolicy policy = controlDeviceItem.getControlConfig().getPolicy();
        switch (policy) {
            case AllowAll:
                holder.status.setText(res.getString(R.string.contol_policy_all_allow));
                holder.status.setTextColor(res.getColor(R.color.parent_control_green_v3));
                break;
            case BlockAll:
                holder.status.setText(res.getString(R.string.one_click_network_disconnection));
                holder.status.setTextColor(res.getColor(R.color.parent_control_orage_v3));
                break;
            case Custom:
                holder.status.setText(res.getString(R.string.contol_policy_custom));
                holder.status.setTextColor(res.getColor(R.color.parent_control_gray_v3));
                break;
            default:
                holder.status.setText(res.getString(R.string.contol_policy_default));
                holder.status.setTextColor(res.getColor(R.color.theme_color_v3));
        }
    }

    /**
     * Holds the row's views so that a reused row can skip findViewById.
     */
    static class DeviceViewHolder {
        TextView name;
        ImageView icon;
        TextView status;
    }
}
